// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a banner. Its view is a plain
// blue view of the slot's image size, and onAdShow follows once it is attached to a window. destroy
// drops the view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        AdError error = loadError();
        if (error != null) {
            post(() -> callback.onAdFailedToLoad(error));
            return;
        }
        bannerView = plainView(activity, Color.BLUE, slot.width, slot.height);
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                post(listener::onAdShow);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        post(callback::onAdLoaded);
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        bannerView = null;
    }
}
