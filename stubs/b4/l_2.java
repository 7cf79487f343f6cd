package b4;

/**
 * Stand-in for Play Services' sign-in response, read by s3.b_2.
 */
public class l_2 extends EmptyParcelable {
    public static final Creator<l_2> CREATOR = new EmptyCreator<>(l_2::new, l_2[]::new);
}
