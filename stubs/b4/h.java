package b4;

/**
 * Stand-in for Play Services' sign-in payload, read by s3.b_2.
 */
public class h extends EmptyParcelable {
    public static final Creator<h> CREATOR = new EmptyCreator<>(h::new, h[]::new);
}
