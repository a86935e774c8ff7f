// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a native ad request. A load
// gives as many ads as the slot's ad count.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        AdError error = loadError();
        if (error != null) {
            post(() -> callback.onAdLoadedFail(error));
            return;
        }
        List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new GMNativeAd(activity, slot));
        }
        post(() -> callback.onAdLoaded(ads));
    }
}
