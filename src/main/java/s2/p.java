/*
 * Interface with a single method, a, that takes a Context marked non-null.
 */
package s2;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public interface p {
    void a(@RecentlyNonNull Context context);
}
