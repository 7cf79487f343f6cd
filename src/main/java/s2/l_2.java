/*
 * Subclass of c_2 whose constructor passes its first ten arguments to the c_2 constructor in the
 * same order. @ParametersAreNonnullByDefault marks every parameter as non-null unless annotated
 * otherwise.
 */
package s2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import p3.pt;

@ParametersAreNonnullByDefault
public class l_2 extends c_2 {
    public l_2(Context context, String text, Bundle parameters, Bundle extras, boolean enabled, Location location,
            int firstValue, int secondValue, String label, String tag, pt options) {
        super(context, text, parameters, extras, enabled, location, firstValue, secondValue, label, tag);
    }
}
