/*
 * Robolectric tests for the object MainActivity registers in its WebView under the name "Android".
 * Each test starts the activity, calls one bridge method as the page's JavaScript would, then
 * checks the effect: a dialog, a view's visibility, a started intent, a stored preference, a toast
 * or the javascript: URL the activity loads to answer the page. Helpers from MainActivityTest
 * build the expected answer strings and idle the main looper before the last loaded URL is read,
 * so answers the activity posts to the looper are seen.
 */
package app.webbridge;

import static com.welmeza.qhdongnai.MainActivityTest.BUNDLED;
import static com.welmeza.qhdongnai.MainActivityTest.connectivity;
import static com.welmeza.qhdongnai.MainActivityTest.lastLoaded;
import static com.welmeza.qhdongnai.MainActivityTest.pageCall;
import static com.welmeza.qhdongnai.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.welmeza.qhdongnai.MainActivity;

import j2.c_2;
import j2.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebAppBridgeTest {

    /**
     * Fetches the bridge through the shadow WebView, so each call reaches the same instance the
     * activity registered rather than a new one.
     */
    static WebAppBridge bridge(MainActivity activity) {
        return (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    /**
     * Clicks one button of the newest dialog, then returns the URL loaded after the main looper
     * idles, which is the page callback that the click triggers.
     */
    static String clickAlertButton(MainActivity activity, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        return lastLoaded(activity);
    }

    @Test
    public void showAlertWithOneOrTwoButtonsAnswersPage() {
        MainActivity activity = start();
        // With two labels the dialog has both buttons and is not cancelable by back or an outside
        // touch; the positive button answers 1 and the negative button answers 0.
        bridge(activity).showAlert("T", "M", "C\u00f3", "Kh\u00f4ng");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("M", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(pageCall("onAppAlertClose", "1"), clickAlertButton(activity, AlertDialog.BUTTON_POSITIVE));
        bridge(activity).showAlert("T", "M", "C\u00f3", "Kh\u00f4ng");
        assertEquals(pageCall("onAppAlertClose", "0"), clickAlertButton(activity, AlertDialog.BUTTON_NEGATIVE));

        // With an empty second label the positive button is hidden, the dialog becomes cancelable,
        // and the button left, the negative one, answers 1.
        bridge(activity).showAlert("T", "M", "OK", "");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(pageCall("onAppAlertClose", "1"), clickAlertButton(activity, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void showAdsShowsOnlyForShow() {
        MainActivity activity = start();
        // "hide" gives GONE and "show" gives VISIBLE; these are the only two values checked.
        bridge(activity).showAds("hide");
        assertEquals(View.GONE, activity.adView.getVisibility());
        bridge(activity).showAds("show");
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void adEventsReachPageHandlers() {
        MainActivity activity = start();
        // Start already ends with onAdLoaded, because the AdView stub reports each ad request as
        // loaded through a task posted to the main looper, which lastLoaded idles.
        assertEquals(pageCall("onAdLoaded", ""), lastLoaded(activity));
        // Calls the listener's methods one at a time and checks the page handler each one forwards
        // to, every handler with an empty argument list; the failure method gets a new j_2.
        c_2 listener = activity.adView.getAdListener();
        listener.b();
        assertEquals(pageCall("onAdClosed", ""), lastLoaded(activity));
        listener.g();
        assertEquals(pageCall("onAdOpened", ""), lastLoaded(activity));
        listener.L();
        assertEquals(pageCall("onAdClicked", ""), lastLoaded(activity));
        listener.c(new j_2());
        assertEquals(pageCall("onAdFailedToLoad", ""), lastLoaded(activity));
    }

    @Test
    public void resetBadgeCancelsNotifications() {
        MainActivity activity = start();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // After one notification is posted, resetBadge leaves the shadow notification manager with
        // none.
        notifications.notify(1, new Notification());
        bridge(activity).resetBadge();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void getLocationSendsLocationOrOpensSettings() {
        MainActivity activity = start();
        // The permission is granted first because LocationHelper reads getLastKnownLocation, which
        // needs it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(10.95);
        location.setLongitude(106.82);
        // GPS enabled with a known fix: the page gets latitude and longitude joined by "|" in one
        // quoted string, here '10.95|106.82'.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        bridge(activity).getLocation();
        assertEquals(pageCall("onAppLocation", "'10.95|106.82'"), lastLoaded(activity));

        // With both providers off no fix is read, so the bridge opens the location settings
        // screen; clearing the started activities first makes that intent the next one.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(activity).clearNextStartedActivities();
        bridge(activity).getLocation();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void setClipboardCopiesAndConfirms() {
        MainActivity activity = start();
        // The second argument, "copied", is the message shown in a dialog once the text is on the
        // clipboard.
        bridge(activity).setClipboard("10.95,106.82", "copied", "failed");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10.95,106.82", clipboard.getText().toString());
        assertEquals("copied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void setUIVersionStoresNewVersionAndReloads() {
        MainActivity activity = start();
        // New version 2 over current 1: the home URL is rebuilt with v=2, the WebView cache is
        // cleared, 2 is saved under android_ui_version and a toast is shown.
        bridge(activity).setUIVersion("2", "1");
        String page = lastLoaded(activity);
        assertTrue(page, page.contains("&v=2&"));
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("android_ui_version", ""));
        assertEquals("C\u1eadp nh\u1eadt phi\u00ean b\u1ea3n m\u1edbi", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // While the bundled page is showing, the same call leaves that page loaded and shows no
        // toast.
        activity.webView.loadUrl(BUNDLED);
        bridge(activity).setUIVersion("2", "1");
        assertEquals(BUNDLED, lastLoaded(activity));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void checkOnlineLoadsHomePageAgain() {
        MainActivity activity = start();
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // A null active network counts as offline, so checkOnline loads the bundled page;
        // restoring the saved network info makes the next call load the remote home page.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        bridge(activity).checkOnline();
        assertEquals(BUNDLED, lastLoaded(activity));

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        bridge(activity).checkOnline();
        assertTrue(lastLoaded(activity).startsWith("https://map.planmaps.example/apps/qh/v2/?"));
    }

    @Test
    public void quitAppFinishesActivity() {
        MainActivity activity = start();
        bridge(activity).quitApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appMountedLogsAndWakeupDoesNothing() {
        MainActivity activity = start();
        // Neither call loads a new URL; appMounted only shows up as an "onAppMounted" log under
        // the tag azandroid.
        String before = lastLoaded(activity);
        bridge(activity).onAppWakup();
        bridge(activity).appMounted();
        assertEquals(before, lastLoaded(activity));
        assertTrue(ShadowLog.getLogsForTag("azandroid").stream().anyMatch(log -> log.msg.equals("onAppMounted")));
    }
}
