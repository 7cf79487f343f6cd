package r5;

import d4.i_2;

/**
 * Stand-in for the instance-id service that hands out the push token.
 */
public interface a_2 {
    i_2<String> a();
}
