/*
 * Drives LeqiAdBridge under Robolectric the way the game would, and checks the AdManager
 * containers and the callbacks the listener hears. setUp clears the static state of AdManager,
 * GroMoreAdAdapter and GMRewardAd by reflection, then builds a new activity. Each test then calls
 * init with a config JSON and calls bridge methods. Because those calls post their work to the
 * main looper, each test idles the looper before asserting. The reward tests advance the clock by
 * the video's length so the reward callbacks can fire.
 */
package cn.cymezo.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LeqiAdBridgeTest {
    /**
     * Each callback is stored as its method name followed by Arrays.toString of its arguments, for
     * example "onBannerAdError[40001, ad unit id is empty: \"\"]". A callback with no arguments is
     * stored as the bare name, such as "onBannerAdShow".
     */
    private final List<String> heard = new ArrayList<>();
    private final LeqiAdListener listener = (LeqiAdListener) Proxy.newProxyInstance(
            LeqiAdListener.class.getClassLoader(), new Class<?>[] {LeqiAdListener.class},
            (proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : Arrays.toString(args))));
    private Activity activity;

    /** AdManager and the adapter's flags live for the process; each test starts the game anew. */
    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clearing instance makes the next init run as a first init; otherwise it would be
        // ignored, as secondInitIsIgnoredWithALogLine shows.
        setStatic("instance", null);
        setStatic("initContainer", false);
        // Resetting isInit lets the adapter's own init run again, which
        // initAddsContainersAndConfigLoadStartsSplash asserts.
        GroMoreAdAdapter.isInit = false;
        // showEcpm and skipVideo steer GMRewardAd's show, so they are reset here to keep one
        // test's setting out of the next.
        GMRewardAd.showEcpm = null;
        GMRewardAd.skipVideo = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The field is looked up on AdManager by name and written with a null receiver, so only static
     * fields can be set this way.
     */
    private static void setStatic(String name, Object value) throws ReflectiveOperationException {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The game's config, with every ad turned on; later fields in overrides win. */
    private static String config(String overrides) {
        // An override must begin with a comma because it is appended after enableReward inside the
        // first adConfigs entry. For example, ",\"bannerID\":\"\"" puts bannerID in the object a
        // second time.
        return "{\"subAdPlatform\":\"GroMore\",\"adConfigs\":[{\"appID\":\"app-1\",\"bannerID\":\"banner-1\","
                + "\"interstitialID\":\"inter-1\",\"rewardID\":\"reward-1\",\"nativeID\":\"native-1\","
                + "\"splashID\":\"splash-1\",\"imageInterstitialID\":\"image-1\",\"enableBanner\":true,"
                + "\"enableInterstitial\":true,\"enableReward\":true" + overrides + "}]}";
    }

    private void init(String overrides) {
        LeqiAdBridge.init(activity, config(overrides), listener);
        // Idling runs what init posted, so every test starts with the containers added and the
        // splash started.
        idle();
    }

    private static void idle() {
        // idle runs the tasks that are already due without moving the clock, so delayed work such
        // as the splash timeout or the reward video stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moving the clock by VIDEO_MILLIS plays the reward video to its end, which is when the reward
     * and close callbacks run.
     */
    private static void watchRewardVideo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.VIDEO_MILLIS));
    }

    /**
     * The cast holds only while subAdPlatform is GroMore, which is the only platform config()
     * produces.
     */
    private static GroMoreAdAdapter adapter() throws ReflectiveOperationException {
        Field adInstance = AdManager.class.getDeclaredField("adInstance");
        adInstance.setAccessible(true);
        return (GroMoreAdAdapter) adInstance.get(AdManager.GetInstance());
    }

    @Test
    public void initAddsContainersAndConfigLoadStartsSplash() {
        init("");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The three containers are the first three children of the content view, in the order
        // banner, native, splash. Later children draw on top, so the splash covers the other two.
        assertSame(AdManager.bannerContainer, content.getChildAt(0));
        assertSame(AdManager.nativeContainer, content.getChildAt(1));
        assertSame(AdManager.splashContainer, content.getChildAt(2));
        assertEquals("banner-1", GroMoreAdAdapter.adConfig.bannerID);
        assertTrue(GroMoreAdAdapter.isInit);
        assertEquals(1, AdManager.splashContainer.getChildCount());
    }

    @Test
    public void splashIsClearedOnDismissAndShownAgain() {
        init("");
        // After SHOW_MILLIS the splash is dismissed and removed from its container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.SHOW_MILLIS));
        assertEquals(0, AdManager.splashContainer.getChildCount());
        LeqiAdBridge.showSplash("");
        idle();
        assertEquals(1, AdManager.splashContainer.getChildCount());
    }

    @Test
    public void bannerShowsInItsContainerAndHideAllowsAnotherShow() {
        init("");
        LeqiAdBridge.showBannerAd("", "");
        idle();
        assertEquals(1, AdManager.bannerContainer.getChildCount());
        assertTrue(heard.contains("onBannerAdShow"));
        LeqiAdBridge.hideBannerAd();
        idle();
        assertEquals(0, AdManager.bannerContainer.getChildCount());
        LeqiAdBridge.showBannerAd("", "");
        idle();
        assertEquals(1, AdManager.bannerContainer.getChildCount());
    }

    @Test
    public void adsHiddenBeforeTheyLoadAreNotAttachedLater() {
        init("");
        // Show and hide are both queued before the looper runs, so each hide precedes its ad's
        // load result. The assertions check that the late-loading ads are not attached.
        LeqiAdBridge.showBannerAd("", "");
        LeqiAdBridge.hideBannerAd();
        LeqiAdBridge.showNative(300, 200, 10, 20);
        LeqiAdBridge.hideNative();
        idle();
        assertEquals(0, AdManager.bannerContainer.getChildCount());
        assertEquals(0, AdManager.nativeContainer.getChildCount());
        LeqiAdBridge.showBannerAd("", "");
        idle();
        // One show after the earlier cancelled one still attaches a banner, so the cancellation
        // affects only that earlier show.
        assertEquals(1, AdManager.bannerContainer.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        init("");
        LeqiAdBridge.preloadInterstitialAd("", "");
        idle();
        assertTrue(heard.contains("onInterstitialAdLoaded"));
        assertTrue(LeqiAdBridge.canShowInterstitialAd(""));
        LeqiAdBridge.showInterstitialAd("");
        idle();
        assertTrue(heard.contains("onInterstitialAdVideoComplete"));
        assertTrue(heard.contains("onInterstitialAdClose"));
        // Showing consumes the loaded interstitial, so canShow is false again until another
        // preload.
        assertFalse(LeqiAdBridge.canShowInterstitialAd(""));
    }

    @Test
    public void rewardLoadsShowsAndRewardsWithoutEcpm() {
        init("");
        LeqiAdBridge.preloadRewardVideoAd("", "");
        idle();
        assertTrue(heard.contains("onRewardAdLoaded"));
        assertTrue(LeqiAdBridge.canShowRewardAd(""));
        LeqiAdBridge.showRewardAd("");
        watchRewardVideo();
        assertTrue(heard.contains("onRewardAdShow"));
        // With no ecpm set, the two numbers are 0.0 and the last argument is an empty string.
        // Reading the last entry checks that the reward came after the other callbacks.
        assertEquals("onRewardAdRewarded[reward-1, 0.0, 0.0, ]", heard.get(heard.size() - 1));
        assertFalse(LeqiAdBridge.canShowRewardAd(""));
    }

    @Test
    public void rewardOnCloseReportsPreEcpmOverAHundredAndOverAHundredThousand() {
        init("");
        GMRewardAd.showEcpm = new GMAdEcpmInfo("1500", "network-rit-9");
        LeqiAdBridge.preloadRewardVideoAd("", "");
        idle();
        LeqiAdBridge.showRewardAd("");
        watchRewardVideo();
        // From an ecpm of "1500", the expected numbers are 1500/100 = 15.0 and 1500/100000 =
        // 0.015, and the final argument is the ecpm's network rit.
        assertEquals("onRewardAdRewarded[reward-1, 15.0, 0.015, network-rit-9]", heard.get(heard.size() - 1));
    }

    @Test
    public void skippedRewardVideoIsNotRewarded() {
        init("");
        GMRewardAd.skipVideo = true;
        LeqiAdBridge.preloadRewardVideoAd("", "");
        idle();
        LeqiAdBridge.showRewardAd("");
        watchRewardVideo();
        assertTrue(heard.contains("onRewardAdShow"));
        // Checking the whole list's string catches onRewardAdRewarded with any arguments.
        assertFalse(heard.toString().contains("onRewardAdRewarded"));
    }

    /** The game may preload the next ad while one is on screen; closing that one keeps the next. */
    @Test
    public void adPreloadedWhileAnotherShowsIsKeptWhenThatOneCloses() {
        init("");
        LeqiAdBridge.preloadRewardVideoAd("", "");
        idle();
        LeqiAdBridge.showRewardAd("");
        // idle starts the reward video but does not move the clock, so the video is still on
        // screen when the next preload runs.
        idle();
        LeqiAdBridge.preloadRewardVideoAd("", "");
        idle();
        watchRewardVideo();
        assertTrue(heard.contains("onRewardAdRewarded[reward-1, 0.0, 0.0, ]"));
        // The reward from the first video was paid, and the ad loaded while it played is still
        // available afterwards.
        assertTrue(LeqiAdBridge.canShowRewardAd(""));

        LeqiAdBridge.preloadImageInterstitialAd("");
        idle();
        LeqiAdBridge.showImageInterstitialAd("");
        // runOneTask runs only the first queued task, so the image interstitial starts showing
        // while the next preload is queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
        LeqiAdBridge.preloadImageInterstitialAd("");
        idle();
        assertTrue(LeqiAdBridge.canShowImageInterstitialAd(""));
    }

    @Test
    public void nativeIsPlacedAtSizeAndMarginsAndAfterHideTheNextIsCachedUntilShown() {
        init("");
        LeqiAdBridge.showNative(300, 200, 10, 20);
        idle();
        assertEquals(1, AdManager.nativeContainer.getChildCount());
        FrameLayout.LayoutParams placed =
                (FrameLayout.LayoutParams) AdManager.nativeContainer.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(300, 200, 10, 20),
                Arrays.asList(placed.width, placed.height, placed.leftMargin, placed.topMargin));

        LeqiAdBridge.hideNative();
        idle();
        assertEquals(0, AdManager.nativeContainer.getChildCount());
        // After a hide, the rendered native view is kept in GroMoreAdAdapter.nativeView. The next
        // show attaches it without loading again.
        assertTrue(GroMoreAdAdapter.nativeView != null);
        LeqiAdBridge.showNative(300, 200, 10, 20);
        idle();
        assertEquals(1, AdManager.nativeContainer.getChildCount());
    }

    @Test
    public void nativeThatFailsToRenderIsLoadedAgainByTheNextShow() {
        init("");
        // A 0x0 size fails to render, so nothing is attached. The test then checks that the next
        // show loads afresh instead of reusing a failed ad.
        LeqiAdBridge.showNative(0, 0, 10, 20);
        idle();
        assertEquals(0, AdManager.nativeContainer.getChildCount());
        LeqiAdBridge.showNative(300, 200, 10, 20);
        idle();
        assertEquals(1, AdManager.nativeContainer.getChildCount());
    }

    @Test
    public void imageInterstitialLoadsAndShows() {
        init("");
        LeqiAdBridge.preloadImageInterstitialAd("");
        idle();
        assertTrue(LeqiAdBridge.canShowImageInterstitialAd(""));
        LeqiAdBridge.showImageInterstitialAd("");
        idle();
        assertFalse(LeqiAdBridge.canShowImageInterstitialAd(""));
        // Showing the image interstitial also clears the adapter's reference to it.
        assertNull(GroMoreAdAdapter.gmImageInterstitialAd);
    }

    @Test
    public void secondInitIsIgnoredWithALogLine() {
        init("");
        LeqiAdListener other = (LeqiAdListener) Proxy.newProxyInstance(LeqiAdListener.class.getClassLoader(),
                new Class<?>[] {LeqiAdListener.class}, (proxy, method, args) -> null);
        // The second init passes both a different listener and a different bannerID; the
        // assertions check that neither one replaces the first.
        LeqiAdBridge.init(activity, config(",\"bannerID\":\"banner-2\""), other);
        assertSame(listener, AdManager.GetInstance().getAdListener());
        assertEquals("banner-1", GroMoreAdAdapter.adConfig.bannerID);
        // The ignored init's message is the first log line under the package's tag.
        assertEquals("AdManager has been initialized!",
                ShadowLog.getLogsForTag("cn.cymezo.android.ad").get(0).msg);
    }

    @Test
    public void unknownPlatformOrEmptyAdConfigsThrow() throws ReflectiveOperationException {
        // Renaming the platform to "Nowhere" leaves no adapter to pick, so init throws.
        assertThrows(RuntimeException.class, () -> LeqiAdBridge.init(activity,
                config("").replace("GroMore", "Nowhere"), listener));
        // instance is cleared again in case the failed init left it set. This lets the
        // empty-adConfigs call run as a first init instead of being ignored.
        setStatic("instance", null);
        assertThrows(RuntimeException.class, () -> LeqiAdBridge.init(activity,
                "{\"subAdPlatform\":\"GroMore\",\"adConfigs\":[]}", listener));
    }

    @Test
    public void disabledAdsAreNotShown() {
        // These fields come after the true values in config(), so each of the three enable flags
        // is read as false.
        init(",\"enableBanner\":false,\"enableInterstitial\":false,\"enableReward\":false");
        LeqiAdBridge.showBannerAd("", "");
        LeqiAdBridge.preloadInterstitialAd("", "");
        LeqiAdBridge.preloadRewardVideoAd("", "");
        idle();
        assertEquals(0, AdManager.bannerContainer.getChildCount());
        // With interstitial and reward disabled, their preloads load nothing, so neither can be
        // shown.
        assertFalse(LeqiAdBridge.canShowInterstitialAd(""));
        assertFalse(LeqiAdBridge.canShowRewardAd(""));
    }

    @Test
    public void emptyAdUnitIdsReachTheErrorCallbacks() {
        init(",\"bannerID\":\"\",\"interstitialID\":\"\"");
        LeqiAdBridge.showBannerAd("", "");
        LeqiAdBridge.preloadInterstitialAd("", "");
        idle();
        // Empty ids are not rejected before loading. They reach the listener as error 40001 with
        // the id quoted in the message.
        assertTrue(heard.contains("onBannerAdError[40001, ad unit id is empty: \"\"]"));
        assertTrue(heard.contains("onInterstitialAdError[40001, ad unit id is empty: \"\"]"));
    }

    @Test
    public void serverRewardKeepsTheUserIdOfThePreload() throws ReflectiveOperationException {
        init("");
        LeqiAdBridge.preloadRewardVideoAd("", "{\"userId\":\"player-7\"}");
        idle();
        // Without serverReward in the config, the userId given to the preload is not kept.
        assertNull(adapter().userId);

        // Calling setUp mid-test clears the static state, so the second init runs as a first init
        // with serverReward set.
        setUp();
        init(",\"serverReward\":true");
        LeqiAdBridge.preloadRewardVideoAd("", "{\"userId\":\"player-7\"}");
        idle();
        assertEquals("player-7", adapter().userId);
    }
}
