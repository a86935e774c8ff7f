// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a reward video. It is ready
// from caching until shown, and a show plays it through: show, video complete, closed. Its ECPM is
// null unless a test sets showEcpm.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    public static GMAdEcpmInfo showEcpm;

    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        AdError error = loadError();
        if (error != null) {
            post(() -> callback.onRewardVideoLoadFail(error));
            return;
        }
        post(callback::onRewardVideoAdLoad);
        post(() -> {
            ready = true;
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener shown = listener;
        ready = false;
        post(shown::onRewardedAdShow);
        post(shown::onVideoComplete);
        post(shown::onRewardedAdClosed);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
