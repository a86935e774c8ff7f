// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): what a template native ad
// reports as it renders and shows.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onRenderSuccess(float width, float height);

    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String message, int code);
}
