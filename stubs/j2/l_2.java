package j2;

import android.content.Context;

import n2.b_2;
import n2.c_2;

/**
 * Stand-in for the Mobile Ads SDK's entry point: there is nothing to start, so initialisation
 * completes at once.
 */
public class l_2 {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
