package x;

import android.app.Activity;

/**
 * Stand-in for AndroidX core's activity helper: asks for permissions.
 */
public class a_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
