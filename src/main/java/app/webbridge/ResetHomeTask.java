/*
 * Does the same work as ReloadHomeTask in the opposite order: useRemoteUrl is cleared before the
 * asset home page starts loading.
 */
package app.webbridge;

import com.welmeza.qhdongnai.MainActivity;

public class ResetHomeTask implements Runnable {

    public final MainActivity activity;

    public ResetHomeTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.useRemoteUrl = false;
        activity.webView.loadUrl("file:///android_asset/html/index.html");
    }

}
