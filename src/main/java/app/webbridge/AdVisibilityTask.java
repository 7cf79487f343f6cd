/*
 * Runnable that shows or hides the activity's adView. WebAppBridge.showAds queues it with
 * runOnUiThread, because Android views must be changed on the UI thread.
 */
package app.webbridge;

import android.view.View;

import com.welmeza.qhdongnai.MainActivity;

public class AdVisibilityTask implements Runnable {

    public final MainActivity activity;

    public final Boolean visible;

    public AdVisibilityTask(MainActivity mainActivity, Boolean show) {
        activity = mainActivity;
        visible = show;
    }

    @Override
    public void run() {
        try {
            // The field is a boxed Boolean, so a null value throws on unboxing; the catch below
            // logs that under "showAds".
            if (visible) {
                activity.adView.setVisibility(View.VISIBLE);
            } else {
                // GONE, not INVISIBLE, so the hidden ad takes no layout space.
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.logError(e, "showAds");
        }
    }

}
