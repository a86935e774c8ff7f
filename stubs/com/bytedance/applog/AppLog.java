// Stand-in for the AppLog analytics SDK, whose server can't be had here. Each event is "sent" as
// one log line (tag AppLog) with the app id, user id, event name and params; an event before init
// is dropped with a log line that says so.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;
    private static String userUniqueId;

    /** The stand-in sends nothing over a network, so there is nothing to encrypt. */
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            Log.w(TAG, "event " + event + " dropped: AppLog.init has not run");
            return;
        }
        Log.i(TAG, "sent app=" + config.appId + " user=" + userUniqueId + " event=" + event
                + " params=" + params);
    }
}
