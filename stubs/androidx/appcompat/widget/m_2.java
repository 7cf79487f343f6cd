package androidx.appcompat.widget;

import android.content.Context;

/**
 * Stand-in for AppCompat's holder of the current activity, which MainActivity sets on create.
 */
public class m_2 {
    public static Context a;
}
