package b4;

import s3.b_2;

/**
 * Stand-in for Play Services' sign-in callbacks binder, which s3.b_2 casts itself to.
 */
public class e_2 extends b_2 {
    public e_2(String interfaceDescriptor) {
        super(interfaceDescriptor);
    }
}
