/*
 * MainActivity hosts one WebView that shows a map web app, loading a remote URL when the device is
 * online with no VPN and a bundled HTML page otherwise. Native events such as resume, back press,
 * alert buttons, token registration and caught errors reach the page as JavaScript that calls
 * optional window.func handlers; this is posted to the WebView through ScriptRunnable. The
 * useRemoteUrl flag, set by loadHomePage, decides whether load errors and a VPN found on resume
 * send the app back to its home page. FileChooserChromeClient and onActivityResult share
 * filePathCallback and request code 100. webView must be assigned before loadHomePage or
 * evaluateJs run, since both post to it.
 */
package com.welmeza.qhdongnai;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Locale;
import java.util.Objects;

import androidx.appcompat.widget.m_2;

import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;

import d4.i_2;
import d4.j_2;

import j2.e_2;
import j2.l_2;

import app.webbridge.AdEventListener;
import app.webbridge.AdVisibilityTask;
import app.webbridge.ReloadHomeTask;
import app.webbridge.ResetHomeTask;
import app.webbridge.LocationHelper;
import app.webbridge.TaskResultListener;
import app.webbridge.WebAppBridge;

public class MainActivity extends e.h {
    // Log tag
    public String logTag = "azandroid";
    /**
     * Holds at most one pending file-chooser answer. FileChooserChromeClient sets it, and
     * onActivityResult answers and clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebView webView;
    public ProgressBar progressBar;
    public String appLocation;
    /**
     * Restored from the device_token preference in onCreate and replaced by registerToken.
     */
    public String deviceToken;
    public String deviceId;
    public String deviceName;
    public AdView adView;
    /**
     * Preference key whose stored value becomes the v parameter of the remote home URL.
     */
    public String htmlVersionKey = "android_ui_version";
    /**
     * True only while loadHomePage has chosen the remote URL, so the bundled page never triggers
     * the error reset or the VPN reload.
     */
    public boolean useRemoteUrl = false;
    public LocationHelper locationHelper;

    /**
     * Kept only in memory, so the first registerToken call after each activity creation re-saves
     * and re-sends the token even if it has not changed.
     */
    public boolean tokenRegistered = false;

