// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): an interstitial. It is ready
// from caching until shown, and a show plays it through: show, video complete, closed.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        AdError error = loadError();
        if (error != null) {
            post(() -> callback.onInterstitialFullLoadFail(error));
            return;
        }
        post(callback::onInterstitialFullAdLoad);
        post(() -> {
            ready = true;
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener shown = listener;
        if (!ready) {
            post(() -> shown.onInterstitialFullShowFail(new AdError(40002, "interstitial is not ready")));
            return;
        }
        ready = false;
        post(shown::onInterstitialFullShow);
        post(shown::onVideoComplete);
        post(shown::onInterstitialFullClosed);
    }
}
