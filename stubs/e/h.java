package e;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity base: a plain framework Activity.
 */
public class h extends Activity {
}
