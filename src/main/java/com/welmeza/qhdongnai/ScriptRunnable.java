package com.welmeza.qhdongnai;

/**
 * Runnable so that we can
 * execute Js Script calls in the main thread
 */
public class ScriptRunnable implements Runnable {
    public final String script;
    public final MainActivity activity;

    public ScriptRunnable(MainActivity activity, final String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:" + script);
    }
}
