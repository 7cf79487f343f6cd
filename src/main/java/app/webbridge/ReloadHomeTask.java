/*
 * Runnable that loads the bundled home page from the app's assets and, after starting that load,
 * sets useRemoteUrl to false.
 */
package app.webbridge;

import com.welmeza.qhdongnai.MainActivity;

public class ReloadHomeTask implements Runnable {

    public final MainActivity activity;

    public ReloadHomeTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("file:///android_asset/html/index.html");
        activity.useRemoteUrl = false;
    }

}
