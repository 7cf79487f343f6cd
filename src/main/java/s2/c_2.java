/*
 * Holds ten values set once by the constructor and read through public final fields, with no
 * methods of its own. Only the references are final: the two Bundles, the Location and the Context
 * are kept as passed in, so later changes the caller makes to those objects show through the
 * fields.
 */
package s2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class c_2 {
    public final Context context;
    public final String text;
    public final Bundle parameters;
    public final Bundle extras;
    public final boolean enabled;
    public final Location location;
    public final int firstValue;
    public final int secondValue;
    public final String label;
    public final String tag;

    /**
     * Arguments map one to one, in order, onto the fields of the same names; no argument is
     * checked for null.
     */
    public c_2(Context context, String text, Bundle parameters, Bundle extras, boolean enabled, Location location,
            int firstValue, int secondValue, String label, String tag) {
        this.context = context;
        this.text = text;
        this.parameters = parameters;
        this.extras = extras;
        this.enabled = enabled;
        this.location = location;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.label = label;
        this.tag = tag;
    }
}
