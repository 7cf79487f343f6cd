/*
 * Runnable that clears the WebView cache, including disk files because the argument is true.
 * setUIVersion posts it to the WebView when the UI version changes.
 */
package app.webbridge;

import com.welmeza.qhdongnai.MainActivity;

public class ClearCacheTask implements Runnable {

    public final MainActivity activity;

    public ClearCacheTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.webView.clearCache(true);
    }

}
