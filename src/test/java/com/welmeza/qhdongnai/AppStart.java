package com.welmeza.qhdongnai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as Android does, under Robolectric: MainActivity through create, start, resume
 * and shown, then the page's finished load, as the WebView would report it. Prints what the
 * WebView is asked to load, in order: the page, then each call to the page. Run it with
 * {@code mvn test -Dtest=AppStart}; its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.PrintingWebView.class)
public class AppStart {

    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        String page;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            System.out.println("WebView loads: " + url);
            if (page == null) {
                page = url;
            }
            super.loadUrl(url);
        }
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.webView;
        PrintingWebView shadow = Shadow.extract(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.page);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
