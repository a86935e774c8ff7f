/*
 * Connects the host's IAdAdapter calls to GMMediationAdSdk for banner, video interstitial, image
 * interstitial, rewarded video, native express and splash ads. init starts the SDK on the main
 * thread with a config callback; when the config arrives, configLoad sets the static isInit flag
 * and requests a splash, and most preload and show methods return early until then. Interstitial,
 * image interstitial and reward ads each pair a static ad object with loading and ready flags:
 * preload sets loading, the SDK's cached callback sets ready, and show clears ready and plays the
 * ad. Failure callbacks drop the ad, and for reward and image interstitial so does close. Events
 * go to the static LeqiAdListener and views into AdManager's containers.
 */
package cn.cymezo.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.cymezo.plugin.GamePlugin;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most ad objects, the listener, the config, the AdManager and the container are static, so every
 * instance shares them and the latest init call overwrites them; the loading, ready and position
 * fields stay per instance.
 */
public class GroMoreAdAdapter implements IAdAdapter {

    public static String NativeTAG = "NativeTAG";

    public static String TAG = "GroMoreAdAdapter";

    /**
     * Fixed 600 by 600 image size used only by the image interstitial slot; the video interstitial
     * and splash slots instead read the content view's size at load time.
     */
    final private static int DEFAULT_EXPAND_AD_WIDTH = 600;
    final private static int DEFAULT_EXPAND_AD_HEIGHT = 600;
    //imageInterstitial ad
    private boolean isImageInterstitialReady;

    /**
     * Set once loadAd has been called, and cleared by the cached or failure callback or by
     * showImageInterstitialAd; while set, further preloads are skipped.
     */
    private boolean isImageInterstitialLoading;

    /**
     * Replaced by each preload and cleared on show failure or on close of the ad that was shown,
     * so a null here makes canShowImageInterstitialAd false.
     */
    public static GMInterstitialFullAd gmImageInterstitialAd;


    //reward ad
    boolean isRewardReady;
    /**
     * Both reward flags are tested and set together inside loadRewardAd's main-thread task, so a
     * load starts only when neither is set; a failure clears both so the next preload retries.
     */
    boolean isRewardLoading;

    /**
     * Points at the most recently created reward ad; the show and close callbacks compare it
     * against the ad they captured before clearing it.
     */
    public static GMRewardAd gmRewardAd;

    /**
     * Loader for native ads, created per load; hideNative tests it for null to decide whether
     * there is anything to hide.
     */
    public static GMUnifiedNativeAd gmNativeAd;

    /**
     * First ad of the last successful native load, which _showNative renders into nativeContainer.
     */
    public static GMNativeAd nativeView;

    /**
     * Receives the click, show, load, close, reward and error events forwarded from the SDK
     * callbacks below.
     */
    static public LeqiAdListener leqiAdListener;

    //interstitial
    private boolean isInterstitialReady;
    private boolean isInterstitialLoading;

    /**
     * Replaced on each interstitial preload and cleared only on load or show failure; the ready
     * flag, not this field, marks whether it can be shown again.
     */
    public static GMInterstitialFullAd gmInterstitialAd;

    //banner
    private boolean isBannerShowing;

    /**
     * Current banner ad; the banner load callback compares its captured ad with this field before
     * attaching the view.
     */
    public static GMBannerAd gmBannerAd;

    /**
     * Supplies the slot IDs for every format and the enable switches checked by showBannerAd,
     * canShowInterstitialAd and canShowRewardAd.
     */
    public static AdConfig adConfig;

    /**
     * Filled only by JsonToMap when serverReward is on, then passed as the slot user ID to the
     * interstitial, reward and image interstitial loads that follow.
     */
    public String userId;

    /**
     * The activity's content view; its width and height are read when a load is built, so a load
     * issued before the first layout pass gets 0 by 0.
     */
    public static ViewGroup mExpressContainer;

    boolean isNativeLoading;
    boolean isNativeReady;

    /**
     * Tells a native load callback whether to render on arrival: showNative sets it when no ad is
     * ready, while hideNative and load failures clear it.
     */
    boolean needShow;

