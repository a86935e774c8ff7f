// Stand-in for the AppLog analytics SDK, whose server can't be had here: the settings that
// HuoShanPlugin hands to AppLog.init. The stand-in keeps only the app id, which each sent line names.
package com.bytedance.applog;

public class InitConfig {
    final String appId;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
    }

    public void setLogEnable(boolean logEnable) {
    }
}
