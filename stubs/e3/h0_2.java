package e3;

import b4.l_2;

/**
 * Stand-in for Play Services' task that hands the sign-in result to the callbacks.
 */
public class h0_2 implements Runnable {
    private final j0_2 callbacks;
    private final l_2 result;

    public h0_2(j0_2 callbacks, l_2 result) {
        this.callbacks = callbacks;
        this.result = result;
    }

    @Override
    public void run() {
        callbacks.result = result;
    }
}
