/*
 * Reports the end of a topic-subscription task: f logs "subscribeTopic: done" under the activity's
 * logTag when the task's n() is true, and "subscribeTopic: failed" otherwise.
 */
package j2;

import android.util.Log;

import com.welmeza.qhdongnai.MainActivity;

import d4.d_2;
import d4.i_2;

/**
 * Logs whether the topic subscription succeeded.
 */
public class g_2 implements d_2<Void> {

    public final MainActivity activity;

    public g_2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void f(i_2<Void> task) {
        Log.d(activity.logTag, task.n() ? "subscribeTopic: done" : "subscribeTopic: failed");
    }
}