    /**
     * Posting to the WebView's queue runs the script on the UI thread, so dialog listeners and
     * other callers can use this from any thread.
     */
    public static void runScript(MainActivity activity, String script) {
        activity.webView.post(new ScriptRunnable(activity, script));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        m_2.a = this;
        adView = findViewById(R.id.adView);
        progressBar = findViewById(R.id.loading);

        // Khởi tạo Google AdMob
        try {
            l_2.a(this, new n2.c_2() {
                @Override
                public void a(n2.b_2 initializationStatus) {}
            });
            e_2.a_2 builder = new e_2.a_2();
            e_2 request = new e_2(builder);
            adView.a(request);
            // Add event handling
            adView.setAdListener(new AdEventListener(this));
            this.runOnUiThread(new AdVisibilityTask(this, true));
        } catch (Exception e) {
            logError(e, "onCreate>MobileAds.initialize");
        }
        // Store devide token
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        deviceToken = getPrefs.getString("device_token", "");
        // Initialize location permission
        try {
            // The permission is requested only when it is not yet granted; 101 is the request code
            // for that prompt.
            if (y.a_2.a(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                x.a_2.c(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        101);
            }
        } catch (Exception e) {
            logError(e, "initLocationPermissions");
        }

        // Init webview
        webView = findViewById(R.id.webview);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);

        // Store devide id
        SharedPreferences devicePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceIdKey = "device_id";
        String searchDeviceId = devicePrefs.getString(deviceIdKey, "");
        if (searchDeviceId.equals("")){
            searchDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferences.Editor editor = devicePrefs.edit();
            editor.putString(deviceIdKey, searchDeviceId);
            editor.apply();
        }
        deviceId = searchDeviceId;
        // Used both as the l URL parameter and as the suffix of the messaging topic name.
        appLocation = getString(R.string.app_location);
        String manufacturer  = Build.MANUFACTURER;
        String model         = Build.MODEL;
        // The prefix check is case-sensitive. Manufacturer "Google" with model "Pixel 7" gives
        // "Google Pixel 7". Manufacturer "Samsung" with model "Samsung X" gives just "Samsung X".
        if (model.startsWith(manufacturer)) {
            deviceName = capitalize(model);
        } else {
            deviceName = capitalize(manufacturer) + " " + model;
        }

        // Load the home page, remote or bundled
        loadHomePage();

        // Add application interface
        webView.addJavascriptInterface(new WebAppBridge(this), "Android");
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new FileChooserChromeClient(this));
    }


    @Override
    public void onResume() {
        // The guard makes this a no-op when the page defines no onAppWakup handler.
        webView.post(
            new ScriptRunnable(
                this,
                "if(window.func && typeof window.func.onAppWakup == 'function'){ window.func.onAppWakup(); }"
            )
        );

        // Check is vpn on to reset url maybe
        if (useRemoteUrl && this.isVpnActive()) {
            webView.post(new ReloadHomeTask(this));
        }
        super.onResume();
    }

    /**
     * Builds the remote URL and then picks remote or bundled content on the UI thread. The UI
     * version is read from preferences; on the first call it is seeded from R.string.html_version
     * and saved, so later calls reuse the stored value.
     */
    public void loadHomePage() {
        SharedPreferences uiPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String uiVersion = uiPrefs.getString(htmlVersionKey, "");
        if (uiVersion.equals("")){
            uiVersion = getString(R.string.html_version);
            SharedPreferences.Editor editor = uiPrefs.edit();
            editor.putString(htmlVersionKey, uiVersion);
            editor.apply();
        }
        // The five positional values are the app HTML version, the location, the UI version, the
        // device id and the device name, in that order.
        String url = String.format("https://map.planmaps.example/apps/qh/v2/?app_version=%1$s&platform=android&l=%2$s&v=%3$s&device_id=%4$s&&device_name=%5$s", getString(R.string.app_html_version), appLocation, uiVersion, deviceId, deviceName);
        Log.d(logTag, url);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Treated as available when the check itself fails
                boolean isInternetAvailable = true;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    isInternetAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                } catch (Exception ex) {
                    logError(ex, "isNetworkAvailable");
                }
                // The remote page loads only when a network is connected and no VPN is found.
                // Otherwise the bundled index.html loads and useRemoteUrl is cleared so its errors
                // do not trigger a reset.
                if (isInternetAvailable && !isVpnActive()){
                    useRemoteUrl = true;
                    webView.loadUrl(url);
                } else{
                    useRemoteUrl = false;
                    webView.loadUrl("file:///android_asset/html/index.html");
                }
            }
        });
    }

    /**
     * Lưu Device Token và Subcription Topic
     */
    public void registerToken(String token) {
        // Work is done only when the token differs from the stored one or has not been registered
        // in this instance. Objects.equals also handles a null token.
        if (!Objects.equals(token, deviceToken) || !tokenRegistered) {
            deviceToken = token;
            SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Luu Device Token
            SharedPreferences.Editor editor = getPrefs.edit();
            editor.putString("device_token", token);
            // save the values
            editor.apply(); // return type is void

            // Gọi trả lại cho javascript
            evaluateJs(String.format("if(window.func && typeof window.func.onRegisterToken == 'function'){ window.func.onRegisterToken('%1s'); }", deviceToken));
            // Subcribe topic
            try {
                // For example, appLocation "abc" gives the topic "quyhoach_abc".
                String topic = "quyhoach_" + appLocation;
                FirebaseMessaging.c().j.o(new p3.g_2(topic, 7)).b(new j2.g_2(this));
            } catch (Exception e) {
                logError(e, "subscribeTopic");
            }
            // Đánh dấu đã đăng ký
            tokenRegistered = true;
        }
    }

    /**
     * Checks every known network and returns true at the first one with VPN transport. No
     * networks, or an exception, gives false.
     */
    public boolean isVpnActive() {
        try{
            Context applicationContext = getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(CONNECTIVITY_SERVICE);
            Network[] networks = cm.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(networks[i]);

                boolean vpnInUse = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);

                if(vpnInUse) {
                    return true;
                }
            }
        } catch (Exception e) {
            logError(e, "vpnActive");
        }
        return false;
    }

    /**
     * Hiển thị thông báo với một/hoặc hai lựa chọn
     */
    public void showAlert(String title, String message, String positiveBtn, String negativeBtn) {
        androidx.appcompat.app.b_2.a_2 dialogBuilder = new androidx.appcompat.app.b_2.a_2(MainActivity.this);
        // set title
        dialogBuilder.a.d = title;

        // set message
        dialogBuilder.a.f = message;

        DialogInterface.OnClickListener dialogClickListener;
        // A non-empty negativeBtn builds two listeners: the first sends 1 and the second sends 0
        // to onAppAlertClose. An empty negativeBtn builds one listener that sends 1.
        if (!negativeBtn.equals("")) {
            dialogBuilder.a.k = false;
            dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    MainActivity.runScript(MainActivity.this, "if(window.func && typeof window.func.onAppAlertClose == 'function'){ window.func.onAppAlertClose(1); }");
                }
            };
            dialogBuilder.a.g = positiveBtn;
            dialogBuilder.a.h = dialogClickListener;
            dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    MainActivity.runScript(MainActivity.this, "if(window.func && typeof window.func.onAppAlertClose == 'function'){ window.func.onAppAlertClose(0); }");
                }
            };
            dialogBuilder.a.i = negativeBtn;
        } else {
            // Set Dialog Click Listener
            dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    MainActivity.runScript(MainActivity.this, "if(window.func && typeof window.func.onAppAlertClose == 'function'){ window.func.onAppAlertClose(1); }");
                }
            };
            dialogBuilder.a.i = positiveBtn;
        }
        // Whichever listener was built last is attached here. With two buttons that is the
        // listener sending 0.
        dialogBuilder.a.j = dialogClickListener;

        // show alert dialog
        dialogBuilder.a().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // 100 matches the chooser request code. parseResult turns the result into a Uri array,
            // or null on cancel, and clearing the field lets the next chooser start cleanly.
            if (requestCode == 100 ){
                if (filePathCallback == null)
                    return;
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            logError(e, "onActivityResult");
        }
    }

    /**
     * Opens the system picker for page file inputs and parks the WebView callback on the activity
     * until onActivityResult answers it.
     */
    public class FileChooserChromeClient extends WebChromeClient {
        public MainActivity activity;

        public FileChooserChromeClient(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier unanswered request is completed with null before the new callback
            // replaces it, so no callback is left waiting.
            if (activity.filePathCallback != null) {
                activity.filePathCallback.onReceiveValue(null);
                activity.filePathCallback = null;
            }

            activity.filePathCallback = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                activity.startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                activity.filePathCallback = null;
                Toast.makeText(activity, "Không thể truy cập file", Toast.LENGTH_LONG).show();
                return false;
            }

            // True tells the WebView that the callback will be answered later, from
            // onActivityResult.
            return true;
        }
    }

    /**
     * Drives the loading spinner, fetches the messaging token after loads, resets the remote home
     * page on its own load errors, and routes link clicks.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner that onPageStarted showed.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);

            // Init firebase: fetch the current token, then enable auto init
            try {
                // Runs after every finished load, bundled page included, and passes the token
                // result to TaskResultListener, which may call registerToken.
                FirebaseMessaging firebase = FirebaseMessaging.c();
                r5.a_2 tokenSource = firebase.b;
                i_2<String> tokenTask;
                if (tokenSource != null) {
                    tokenTask = tokenSource.a();
                } else {
                    j_2<String> completionSource = new j_2<>();
                    firebase.h.execute(new q2.i_2(firebase, completionSource, 4));
                    tokenTask = completionSource.a;
                }
                tokenTask.b(new TaskResultListener(MainActivity.this));
                FirebaseMessaging.c().g(true);
            } catch (Exception e){
                logError(e, "runtimeEnableAutoInit");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only failures whose URL contains /apps/qh, and only while the remote page is in use,
            // post ResetHomeTask.
            if (failingUrl.contains("/apps/qh") && useRemoteUrl) { webView.post( new ResetHomeTask(MainActivity.this) ); }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Limited to main-frame requests, so a failed sub-resource on the same path does not
            // reset the home page.
            if (request.isForMainFrame() && request.getUrl().getPath().contains("/apps/qh") && useRemoteUrl) { webView.post( new ResetHomeTask(MainActivity.this) ); }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true. App-host links load in this view, and any other link goes to
            // ACTION_VIEW; if no app can open it, the error is only logged.
            Uri uri = Uri.parse(url);
            if (isAppHost(uri)) {
                view.loadUrl(url);
            } else{
                Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(newIntent);
                } catch (ActivityNotFoundException e) {
                    logError(e, "openLink");
                }
            }

            return true;
        }

        private boolean isAppHost(Uri uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("planmaps.example") || host.endsWith(".planmaps.example");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity; the page's onBack handler
        // decides what happens.
        webView.post(new ScriptRunnable(this, "if(window.func && typeof window.func.onBack =='function'){ window.func.onBack(); }"));
    }

    /**
     * Only the first character changes: "samsung" becomes "Samsung", and null or empty input gives
     * "".
     */
    public final String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Runs the script through ScriptRunnable on the UI thread, after any work already queued on
     * the WebView.
     */
    public final void evaluateJs(String script) {
        webView.post(new ScriptRunnable(this, script));
    }

    public void logError(Exception ex, String location){
        // A null exception message appears as the text "null" after "location::".
        String message = location + "::" + ex.getMessage();
        // Escape the text so it stays inside the JS string literal
        message = message.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        String action = "if(window.func && typeof window.func.onAppErrors == 'function'){ window.func.onAppErrors('"+ message + "', 'android'); }";
        evaluateJs(action);
    }
}
