package q2;

import com.google.firebase.messaging.FirebaseMessaging;

import d4.j_2;

/**
 * Stand-in for Firebase's token fetch: run with 4, it completes the source with the token.
 */
public class i_2 implements Runnable {
    private final FirebaseMessaging messaging;
    private final j_2<String> source;
    private final int kind;

    public i_2(FirebaseMessaging messaging, j_2<String> source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            source.setResult(messaging.token());
        }
    }
}
