package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import j2.c_2;
import j2.e_2;

/**
 * Stand-in for the Mobile Ads SDK's banner: a plain View, shown as the solid banner the layout
 * gives it. With no ad server the placeholder is the ad, so a load reports loaded to the listener,
 * posted to the main looper.
 */
public class AdView extends View {

    private c_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 adListener) {
        listener = adListener;
    }

    public c_2 getAdListener() {
        return listener;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.e();
            }
        });
    }
}
