package d4;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import p3.g_2;

/**
 * Stand-in for Play Services' task: completed once through its j_2, with its listeners called on
 * the completing thread.
 */
public class i_2<T> {

    private boolean complete = false;

    private T result;

    private final List<d_2<T>> listeners = new ArrayList<>();

    void complete(T value) {
        result = value;
        complete = true;
        for (d_2<T> listener : listeners) {
            listener.f(this);
        }
        listeners.clear();
    }

    public boolean n() {
        return complete;
    }

    /**
     * Gives null before completion in this stub, unlike Play Services, whose getResult throws
     * IllegalStateException.
     */
    public T j() {
        return result;
    }

    public i_2<T> b(d_2<T> listener) {
        if (complete) {
            listener.f(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public i_2<Void> o(g_2 continuation) {
        return continuation.a((Set<String>) result);
    }
}
