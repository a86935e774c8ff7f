// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): one native ad. It is a template
// (express) ad when the slot's style type is 1; render reports success, or failure for a slot without
// a size, and its view is a plain green view.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMNativeAd {
    private final Activity activity;
    private final GMAdSlotNative slot;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Activity activity, GMAdSlotNative slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public boolean isExpressAd() {
        return slot.adStyleType == 1;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        GMNativeExpressAdListener rendered = listener;
        if (slot.width <= 0 || slot.height <= 0) {
            GMBaseAd.post(() -> rendered.onRenderFail(null, "no size to render at", 40003));
            return;
        }
        GMBaseAd.post(() -> rendered.onRenderSuccess(slot.width, slot.height));
    }

    public View getExpressView() {
        if (expressView == null) {
            expressView = GMBaseAd.plainView(activity, Color.GREEN, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return expressView;
    }
}
