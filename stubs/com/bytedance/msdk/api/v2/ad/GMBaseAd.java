// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): what its ads share. A load
// succeeds when the ad unit id is non-empty; every callback is posted to the main looper, never
// called inside the call that causes it; what an ad shows is a plain solid-colour view.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;

public abstract class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** The error that a load ends with, or null when it succeeds. */
    protected AdError loadError() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new AdError(40001, "ad unit id is empty: \"" + adUnitId + "\"");
        }
        return null;
    }

    public static void post(Runnable callback) {
        postDelayed(callback, 0);
    }

    public static void postDelayed(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    public static View plainView(Context context, int color, int width, int height) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