    /**
     * Native position and size in pixels, stored only when showNative has to load. They size the
     * slot after a dp conversion and become the layout size and margins of the rendered view.
     */
    float lastShowX;
    float lastShowY;
    float nativeWidth;
    float nativeHeight;

    //splash
    private boolean isSplashShowing = false;
    public static GMSplashAd gmSplashAd;



    private boolean isAllowPermission = false;
    /**
     * Registered by init and again by preloadRewardVideoAd when no config is present. On arrival
     * it only marks the SDK ready and starts a splash, so a reward load that waited for the config
     * starts on the next preloadRewardVideoAd call.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.d(TAG, "load ad 在config 回调中加载广告");
            //加载广告
            isInit = true;
            if(!isSplashShowing)
                showSplash(adConfig.splashID);
        }
    };

    public static AdManager adManager;
    /**
     * Set only by configLoad and never reset here; it gates all preloads, showRewardAd, showNative
     * and showSplash.
     */
    public static boolean isInit;

    static public Activity currActivity;

    @Override
    public void init(AdManager adManager, LeqiAdListener adListener, AdConfig ac) {
        this.adManager = adManager;
        mExpressContainer = adManager.getActivity().findViewById(android.R.id.content);
        this.leqiAdListener = adListener;
        adConfig = ac;
        currActivity = adManager.getActivity();
        adManager.runInMainThread(() -> {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            GMMediationAdSdk.initialize(currActivity, new GMAdConfig.Builder()
                    .setAppId(ac.appID)
                    .setAppName(getAppName(currActivity))
                    .setDebug(true)
                    .build());
        });
    }

