/*
 * Runs the game's side of the plugins as one JUnit method under Robolectric and prints what each
 * call produces. A plain Activity is built and stored in UnityPlayer.currentActivity, and the
 * WeChat package is installed. The ad bridge, the HuoShan analytics plugin and the WeChat plugin
 * are then called in turn. After each ad call, frame() moves the main looper's clock one second
 * and prints the children of the three AdManager containers. After each WeChat call, request()
 * takes the intent that call started and prints selected extras, so every WeChat call must be
 * followed by exactly one request().
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.cymezo.android.ad.AdManager;
import cn.cymezo.android.ad.LeqiAdBridge;
import cn.cymezo.android.ad.LeqiAdListener;
import cn.cymezo.plugin.HuoShanPlugin;
import cn.cymezo.plugin.WeChatAppStandIn;
import cn.cymezo.plugin.WeChatPlugin;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part under Robolectric: the game's activity, the three starts called as
 * its C# would, a second of the main looper between calls, and what comes back printed. Not a
 * test: run it with the README's command, -Dconfig=FILE naming another ad config.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() throws Exception {
        // setup() takes the activity through create, start and resume, so it has a content view
        // that the ad containers can be added to.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The plugins read the game's activity from this static field, so it must be set before
        // any plugin call.
        UnityPlayer.currentActivity = game;
        // Installing the package before WechatInit lets IsWechatInstalled report true, and lets
        // each WeChat request start an activity that request() can read.
        WeChatAppStandIn.install(game);
        // The proxy answers every LeqiAdListener method by printing its name and arguments and
        // returning null, so each callback appears in the output in the order it fired.
        LeqiAdListener listener = (LeqiAdListener) Proxy.newProxyInstance(LeqiAdListener.class.getClassLoader(),
                new Class<?>[] {LeqiAdListener.class}, (proxy, method, args) -> {
                    System.out.println("LeqiAdListener." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                });
        // The config path comes from the system property "config" and defaults to
        // example/ad-config.json. The file is read whole as UTF-8 and handed to init unparsed.
        String config = new String(Files.readAllBytes(Paths.get(System.getProperty("config", "example/ad-config.json"))),
                StandardCharsets.UTF_8);

        // init comes first because every later LeqiAdBridge call depends on the manager and
        // containers it sets up.
        LeqiAdBridge.init(game, config, listener);
        // Idling here lets the tasks posted by init run. In LeqiAdBridgeTest, those tasks add the
        // containers and start a splash.
        frame("init");
        LeqiAdBridge.showBannerAd("", "");
        frame("showBannerAd");
        LeqiAdBridge.hideBannerAd();
        frame("hideBannerAd");
        LeqiAdBridge.preloadInterstitialAd("", "");
        frame("preloadInterstitialAd");
        // Per LeqiAdBridgeTest this is true once the preload's load callback has run, which the
        // frame above allows.
        System.out.println("canShowInterstitialAd " + LeqiAdBridge.canShowInterstitialAd(""));
        LeqiAdBridge.showInterstitialAd("");
        frame("showInterstitialAd");
        // The second argument is JSON with a userId. LeqiAdBridgeTest shows the adapter keeps that
        // id only when the config sets serverReward.
        LeqiAdBridge.preloadRewardVideoAd("", "{\"userId\":\"player-1\"}");
        frame("preloadRewardVideoAd");
        System.out.println("canShowRewardAd " + LeqiAdBridge.canShowRewardAd(""));
        LeqiAdBridge.showRewardAd("");
        frame("showRewardAd");
        // Advancing the clock by the reward video's length lets the video finish, so its reward
        // and close callbacks are printed before the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.VIDEO_MILLIS));
        frame("the reward video");
        // The native ad is requested at 600x300 with margins 40 and 80, so views() should print it
        // as 600x300 at 40,80.
        LeqiAdBridge.showNative(600, 300, 40, 80);
        frame("showNative");
        LeqiAdBridge.hideNative();
        frame("hideNative");
        LeqiAdBridge.showSplash("");
        frame("showSplash");
        LeqiAdBridge.preloadImageInterstitialAd("");
        frame("preloadImageInterstitialAd");
        System.out.println("canShowImageInterstitialAd " + LeqiAdBridge.canShowImageInterstitialAd(""));
        LeqiAdBridge.showImageInterstitialAd("");
        frame("showImageInterstitialAd");
        // Asked again after the show, this is expected to print false, because showing consumes
        // the loaded image interstitial.
        System.out.println("canShowImageInterstitialAd " + LeqiAdBridge.canShowImageInterstitialAd(""));

        // The analytics calls go through AppLog, which writes each event as a log line tagged
        // AppLog. The loop below prints those lines from ShadowLog.
        HuoShanPlugin analytics = HuoShanPlugin.getInstance();
        analytics.initWithId("demo-applog", "demo-channel", game);
        analytics.userSet("player-1");
        analytics._setEvent("game_start");
        analytics._setEventWithParams("level_end", "{\"level\":3,\"stars\":2.5,\"win\":true}");
        // Only lines already logged are printed. AppLog logs synchronously, so no looper idle is
        // needed first.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("AppLog")) {
            System.out.println("AppLog: " + line.msg);
        }

        WeChatPlugin weChat = WeChatPlugin.getInstance();
        // The same app id is passed to each later call; WeChatPluginTest shows that only the first
        // WechatInit takes effect.
        weChat.WechatInit("wx-demo");
        System.out.println("IsWechatInstalled " + weChat.IsWechatInstalled());
        // The login request carries a fixed scope, and the "demo_login" argument travels as the
        // state, which is why both sauth keys are printed.
        weChat.LoginWechat("wx-demo", "demo_login", "WeChat", "OnLogin");
        request("login", "_wxapi_sendauth_req_scope", "_wxapi_sendauth_req_state");
        // The package value key is printed even though no argument supplies it, because the plugin
        // fills it with a fixed value.
        weChat.WeChatPayReq("wx-demo", "partner-1", "prepay-1", "nonce-1", "1700000000", "sign-1", "WeChat", "OnPay");
        request("pay", "_wxapi_payreq_partnerid", "_wxapi_payreq_prepayid", "_wxapi_payreq_packagevalue",
                "_wxapi_payreq_sign");
        weChat.WXShareText(0, "I scored 42", "WeChat", "OnShare");
        request("text", "_wxapi_sendmessagetowx_req_scene", "_wxtextobject_text");
        // The thumbnail is null, so the plugin builds one from the image. The image extra is
        // printed as a byte count and so is the thumbnail.
        weChat.WXShareImage(1, screenshot(), null, "WeChat", "OnShare");
        request("image", "_wxapi_sendmessagetowx_req_scene", "_wximageobject_imageData", "_wxobject_thumbdata");
        // The web page share also passes a null thumbnail, so no thumbnail key is requested in the
        // printout.
        weChat.WXShareWebPage(0, "https://game.test/invite", "Join me", "One more round", null, "WeChat", "OnShare");
        request("web page", "_wxapi_sendmessagetowx_req_scene", "_wxwebpageobject_webpageUrl", "_wxobject_title",
                "_wxobject_description");
        // Both sizes are in pixels of the Robolectric display that the activity runs on.
        System.out.println("screen " + WeChatPlugin.getScreenWidth(game) + " x " + WeChatPlugin.getScreenHeight(game));
    }

    /** One second of the game's main loop, then what the ad containers hold. */
    private static void frame(String after) {
        // idleFor moves the looper clock forward one second and runs every task that falls due in
        // that span, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The containers are static fields on AdManager, so this works only after init has created
        // them.
        System.out.println("after " + after + ": banner " + views(AdManager.bannerContainer) + ", native "
                + views(AdManager.nativeContainer) + ", splash " + views(AdManager.splashContainer));
    }

    private static String views(ViewGroup container) {
        StringBuilder views = new StringBuilder("[");
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Width and height are printed as the raw layout ints, so MATCH_PARENT appears as -1
            // and WRAP_CONTENT as -2.
            views.append(i > 0 ? ", " : "").append(view.getClass().getSimpleName()).append(' ')
                    .append(params.width).append('x').append(params.height);
            // Margins are printed only when the layout params carry them, as the native ad's
            // FrameLayout params do.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                views.append(" at ").append(margins.leftMargin).append(',').append(margins.topMargin);
            }
        }
        return views.append(']').toString();
    }

    /** The request as it reached the WeChat app stand-in: the started activity and its main extras. */
    private static void request(String what, String... keys) {
        // getNextStartedActivity removes the intent it returns from the queue, so each call reads
        // the request made just before it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StringBuilder line = new StringBuilder("WeChat " + what + " -> " + started.getComponent().getShortClassName());
        for (String key : keys) {
            Object value = started.getExtras().get(key);
            // A byte array would print as an identity string, so its length is printed instead.
            // All other values use their own toString.
            line.append(' ').append(key).append('=')
                    .append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
        }
        System.out.println(line);
    }

    /** A 480 x 480 gradient with noise, as a game's screenshot would be, in PNG. */
    private static byte[] screenshot() {
        // The bitmap is 480x480 ARGB_8888, which is 921,600 bytes before compression.
        Bitmap shot = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // The fixed seed makes the noise, and so the PNG's size, the same on every run.
        Random noise = new Random(1);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 480; x++) {
                // Red and green are the coordinate plus up to 39 of noise, wrapped at 256. Blue is
                // x*y/480 wrapped, so at x=y=479 it is 229441/480 = 478, and 478 % 256 = 222.
                shot.setPixel(x, y, Color.rgb((x + noise.nextInt(40)) % 256, (y + noise.nextInt(40)) % 256, x * y / 480 % 256));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality of 100 here.
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
