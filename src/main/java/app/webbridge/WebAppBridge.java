/*
 * Object exposed to page JavaScript. Each @JavascriptInterface method is a call the page can make
 * into the app. Calls arrive off the UI thread, so view and WebView work is queued with
 * runOnUiThread or webView.post, while alerts, preferences and system services are used directly.
 * Location, version and clipboard requests also shape what the page sees next, either through the
 * scripts that LocationPushTask runs or through a reload of the home page.
 */
package app.webbridge;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.welmeza.qhdongnai.MainActivity;

public class WebAppBridge {

    public MainActivity activity;

    public WebAppBridge(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Empty: a call from the page has no effect.
     */
    @JavascriptInterface
    public void onAppWakup() {
    }

    @JavascriptInterface
    public void appMounted() {
        Log.d(activity.logTag, "onAppMounted");
    }

    @JavascriptInterface
    public void showAlert(String title, String message, String okBtn, String cancelBtn) {
        activity.showAlert(title, message, okBtn, cancelBtn);
    }

    @JavascriptInterface
    public void showAds(String state) {
        Log.d(activity.logTag, "show is: " + state);
        // Only the exact, case-sensitive string "show" makes the ad visible, so "Show" or "hide"
        // both hide it. A null state throws here, before any task is queued.
        activity.runOnUiThread(new AdVisibilityTask(activity, state.equals("show")));

    }

    @JavascriptInterface
    public void resetBadge() {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll runs only on API 23 (M) and later; on older versions the call does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            activity.logError(e, "resetBadge");
        }
    }

    @JavascriptInterface
    public void getLocation() {
        try {
            LocationHelper helper = new LocationHelper(activity);
            // Every call replaces any earlier helper. It must be stored before posting because
            // LocationPushTask reads it back through activity.locationHelper.
            activity.locationHelper = helper;
            if (helper.locationReady) {
                activity.webView.post(new LocationPushTask(activity));
            } else {
                // When the helper is not ready, the location is requested instead and nothing is
                // sent to the page from here.
                helper.requestLocation();
            }
        } catch (Exception e) {
            activity.logError(e, "getLastLocation");
            // Any exception in this block, including one from the LocationHelper constructor, is
            // logged and then shown to the user as an alert with an empty cancel label.
            activity.showAlert("Y\u00eau c\u1ea7u truy c\u1eadp v\u1ecb tr\u00ed",
                    "Kh\u00f4ng th\u1ec3 th\u1ef1c hi\u1ec7n l\u1ea5y v\u1ecb tr\u00ed c\u1ee7a thi\u1ebft b\u1ecb",
                    "OK", "");
        }
    }

    @JavascriptInterface
    public void setClipboard(String data, String okMsg, String failMsg) {
        try {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(data);
            activity.showAlert("Th\u00f4ng b\u00e1o", okMsg, "OK", "");
        } catch (Exception e) {
            // Any exception during the copy shows failMsg in place of okMsg.
            activity.showAlert("Th\u00f4ng b\u00e1o", failMsg, "OK", "");
        }
    }

    @JavascriptInterface
    public void setUIVersion(String version, String needLoad) {
        // Only exactly "1" asks for a reload. A null needLoad throws here, outside the try, so it
        // is not caught.
        boolean reload = needLoad.equals("1");
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // All of the work runs only when the stored version differs, so sending the same
            // version again does nothing.
            if (!preferences.getString(activity.htmlVersionKey, "").equals(version)) {
                // The cache clear is queued on the WebView while the preference write continues
                // here; apply() saves it asynchronously.
                activity.webView.post(new ClearCacheTask(activity));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(activity.htmlVersionKey, version);
                editor.apply();
                Toast.makeText(activity.getApplicationContext(), "C\u1eadp nh\u1eadt phi\u00ean b\u1ea3n m\u1edbi",
                        Toast.LENGTH_SHORT).show();
                if (reload) {
                    // A reload happens only together with a version change: needLoad "1" with an
                    // unchanged version loads nothing.
                    activity.loadHomePage();
                }
            }
        } catch (Exception e) {
            activity.logError(e, "setUIVersion");
        }
    }

    @JavascriptInterface
    public void checkOnline() {
        activity.loadHomePage();
    }

    @JavascriptInterface
    public void quitApp() {
        // Ends the activity and also removes its task from the recent-apps list.
        activity.finishAndRemoveTask();
    }
}
