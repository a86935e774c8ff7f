// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a splash. A show adds a plain
// dark grey view that fills the container, reports onAdShow, and dismisses itself three seconds
// later.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    public static final long SHOW_MILLIS = 3000;

    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        AdError error = loadError();
        if (error != null) {
            post(() -> callback.onSplashAdLoadFail(error));
            return;
        }
        post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        GMSplashAdListener shown = listener;
        container.addView(plainView(activity, Color.DKGRAY, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        post(shown::onAdShow);
        postDelayed(shown::onAdDismiss, SHOW_MILLIS);
    }
}