    /**
     * Returns the label the package manager reports for the application, or null when context is
     * null or the lookup throws; the failure is logged, not rethrown.
     */
    public static String getAppName(Context context) {
        String appName = null;
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    context.getApplicationInfo();
            appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Throwable e) {
            Log.e(TAG, "getAppName >> e:" + e.toString());
        }
        return appName;
    }



    /**
     * Maps the activity's current orientation to the slot orientation value: landscape gives 2,
     * and portrait or any other state gives 1. The interstitial, reward and image interstitial
     * slots use it, and it needs init to have set currActivity.
     */
    public int GetApplicationOrientation() {
        Configuration mConfiguration = currActivity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        return 1;
    }

    @Override
    public void showBannerAd(String bannerAdId, String customJson) {
        if(!adConfig.enableBanner)
            return;
        if (isBannerShowing)
            return;
        isBannerShowing = true;
        gmBannerAd = new GMBannerAd(currActivity, adConfig.bannerID);
        // Captured so the load callback can tell whether this banner is still the current one when
        // it finishes.
        GMBannerAd bannerAd = gmBannerAd;
        //设置广告的展示回调
        gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.i(TAG, "banner ad opened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i(TAG, "banner ad left application");
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "banner ad closed");

            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "banner ad click");
                leqiAdListener.onBannerAdClicked();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "banner ad show");
                leqiAdListener.onBannerAdShow();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.e(TAG, "banner ad show fail " + adError.toString());
            }
        });


        // Banner size code 6 with a 320 by 150 image size, a close button and muted playback.
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 150)
                //设置是否允许展示关闭按钮
                .setAllowShowCloseBtn(true)
                //设置是否静音 true:静音 false:不静音
                .setMuted(true)
                .build();

        //加载广告并展示
        adManager.runInMainThread(() -> {
            // The load is posted to the main thread, and the banner view is added to
            // bannerContainer only in onAdLoaded.
            gmBannerAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    Log.i(TAG, "banner ad load success");
                    // The banner view is attached only after it loads, and only while it is still the
                    // current banner: a hideBannerAd before then has released it.
                    if (bannerAd != gmBannerAd)
                        return;
                    adManager.bannerContainer.addView(bannerAd.getBannerView());

                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    Log.e(TAG, "banner ad load failed " + adError.toString());
                    // The numeric error code is sent as a string along with the SDK message.
                    leqiAdListener.onBannerAdError(String.valueOf(adError.code), adError.message);
                }
            });
        });
    }

    @Override
    public void hideBannerAd() {
        adManager.runInMainThread(() -> {
            // Removes every child of bannerContainer, not only the banner view, releases the banner
            // and then allows showBannerAd again.
            adManager.bannerContainer.removeAllViews();
            if (gmBannerAd != null) {
                gmBannerAd.destroy();
                gmBannerAd = null;
            }
            Log.i(TAG, "hide banner");
            isBannerShowing = false;
        });
    }

    /**
     * Returns an empty map unless the JSON is non-empty and adConfig.serverReward is on; then it
     * parses the JSON with Gson and sets userId from its "userId" key, which is null when the key
     * is missing. For example, {"userId":"u1"} sets userId to "u1". preloadRewardVideoAd calls it
     * only for this side effect and ignores the returned map.
     */
    public Map<String, String> JsonToMap(String jsonStr) {
        Map<String, String> params  = new HashMap<String, String>();
        Log.i(TAG, "json=" + jsonStr);
        if (jsonStr != null && !jsonStr.isEmpty()) {
            if (adConfig.serverReward) {
                Gson gson = new Gson();
                params = gson.fromJson(jsonStr,Map.class);

                //服务端验证
                userId = params.get("userId");
            }
        }
        return params;
    }

    /**
     * Puts the same custom JSON under five network keys, so each adapter receives the whole
     * string; a null input stores null under every key. The result becomes the reward slot's
     * custom data.
     */
    public Map<String, String> JsonToGroMore(String jsonStr) {
        Map<String, String> params  = new HashMap<String, String>();
        params.put("pangle", jsonStr);
        params.put("gdt", jsonStr);
        params.put("ks", jsonStr);
        params.put("sigmob", jsonStr);
        params.put("gromoreExtra", jsonStr);
        return params;

    }


    @Override
    public void preloadInterstitialAd(String adID, String customJson) {
        if (!isInit) {
            return;
        }
        if (isInterstitialReady) {
            Log.i(TAG, "preloadInterstitialAd: interstitial ready");
            return;
        }
        if (isInterstitialLoading) {
            Log.i(TAG, "preloadInterstitialAd: interstitial is loading skip!");
            return;
        }
        gmInterstitialAd = new GMInterstitialFullAd(currActivity, adConfig.interstitialID);

        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度流量主，可选api
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 广点通流量主，可选api
                .setImageAdSize(mExpressContainer.getWidth(), mExpressContainer.getHeight())
                //自定义加密key 用于服务端奖励验证
                .setUserID(userId)
                .setMuted(false)
                .setOrientation(GetApplicationOrientation())
                .build();

        gmInterstitialAd.loadAd(adSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "interstitialAd loaded Failed " + adError.toString());
                isInterstitialReady = false;
                isInterstitialLoading = false;
                gmInterstitialAd=null;
                // The failed ad is dropped and both flags cleared, so the next preload starts a
                // fresh load.
                leqiAdListener.onInterstitialAdError(String.valueOf(adError.code), adError.message);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.i(TAG, "interstitialAd loaded success");
                leqiAdListener.onInterstitialAdLoaded();
            }

            @Override
            public void onInterstitialFullCached() {
                isInterstitialReady = true;
                isInterstitialLoading = false;
                Log.i(TAG, "interstitialAd loaded cached");
            }
        });
        // Set after loadAd has been called, so the loading guard applies to every later preload
        // until a callback or a show clears it.
        isInterstitialLoading = true;
    }

    /**
     * The whole body runs on the main thread. The guard returns while a load is in progress or an
     * ad is cached, so at most one reward load runs at a time. The ad is also captured locally so
     * its callbacks can act on it even after gmRewardAd moves on.
     */
    private void loadRewardAd(String customJson) {
        adManager.runInMainThread(() -> {
            if (isRewardLoading ||isRewardReady) {
                return;
            }
            isRewardLoading = true;
            gmRewardAd = new GMRewardAd(currActivity, adConfig.rewardID);
            GMRewardAd rewardAd = gmRewardAd;
            // Muted with volume 0. The user ID must already have been set by JsonToMap, and the
            // custom JSON reaches every network through JsonToGroMore.
            GMAdSlotRewardVideo mGMAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                    //静音
                    .setMuted(true)
                    .setVolume(0)
                    //自定义加密key 用于服务端奖励验证
                    .setUserID(userId)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 可选，广点通流量主api，自定义参数，判断是否需要使用
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 可选，百度流量主api，自定义参数，判断是否需要使用
                    .setOrientation(GetApplicationOrientation())
                    .setCustomData(JsonToGroMore(customJson))//支持自定义配置数据透出给适配器层
                    .build();
            gmRewardAd.loadAd(mGMAdSlotRewardVideo, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // Load failures are only logged, not forwarded to the listener; clearing both
                    // flags lets the next preload retry.
                    Log.e(TAG, adError.toString());
                    isRewardReady = false;
                    isRewardLoading = false;
                }

                @Override
                public void onRewardVideoAdLoad() {
                    Log.i(TAG, "rewardVideoAd video loaded");
                }

                @Override
                public void onRewardVideoCached() {
                    Log.d(TAG, "rewardVideoAd cached");
                    // The listener hears of the load only once the ad is cached, and the flags
                    // flip at the same point, so canShowRewardAd and the preload guard agree from
                    // here on.
                    leqiAdListener.onRewardAdLoaded();
                    isRewardLoading = false;
                    isRewardReady = true;
                    if (gmRewardAd != null) {
                        // 设置激励视频监听器
                        gmRewardAd.setRewardAdListener(new GMRewardedAdListener() {
                            // Per-listener state, so each cached ad starts unverified;
                            // onRewardVerify sets it and onRewardedAdClosed reads it.
                            private boolean rewardVerified;

                            @Override
                            public void onRewardedAdShow() {
                                //广告显示
                                Log.d(TAG, "rewardVideoAd show");
                                leqiAdListener.onRewardAdShow();

                            }

                            @Override
                            public void onRewardedAdShowFail(AdError adError) {
                                //广告激励播放失败,不能给予奖励
                                Log.d(TAG, "rewardVideoAd showFail ***" + adError.toString());

                            }

                            @Override
                            public void onRewardClick() {
                                //点击了激励视频上的下载区域
                                Log.d(TAG, "rewardVideoAd bar click");
                                leqiAdListener.onRewardAdClicked();
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                //广告关闭回调
                                Log.d(TAG, "rewardVideoAd close");

                                GMAdEcpmInfo ecpmInfo = rewardAd.getShowEcpm();
                                // Nothing is reported unless onRewardVerify confirmed the reward.
                                // Pre-ECPM is read as a numeric string and divided by 100, then by
                                // 1000 more for the second value. For example, "1500" reports 15.0
                                // and 0.015. A non-numeric string makes parseDouble throw
                                // NumberFormatException. With no ECPM info, the reward is still
                                // reported, with 0, 0 and an empty ID.
                                if (!rewardVerified) {
                                    Log.d(TAG, "rewardVideoAd closed without a verified reward");
                                } else if (ecpmInfo != null) {
                                    Log.d(TAG, ecpmInfo.toString());
                                    leqiAdListener.onRewardAdRewarded(adConfig.rewardID, Double.parseDouble(ecpmInfo.getPreEcpm()) / 100, Double.parseDouble(ecpmInfo.getPreEcpm()) / 100 / 1000,
                                            ecpmInfo.getAdNetworkRitId());
                                } else {
                                    leqiAdListener.onRewardAdRewarded(adConfig.rewardID, 0, 0, "");
                                }

                                // Clearing the ad and the ready flag makes canShowRewardAd return
                                // false until a new ad is cached. isRewardLoading was already
                                // cleared on cache, so the next preload can start a load. A next
                                // ad that was preloaded while this one showed is kept.
                                if (gmRewardAd == rewardAd) {
                                    gmRewardAd = null;
                                    isRewardReady = false;
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                //激励视频播放完毕回调
                                Log.d(TAG, "rewardVideoAd complete");
                            }

                            // Drops the ad only if it is still the current one, so a newer
                            // preloaded ad survives, then reports a fixed "onVideoError" code with
                            // an empty message.
                            @Override
                            public void onVideoError() {
                                //视频播放出错回调
                                if (gmRewardAd == rewardAd) {
                                    gmRewardAd = null;
                                    isRewardReady = false;
                                }
                                leqiAdListener.onRewardAdError("onVideoError","");
                            }

                            // The latest verification result wins; a later false result after a
                            // true one means the close reports no reward.
                            @Override
                            public void onRewardVerify(RewardItem rewardItem) {
                                //监听返回的奖励验证信息
                                Log.d(TAG, "verify:" + rewardItem.rewardVerify() + " amount:" +
                                        rewardItem.getAmount() + " name:" + rewardItem.getRewardName());
                                rewardVerified = rewardItem.rewardVerify();
                            }

                            @Override
                            public void onSkippedVideo() {
                                //激励视频播放中，视频跳过回调
                                Log.d(TAG, "rewardVideoAd ShippedVideo");
                            }
                        });
                    }
                }
            });
        });

    }

    @Override
    public void preloadRewardVideoAd(String adID, String customJson) {
        if (!isInit) {
            Log.d(TAG, "preload is not init");
            return;
        }
        if (isRewardReady) {
            Log.d(TAG, "preloadRewardVideoAd: reward is ready");
            return;
        }

        adManager.runInMainThread(() -> {
            // 判断当前的config配置是否存在
            if (GMMediationAdSdk.configLoadSuccess()) {
                Log.d(TAG, "load ad 当前config配置存在，直接加载广告");
                JsonToMap(customJson);
                loadRewardAd(customJson);
            } else {
                Log.d(TAG, "load ad 当前config配置不存在，正在请求config配置....");
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }

        });
    }

    @Override
    public void showInterstitialAd(String customJson) {


        if (!isInterstitialReady) {
            return;
        }
        if (gmInterstitialAd == null || !gmInterstitialAd.isReady()) {
            return;
        }
        gmInterstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.i(TAG, "interstitial ad show success");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.e(TAG, "interstitial ad show failed");
                // Only the show failure drops the ad; after a normal close the ad stays referenced
                // but the cleared ready flag keeps canShowInterstitialAd false until the next
                // preload caches.
                gmInterstitialAd = null;
            }

            @Override
            public void onInterstitialFullClick() {
                Log.i(TAG, "interstitial ad click");
                leqiAdListener.onInterstitialAdClicked();
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.i(TAG, "interstitial ad closed");
                leqiAdListener.onInterstitialAdClose();
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "interstitial ad complete");
                leqiAdListener.onInterstitialAdVideoComplete();
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "interstitial ad show error");
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "interstitial ad skip");
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "interstitial ad open");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i(TAG, "interstitial ad left application");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.i(TAG, "interstitial ad reward");
            }
        });


        adManager.runInMainThread(() -> {
            // Both flags are cleared before the show, so a preload issued while this ad plays
            // starts a new load into gmInterstitialAd.
            isInterstitialReady = false;
            isInterstitialLoading = false;
            gmInterstitialAd.showAd(currActivity);

        });

    }

    @Override
    public void showRewardAd(String customJson) {
        if (!isInit) {
            Log.d(TAG, "reward ad not init!");
            return;
        }
        if (!canShowRewardAd(customJson)) {
            Log.d(TAG, "reward ad is loading or loaded, skip!");
            return;
        }


        adManager.runInMainThread(() -> {
            isRewardReady = false;
            gmRewardAd.showRewardAd(currActivity);
        });

    }

    @Override
    public boolean canShowInterstitialAd(String placement) {
        if(!adConfig.enableInterstitial)
            return false;
        if (!isInterstitialReady) {
            return false;
        }
        if (gmInterstitialAd == null || !gmInterstitialAd.isReady()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canShowRewardAd(String placement) {
        Log.d(TAG, "check can show");
        if(!adConfig.enableReward)
            return false;
        if (gmRewardAd == null || !gmRewardAd.isReady()) {
            return false;
        }
        return true;
    }

    /**
     * Posts to the main thread and returns unless a native ad is present and is an express ad. It
     * sets the dislike and render listeners and then calls render, so the view is placed only in
     * onRenderSuccess.
     */
    final void _showNative() {
        adManager.runInMainThread(() -> {
            if (nativeView == null || !(nativeView.isExpressAd())) {
                Log.i(NativeTAG, "load native is not express");
                return;
            }

            Log.i(NativeTAG, "load native is express");
            if (nativeView.hasDislike()) {
                nativeView.setDislikeCallback(currActivity, new GMDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                    }

                    // Cancelling the dislike dialog hides the express view but leaves it inside
                    // nativeContainer and keeps the ready state.
                    @Override
                    public void onCancel() {
                        Log.i(NativeTAG, "native cancel");
                        View view = nativeView.getExpressView();
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onRefuse() {
                        Log.i(NativeTAG, "native refuse");

                    }
                });
            }
            //渲染过程监听
            nativeView.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.i(NativeTAG, "native render success");
                    View expressView = nativeView.getExpressView();

                    if (expressView != null) {
                        Log.i(NativeTAG, "ready to render native ad");

                        // For example, showNative(300, 200, 10, 40) before loading gives a 300 by
                        // 200 pixel view at left margin 10 and top margin 40. Clearing the
                        // container first keeps at most one native view attached.
                        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams((int) nativeWidth,
                                (int) nativeHeight);
                        adParams.topMargin = (int) lastShowY;
                        adParams.leftMargin = (int) lastShowX;
                        adManager.nativeContainer.removeAllViews();
                        adManager.nativeContainer.addView(expressView, adParams);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(NativeTAG, "native ad click");
                }

                @Override
                public void onAdShow() {
                    Log.i(NativeTAG, "native ad show ");

                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    Log.e(NativeTAG, "native render fail");
                    if (view != null) {
                        view.destroyDrawingCache();
                    }

                    // Clearing isNativeReady and isNativeLoading sends the next showNative down the
                    // load path instead of rendering the dropped ad.
                    isNativeReady = false;
                    isNativeLoading = false;
                    gmNativeAd = null;
                    nativeView = null;
                }
            });
            if (nativeView != null) {
                Log.i(NativeTAG, "native view render now");
                nativeView.render();
            }

        });
    }


    @Override
    public void showNative(float nativeWidth, float nativeHeight, float lastShowX, float lastShowY) {
        if (!isInit) {
            return;
        }

        if (!isNativeReady) {
            this.lastShowX = lastShowX;
            this.lastShowY = lastShowY;
            this.nativeHeight = nativeHeight;
            this.nativeWidth = nativeWidth;
            needShow = true;

            loadAndShowNative();
        } else {
            _showNative();
        }
    }

    /**
     * isNativeLoading is set on the calling thread before the task is posted, so a second call
     * before the first task runs is rejected. A successful load sets isNativeReady but leaves
     * isNativeLoading set; only hideNative, a load failure or a render failure clears it.
     */
    private void loadAndShowNative() {
        if (isNativeLoading) {
            Log.i(NativeTAG, "loadAndShow is loading 直接return");
            return;
        }

        //加载本地原生广告
        isNativeLoading = true;

        adManager.runInMainThread(() -> {
            gmNativeAd = new GMUnifiedNativeAd(currActivity, adConfig.nativeID);
            // The stored pixel size is converted to dp for the slot. Three ads are requested, but
            // only the first is kept.
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    //期望模板渲染的view尺寸，单位dp
                    .setImageAdSize(GamePlugin.getInstance().Px2Dp((int) nativeWidth), GamePlugin.getInstance().Px2Dp((int) nativeHeight))
                    //信息流数量
                    .setAdCount(3)
                    // 模板样式
                    .setAdStyleType(1)
                    .build();

            // This path renders as soon as the ad loads, unless a hideNative since then cleared
            // needShow.
            gmNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    isNativeReady = true;
                    Log.i(NativeTAG, "loadAndShow native load success listSize=" + list.size());
                    nativeView = list.get(0);
                    if (needShow) {
                        _showNative();
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    Log.e(NativeTAG, "loadAndShow native load failed " + adError.toString());
                    gmNativeAd = null;
                    nativeView = null;

                    needShow = false;
                    isNativeReady = false;
                    isNativeLoading = false;
                    leqiAdListener.onNativeAdError(String.valueOf(adError.code), adError.message);

                }
            });

        });
    }

    /**
     * Same load as loadAndShowNative. hideNative calls it after clearing needShow, so it preloads
     * without rendering unless a showNative arrives before it finishes. That showNative stores its
     * position, sets needShow and is turned back by the loading guard, so this load's callback
     * renders the ad.
     */
    private void loadNative() {
        if (isNativeLoading) {
            Log.i(NativeTAG, "loadNative is loading 直接return");
            return;
        }

        //加载本地原生广告
        isNativeLoading = true;

        adManager.runInMainThread(() -> {
            gmNativeAd = new GMUnifiedNativeAd(currActivity, adConfig.nativeID);
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    //期望模板渲染的view尺寸，单位dp
                    .setImageAdSize(GamePlugin.getInstance().Px2Dp((int) nativeWidth), GamePlugin.getInstance().Px2Dp((int) nativeHeight))
                    //信息流数量
                    .setAdCount(3)
                    // 模板样式
                    .setAdStyleType(1)
                    .build();

            gmNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    isNativeReady = true;
                    Log.i(NativeTAG, "loadNative native load success listSize=" + list.size());

                    nativeView = list.get(0);
                    if (needShow) {
                        _showNative();
                    }

                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    Log.e(NativeTAG, "loadNative native load failed " + adError.toString());
                    gmNativeAd = null;
                    nativeView = null;

                    needShow = false;
                    isNativeReady = false;
                    isNativeLoading = false;
                    leqiAdListener.onNativeAdError(String.valueOf(adError.code), adError.message);
                }
            });

        });
    }

    @Override
    public void hideNative() {
        adManager.runInMainThread(() -> {
            if (gmNativeAd == null) {
                // 没有native
                Log.i(NativeTAG, "native 为空 直接返回");
                return;
            }

            Log.i(NativeTAG, "native hide");
            if (nativeView != null) {
                View view = nativeView.getExpressView();
                view.setVisibility(View.INVISIBLE);
            }

            gmNativeAd = null;
            nativeView = null;

            needShow = false;
            isNativeReady = false;
            isNativeLoading = false;
            adManager.nativeContainer.removeAllViews();
            loadNative();
        });
    }


    @Override
    public void showSplash(String adID) {
        if (isSplashShowing)
            return;
        if (!isInit){
            Log.i(TAG, "showSplash Error no init");
            return;
        }
        isSplashShowing = true;
        if (!splashHasLoad) {
            adManager.runInMainThread(() -> {
                loadSplash();
            });
        }
    }

    /**
     * Set when a splash loads, and cleared by load timeout, load failure and hideSplash; while
     * set, showSplash starts no new load.
     */
    boolean splashHasLoad = false;

    /**
     * Posts to the main thread again even though showSplash already posted this call. The splash
     * is shown into splashContainer as soon as it loads, with no separate show step.
     */
    private void loadSplash() {
        adManager.runInMainThread(() -> {

            gmSplashAd= new GMSplashAd(currActivity, adConfig.splashID);
            //设置SplashAd的事件监听器
            GMSplashAdListener adListener = new GMSplashAdListener() {
                @Override
                public void onAdShow() {
                    //展示广告时会回调该方法
                    Log.i(TAG, "splash ad show success");
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    //展示广告失败时会回调该方法
                    Log.e(TAG, "splash ad show failed " + adError.toString());
                    hideSplash();
                }

                @Override
                public void onAdClicked() {
                    //广告被点击时会回调该方法
                    Log.i(TAG, "splash ad clicked");
                    hideSplash();
                }

                @Override
                public void onAdDismiss() {
                    Log.i(TAG, "splash ad Dismiss");
                    hideSplash();
                }

                @Override
                public void onAdSkip() {
                    //广告被跳过时会回调该方法
                    Log.i(TAG, "splash ad skip");
                    hideSplash();
                }
            };

            gmSplashAd.setAdSplashListener(adListener);

            PangleNetworkRequestInfo pangleRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SPLASH_SLOT_ID");
            //创建广告位
            GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                    .setImageAdSize(mExpressContainer.getWidth(), mExpressContainer.getHeight())
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1.0f)
                    .build();
            gmSplashAd.loadAd(adSlotSplash, pangleRequestInfo, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadSuccess() {
                    //开屏加载成功会回调该方法
                    splashHasLoad = true;
                    Log.i(TAG, "splash ad load success");
                    gmSplashAd.showAd(adManager.splashContainer);
                }

                @Override
                public void onAdLoadTimeout() {
                    //开屏加载超时会回调该方法
                    Log.i(TAG, "splash ad load time out");
                    gmSplashAd=null;
                    splashHasLoad = false;
                }

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    //开屏加载失败会回调该方法
                    Log.e(TAG, "splash ad load failed " + adError.toString());
                    gmSplashAd=null;
                    splashHasLoad = false;

                }
            });
        });
    }


    /**
     * Clears the splash ad and both splash flags and empties splashContainer; it runs on whichever
     * thread delivers the splash callback.
     */
    final void hideSplash() {
        gmSplashAd = null;
        isSplashShowing = false;
        splashHasLoad = false;
        adManager.splashContainer.removeAllViews();
    }

    @Override
    public void showImageInterstitialAd(String customJson) {
        if (!isImageInterstitialReady) {
            return;
        }
        if (gmImageInterstitialAd == null || !gmImageInterstitialAd.isReady()) {
            return;
        }
        GMInterstitialFullAd shownAd = gmImageInterstitialAd;
        gmImageInterstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.i(TAG, "imageInterstitial ad show");

            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.e(TAG, "imageInterstitial ad show fail " + adError.toString());
                gmImageInterstitialAd = null;

            }

            @Override
            public void onInterstitialFullClick() {
                Log.i(TAG, "imageInterstitial ad click");

            }

            @Override
            public void onInterstitialFullClosed() {
                Log.i(TAG, "imageInterstitial ad closed");
                // Releasing the ad on close makes canShowImageInterstitialAd false until the next
                // preload caches one. A next ad that was preloaded while this one showed is kept.
                if (gmImageInterstitialAd == shownAd)
                    gmImageInterstitialAd = null;

            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "imageInterstitial ad complete");

            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "imageInterstitial ad show error");

            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "imageInterstitial ad skip");

            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "imageInterstitial ad opened");

            }

            @Override
            public void onAdLeftApplication() {
                Log.i(TAG, "imageInterstitial ad left Application");

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.i(TAG, "imageInterstitial ad reward");

            }
        });


        adManager.runInMainThread(() -> {
            // Both flags are cleared before the show, letting a preload during display start a new
            // load; the close callback then keeps that newer ad.
            isImageInterstitialReady = false;
            isImageInterstitialLoading = false;
            gmImageInterstitialAd.showAd(currActivity);

        });
    }

    @Override
    public boolean canShowImageInterstitialAd(String placement) {
        if (isImageInterstitialReady) {
            if (gmImageInterstitialAd != null && gmImageInterstitialAd.isReady()) return true;
        }
        return false;
    }

    @Override
    public void preloadImageInterstitialAd(String adID) {
        if (!isInit){
            return;
        }
        if (isImageInterstitialReady) {
            Log.i(TAG, "preloadImageInterstitialAd: imageInterstitial ready");
            return;
        }
        if (isImageInterstitialLoading){
            Log.i(TAG, "preloadImageInterstitialAd: imageInterstitial is loading skip!");
            return;
        }
        gmImageInterstitialAd = new GMInterstitialFullAd(currActivity, adConfig.imageInterstitialID);
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度流量主，可选api
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(DEFAULT_EXPAND_AD_WIDTH, DEFAULT_EXPAND_AD_HEIGHT)
                //自定义加密key 用于服务端奖励验证
                .setUserID(userId)
                .setOrientation(GetApplicationOrientation())
                .build();

        gmImageInterstitialAd.loadAd(adSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "imageInterstitialAd loaded Failed " + adError.toString());
                isImageInterstitialReady = false;
                isImageInterstitialLoading = false;
                gmImageInterstitialAd=null;
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.i(TAG, "imageInterstitialAd loaded success");
            }

            @Override
            public void onInterstitialFullCached() {
                // Only the cached callback makes the ad showable; onInterstitialFullAdLoad just
                // logs.
                isImageInterstitialReady = true;
                isImageInterstitialLoading = false;
                Log.i(TAG, "interstitialAd loaded cached");
            }
        });
        isImageInterstitialLoading = true;
    }


}
