/*
 * Wraps the ByteDance AppLog analytics SDK in a lazily created singleton. initWithId configures
 * and starts logging, and userSet attaches a user ID. The event methods record named events,
 * optionally with parameters taken from a JSON object string.
 */
package cn.cymezo.plugin;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HuoShanPlugin {

    private static String TAG = "HuoShanPlugin";
    private static HuoShanPlugin _instance = null;


    public static HuoShanPlugin getInstance() {
        if (_instance == null) {
            _instance = new HuoShanPlugin();
        }
        return _instance;
    }

    public void initWithId(String id, String channel, Context activity) {
        InitConfig config = new InitConfig(id, channel);
        //选择域名
        config.setUriConfig(0);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        AppLog.setEncryptAndCompress(true);
        AppLog.init(activity, config);
    }


    public void userSet(String userId) {
        AppLog.setUserUniqueID(userId);
    }

    public void _setEvent(String key) {
        AppLog.onEventV3(key);
    }

    public void _setEventWithParams(String key, String jsonStr) {
        JSONObject json;
        try {
            json = new JSONObject();

            Gson gson = new Gson();
            // Gson reads untyped JSON numbers as Double, so {"level":3} is sent with level 3.0,
            // and nested objects arrive as maps.
            Map map = gson.fromJson(jsonStr, Map.class);
            Iterator entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                json.put((String) entry.getKey(), entry.getValue());
            }
            AppLog.onEventV3(key, json);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }


    }


}
