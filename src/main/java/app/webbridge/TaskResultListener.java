/*
 * Completion listener for a String task. If n() returns false it does nothing; otherwise it takes
 * j() as the token and passes it to activity.registerToken.
 */
package app.webbridge;

import com.welmeza.qhdongnai.MainActivity;

import d4.d_2;
import d4.i_2;

public class TaskResultListener implements d_2<String> {

    public final MainActivity activity;

    public TaskResultListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void f(i_2<String> task) {
        if (!task.n())
            return;

        String token = task.j();

        activity.registerToken(token);
    }
}
