// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): its entry. initialize with a
// non-empty app id marks the config loaded and posts configLoad to each registered callback once;
// an empty app id leaves it unloaded.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void initialize(Context context, GMAdConfig config) {
        if (config.appId == null || config.appId.isEmpty()) {
            return;
        }
        configLoaded = true;
        for (GMSettingConfigCallback callback : callbacks) {
            GMBaseAd.post(callback::configLoad);
        }
        callbacks.clear();
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }
}
