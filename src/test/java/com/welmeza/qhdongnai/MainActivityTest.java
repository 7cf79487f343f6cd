/*
 * Robolectric tests of MainActivity and the WebView clients it installs, plus static helpers that
 * the bridge tests reuse. Each test builds the activity through setup, drives a lifecycle step or
 * a client callback directly, then idles the main looper and reads the last URL the shadow WebView
 * was asked to load. Expected page calls come from pageCall, so they match the exact javascript:
 * text the activity loads. The ChooserResultParse shadow does the parsing of a file chooser result
 * that the host WebView would do.
 */
package com.welmeza.qhdongnai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ChooserResultParse.class)
public class MainActivityTest {

    /**
     * The page expected offline, after a VPN is seen, or after a load error on the remote page
     * itself.
     */
    public static final String BUNDLED = "file:///android_asset/html/index.html";
    /**
     * Expected remote home URL once ANDROID_ID is a1b2c3 and the device name is Robolectric's; a
     * test comparing against it must set that id before start.
     */
    public static final String REMOTE = "https://map.planmaps.example/apps/qh/v2/?app_version=1.0&platform=android&l=dongnai&v=1"
            + "&device_id=a1b2c3&&device_name=Robolectric";

    /** The host's WebView parses the chooser's result; Robolectric has no WebView, so this does it. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ChooserResultParse {
        /**
         * RESULT_OK gives a one-element array holding the intent's data; any other result code
         * gives null.
         */
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK ? new Uri[]{data.getData()} : null;
        }
    }

    /**
     * setup drives the activity through create, start, resume and visible, so the WebView, its
     * clients and the bridge are all in place.
     */
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper first so that page calls the activity has posted run before the URL is
     * read.
     */
    public static String lastLoaded(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Builds the guarded script that calls a window.func handler only when the page defines it;
     * pageCall("onAdClosed", "") ends with window.func.onAdClosed(); }.
     */
    public static String pageCall(String handler, String arguments) {
        return "javascript:if(window.func && typeof window.func." + handler + " == 'function'){ window.func." + handler
                + "(" + arguments + "); }";
    }

    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs just one main-looper task after loadHomePage before reading the URL, rather than idling
     * the whole looper.
     */
    public static String homePage(MainActivity activity) {
        activity.loadHomePage();
        shadowOf(Looper.getMainLooper()).runOneTask();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    static WebViewClient client(MainActivity activity) {
        return shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void startLoadsRemotePageOnlineAndBundledPageOffline() {
        // ANDROID_ID is set before start so that the device_id in REMOTE and in the stored
        // preference both read a1b2c3.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity activity = start();

        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("Android"));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Start asks for a permission with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("a1b2c3", PreferenceManager.getDefaultSharedPreferences(activity).getString("device_id", ""));
        assertTrue(activity.useRemoteUrl);
        assertEquals(REMOTE, homePage(activity));

        // With no active network, a newly started activity turns off useRemoteUrl and its home
        // page is the bundled one.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity offline = start();
        assertFalse(offline.useRemoteUrl);
        assertEquals(BUNDLED, homePage(offline));
    }

    @Test
    public void resumeWakesPageAndLeavesRemotePageUnderVpn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A pause followed by a resume tells the page onAppWakup.
        controller.pause().resume();
        assertEquals(pageCall("onAppWakup", ""), lastLoaded(activity));

        // Once the active network reports a VPN transport, the next resume loads the bundled page
        // and turns useRemoteUrl off.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), vpn);
        controller.pause().resume();
        assertEquals(BUNDLED, lastLoaded(activity));
        assertFalse(activity.useRemoteUrl);
    }

    @Test
    public void backCallsPage() {
        MainActivity activity = start();
        // Back goes to the page's onBack; this script has no space before 'function', so it cannot
        // be built with pageCall.
        activity.onBackPressed();
        assertEquals("javascript:if(window.func && typeof window.func.onBack =='function'){ window.func.onBack(); }",
                lastLoaded(activity));
    }

    @Test
    public void finishedPageRegistersPushToken() {
        MainActivity activity = start();
        // A finished load registers for push: the stub's token is stored as device_token and sent
        // to onRegisterToken, topic quyhoach_dongnai lands in the stub's topic store, and
        // auto-init is turned on.
        client(activity).onPageFinished(activity.webView, REMOTE);

        String token = FirebaseMessaging.c().token();
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(activity).getString("device_token", ""));
        assertEquals(pageCall("onRegisterToken", "'" + token + "'"), lastLoaded(activity));
        assertTrue(FirebaseMessaging.c().j.j().contains("quyhoach_dongnai"));
        assertTrue(FirebaseMessaging.c().autoInitEnabled);
    }

    @Test
    public void fileChooserHandsChosenFilesToPage() {
        MainActivity activity = start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        // The chooser starts an activity for result with request code 100 and returns true,
        // telling the WebView the callback was taken.
        assertTrue(chrome.onShowFileChooser(activity.webView, first::add, new Chooser()));
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A second file input while one is open cancels the first.
        assertTrue(chrome.onShowFileChooser(activity.webView, second::add, new Chooser()));
        // The first callback gets exactly one value, null, the answer for a choice that was
        // cancelled.
        assertEquals(1, first.size());
        assertNull(first.get(0));

        Uri file = Uri.parse("content://files/1");
        // The result for code 100 reaches the newest callback as a one-Uri array, parsed by the
        // ChooserResultParse shadow, and the activity then drops its stored callback.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, second.get(0));
        assertNull(activity.filePathCallback);

        // With checkActivities on, an intent that no activity resolves cannot start, so
        // onShowFileChooser returns false and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(activity.webView, first::add, new Chooser()));
        assertEquals("Kh\u00f4ng th\u1ec3 truy c\u1eadp file", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fixed chooser params: createIntent asks for content of any type, and the other members give
     * empty or default values.
     */
    static class Chooser extends WebChromeClient.FileChooserParams {
        @Override public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        }
        @Override public int getMode() {
            return MODE_OPEN;
        }
        @Override public String[] getAcceptTypes() {
            return new String[0];
        }
        @Override public boolean isCaptureEnabled() {
            return false;
        }
        @Override public CharSequence getTitle() {
            return null;
        }
        @Override public String getFilenameHint() {
            return null;
        }
    }

    @Test
    public void appHostLinksStayInWebViewOthersOpenElsewhere() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        String appLink = "https://tiles.planmaps.example/apps/qh/info";
        // An https link on tiles.planmaps.example is loaded in the WebView and starts no activity;
        // evilplanmaps.example, a tel: link and ftp to planmaps.example each go out as an
        // ACTION_VIEW intent.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, appLink));
        assertEquals(appLink, lastLoaded(activity));
        assertNull(shadow.getNextStartedActivity());

        for (String other : new String[]{"https://evilplanmaps.example/x", "tel:0123", "ftp://planmaps.example/x"}) {
            client(activity).shouldOverrideUrlLoading(activity.webView, other);
            Intent opened = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(other, opened.getDataString());
        }

        // A link that no installed app opens is reported to the page, and the app goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The call still returns true, and the page gets an onAppErrors call whose message starts
        // with openLink::.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "nosuchapp://x"));
        assertTrue(lastLoaded(activity).contains("window.func.onAppErrors('openLink::"));
    }

    @Test
    public void loadErrorOnRemotePageLoadsBundledPage() {
        MainActivity activity = start();
        activity.webView.loadUrl(REMOTE);
        // A network error on a subresource URL leaves the remote page loaded.
        client(activity).onReceivedError(activity.webView, -2, "offline", "https://map.planmaps.example/img/a.png");
        assertEquals(REMOTE, lastLoaded(activity));

        // An HTTP error on an image of the page leaves the page; one on the page itself loads the bundled page.
        client(activity).onReceivedHttpError(activity.webView, request(REMOTE.replace("?", "img/a.png?"), false), null);
        assertEquals(REMOTE, lastLoaded(activity));
        client(activity).onReceivedHttpError(activity.webView, request(REMOTE, true), null);
        assertEquals(BUNDLED, lastLoaded(activity));

        // useRemoteUrl is set again so the test can see that an error on the page's own URL clears
        // it.
        activity.useRemoteUrl = true;
        activity.webView.loadUrl(REMOTE);
        client(activity).onReceivedError(activity.webView, -2, "offline", REMOTE);
        assertEquals(BUNDLED, lastLoaded(activity));
        assertFalse(activity.useRemoteUrl);
    }

    /**
     * Builds a GET request for the given URL; only the main-frame flag differs between the test's
     * two calls.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() {
                return Uri.parse(url);
            }
            @Override public boolean isForMainFrame() {
                return mainFrame;
            }
            @Override public boolean isRedirect() {
                return false;
            }
            @Override public boolean hasGesture() {
                return false;
            }
            @Override public String getMethod() {
                return "GET";
            }
            @Override public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Test
    public void progressBarShowsWhilePageLoads() {
        MainActivity activity = start();
        // The bar is visible from page start until page finish, then hidden.
        client(activity).onPageStarted(activity.webView, REMOTE, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client(activity).onPageFinished(activity.webView, REMOTE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void logErrorEscapesMessageForPage() {
        MainActivity activity = start();
        // The message holds a quote, a backslash, a newline and a carriage return, and each is
        // escaped with a backslash so the quoted JavaScript string stays whole; "here" comes
        // before "::", and 'android' is the second argument.
        activity.logError(new Exception("it's\\a\nb\r"), "here");
        assertEquals(pageCall("onAppErrors", "'here::it\\'s\\\\a\\nb\\r', 'android'"), lastLoaded(activity));
    }
}
