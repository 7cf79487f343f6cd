package b4;

/**
 * Stand-in for Play Services' authentication result, read by s3.b_2.
 */
public class b_2 extends EmptyParcelable {
    public static final Creator<b_2> CREATOR = new EmptyCreator<>(b_2::new, b_2[]::new);
}
