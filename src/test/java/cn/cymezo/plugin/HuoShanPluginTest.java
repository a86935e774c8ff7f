/*
 * Checks that HuoShanPlugin events reach AppLog, which writes each one as a log line tagged
 * AppLog. setUp inits with app id app-7 and sets player-1 as the user before each test, so every
 * expected line carries both.
 */
package cn.cymezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuoShanPluginTest {
    private final HuoShanPlugin plugin = HuoShanPlugin.getInstance();

    @Before
    public void setUp() {
        plugin.initWithId("app-7", "taptap", RuntimeEnvironment.getApplication());
        plugin.userSet("player-1");
    }

    /** What the AppLog stand-in sent, a line an event. */
    private static List<ShadowLog.LogItem> sent() {
        // Reading the lines back from ShadowLog means nothing has to be stubbed beyond AppLog
        // itself.
        return ShadowLog.getLogsForTag("AppLog");
    }

    @Test
    public void eventReachesAppLogWithAppIdAndUser() {
        plugin._setEvent("level_start");
        assertEquals("sent app=app-7 user=player-1 event=level_start params=null", sent().get(0).msg);
    }

    /** Gson reads 5 as the Double 5.0, which JSONObject writes as 5. */
    @Test
    public void eventParamsArriveAsJsonObject() {
        plugin._setEventWithParams("purchase", "{\"count\":5,\"item\":\"sword\"}");
        assertEquals("sent app=app-7 user=player-1 event=purchase params={\"count\":5,\"item\":\"sword\"}",
                sent().get(0).msg);
    }

    @Test
    public void emptyOrMalformedParamsSendNothingAndAreLogged() {
        plugin._setEventWithParams("purchase", "");
        // "{count:" is cut off mid-object, so it fails to parse as JSON.
        plugin._setEventWithParams("purchase", "{count:");
        assertTrue(sent().isEmpty());
        // Each rejected input writes one line under the HuoShanPlugin tag, so two bad calls give
        // two lines.
        assertEquals(2, ShadowLog.getLogsForTag("HuoShanPlugin").size());
    }
}
