package y;

import android.content.Context;

/**
 * Stand-in for AndroidX core's context helper: the state of a permission.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
