// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a reward video. It is ready
// from caching until shown, and a show plays it through: show, then after VIDEO_MILLIS video complete,
// a verified reward and closed. When a test sets skipVideo, the user skips it: show, skipped, closed,
// with no reward. Its ECPM is null unless a test sets showEcpm.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    public static final long VIDEO_MILLIS = 15000;

    public static GMAdEcpmInfo showEcpm;
    public static boolean skipVideo;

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
        if (skipVideo) {
            post(shown::onSkippedVideo);
            post(shown::onRewardedAdClosed);
            return;
        }
        postDelayed(shown::onVideoComplete, VIDEO_MILLIS);
        postDelayed(() -> shown.onRewardVerify(new RewardItem() {
            @Override
            public boolean rewardVerify() {
                return true;
            }

            @Override
            public float getAmount() {
                return 1;
            }

            @Override
            public String getRewardName() {
                return adUnitId;
            }
        }), VIDEO_MILLIS);
        postDelayed(shown::onRewardedAdClosed, VIDEO_MILLIS);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
