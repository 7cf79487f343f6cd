/*
 * Forwards ad lifecycle callbacks to the loaded page. Each overridden method asks
 * MainActivity.runScript to call one handler on window.func: onAdClosed, onAdFailedToLoad,
 * onAdLoaded, onAdOpened or onAdClicked. Each script first checks that window.func exists and that
 * the member is a function, so a page can leave out any handler without a script error.
 */
package app.webbridge;

import android.util.Log;

import com.welmeza.qhdongnai.MainActivity;

import j2.c_2;
import j2.j_2;

public class AdEventListener extends c_2 {

    public final MainActivity activity;

    public AdEventListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void b() {
        MainActivity.runScript(activity, "if(window.func && typeof window.func.onAdClosed == 'function'){ window.func.onAdClosed(); }");
    }

    @Override public void c(j_2 error) {

        // The error callback calls onAdFailedToLoad in the page, then logs the error.
        MainActivity.runScript(activity, "if(window.func && typeof window.func.onAdFailedToLoad == 'function'){ window.func.onAdFailedToLoad(); }");

        // The page handler takes no arguments, so the error detail goes only to the log, under the
        // activity's log tag.
        Log.d(activity.logTag, error.toString());
    }

    @Override public void e() {
        MainActivity.runScript(activity, "if(window.func && typeof window.func.onAdLoaded == 'function'){ window.func.onAdLoaded(); }");
    }

    @Override public void g() {
        MainActivity.runScript(activity, "if(window.func && typeof window.func.onAdOpened == 'function'){ window.func.onAdOpened(); }");
    }

    @Override public void L() {
        MainActivity.runScript(activity, "if(window.func && typeof window.func.onAdClicked == 'function'){ window.func.onAdClicked(); }");

    }
}
