package d4;

/**
 * Stand-in for Play Services' task completion listener.
 */
public interface d_2<T> {
    void f(i_2<T> task);
}
