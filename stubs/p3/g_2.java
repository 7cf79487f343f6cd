package p3;

import java.util.Set;

import d4.i_2;
import d4.j_2;

/**
 * Stand-in for Firebase's topic continuation: with 7 it subscribes its topic in the topic store.
 */
public class g_2 {
    private final String topic;
    private final int kind;

    public g_2(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    public i_2<Void> a(Set<String> store) {
        if (kind == 7) {
            store.add(topic);
        }
        j_2<Void> done = new j_2<>();
        done.setResult(null);
        return done.a;
    }
}
