/*
 * Interface with a single method, getVideoController, that returns a tp.
 */
package s2;

import p3.tp;

public interface s_2 {
    tp getVideoController();
}
