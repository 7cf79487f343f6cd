package d4;

/**
 * Stand-in for Play Services' task completion source.
 */
public class j_2<T> {
    public final i_2<T> a = new i_2<>();

    public void setResult(T result) {
        a.complete(result);
    }
}
