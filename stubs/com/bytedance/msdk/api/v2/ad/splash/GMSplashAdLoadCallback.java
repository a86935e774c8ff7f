// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): how a splash load ends.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();

    void onSplashAdLoadFail(AdError adError);
}
