package c3;

import b4.EmptyParcelable;

/**
 * Stand-in for Play Services' connection result, read by s3.b_2.
 */
public class b_2 extends EmptyParcelable {
    public static final Creator<b_2> CREATOR = new EmptyCreator<>(b_2::new, b_2[]::new);
}
