package e3;

import android.os.Handler;
import android.os.Looper;

import b4.e_2;
import b4.l_2;

/**
 * Stand-in for Play Services' sign-in callbacks: keeps the sign-in result handed to it on its
 * handler's thread.
 */
public class j0_2 extends e_2 {
    public static final String DESCRIPTOR = "signin.ISignInCallbacks";

    public final Handler h = new Handler(Looper.getMainLooper());

    public l_2 result;

    public j0_2() {
        super(DESCRIPTOR);
    }
}
