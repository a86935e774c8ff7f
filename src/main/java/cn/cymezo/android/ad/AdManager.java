/*
 * Singleton that loads one platform ad adapter and forwards the game's ad calls to it. Init runs
 * only once. It stores the activity and listener, and posts the creation of banner, native and
 * splash containers over the activity's content view to the main thread. It then parses the JSON
 * config with Gson and builds the adapter by class name. Every other public ad method delegates to
 * that adapter, so Init must come first.
 */
package cn.cymezo.android.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;

public class AdManager {
    /**
     * Set before the config is parsed, so a second Init returns early even if the first one threw.
     */
    private boolean initialized = false;
    private static AdManager instance = null;
    private Activity activity;
    private LeqiAdListener adListener;
    private IAdAdapter adInstance;
    /**
     * Static, so the containers are added to the content view only once per process.
     */
    private static boolean initContainer = false;
    /**
     * These stay null until the runnable posted by Init has run on the main thread.
     */
    public static ViewGroup mExpressContainer;
    public static ViewGroup bannerContainer;
    public static ViewGroup nativeContainer;
    public static ViewGroup splashContainer;

    public static boolean isInterstitialAdShowing;
    public static boolean isRewardAdShowing;

    public static AdManager GetInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void Init(final Activity activity, final String adConfig, LeqiAdListener listener) {
        if (initialized) {
            Log.e("cn.cymezo.android.ad", "AdManager has been initialized!");
            return;
        }
        this.activity = activity;
        initialized = true;
        this.adListener = listener;

        // Needs the activity stored above, because runInMainThread takes its looper from
        // getActivity().
        runInMainThread(() -> {
            if (!initContainer) {
                initContainer = true;
                mExpressContainer = activity.findViewById(android.R.id.content);
                bannerContainer = new FrameLayout(activity);
                nativeContainer = new FrameLayout(activity);
                splashContainer = new FrameLayout(activity);
                // Added in this order, so the splash container draws above native, and native
                // draws above banner.
                mExpressContainer.addView(bannerContainer);
                mExpressContainer.addView(nativeContainer);
                mExpressContainer.addView(splashContainer);
            }
        });
        Gson gson = new Gson();
        LeqiAdConfigs config = gson.fromJson(adConfig, LeqiAdConfigs.class);
        String subAdPlatform = config.subAdPlatform;
        // A missing or empty subAdPlatform falls back to Maplehaze, which loads
        // MaplehazeAdAdapter.
        if (subAdPlatform == null || "".equals(subAdPlatform)) {
            subAdPlatform = "Maplehaze";
        }
        try {
            // adapter class is resolved by name, e.g. cn.cymezo.android.ad.MaplehazeAdAdapter
            Class<?> adapterClass = Class.forName("cn.cymezo.android.ad." + subAdPlatform + "AdAdapter");
            adInstance = (IAdAdapter) adapterClass.newInstance();
            // Only the first entry of adConfigs reaches the adapter; an empty or missing array
            // throws here and is rethrown below.
            adInstance.init(this, listener, config.adConfigs[0]);
        } catch (Exception e) {
            // An unknown class, a class that is not an IAdAdapter, a class with no public
            // no-argument constructor, or a failing adapter init all surface as an unchecked
            // exception from Init.
            throw new RuntimeException(e);
        }
    }

    public LeqiAdListener getAdListener() {
        return adListener;
    }

    public void runInMainThread(Runnable runner) {
        // Posts to the main looper, so the runner runs later even when called from the main
        // thread.
        new Handler(getActivity().getMainLooper()).post(runner);
    }

    public Activity getActivity() {
        return activity;
    }

    public void showBannerAd(String adID, String extraInfo) {
        adInstance.showBannerAd(adID, extraInfo);
    }

    public void hideBannerAd() {
        adInstance.hideBannerAd();
    }

    public void preloadInterstitialAd(String adID, String extraInfo) {
        adInstance.preloadInterstitialAd(adID, extraInfo);
    }

    public void preloadRewardVideoAd(String adID, String extraInfo) {
        adInstance.preloadRewardVideoAd(adID, extraInfo);
    }

    public void showInterstitialAd(String extraInfo) {
        adInstance.showInterstitialAd(extraInfo);
    }

    public void showRewardAd(String extraInfo) {
        adInstance.showRewardAd(extraInfo);
    }

    public boolean canShowInterstitialAd(String extraInfo) {
        return adInstance.canShowInterstitialAd(extraInfo);
    }

    public boolean canShowRewardAd(String extraInfo) {
        return adInstance.canShowRewardAd(extraInfo);
    }

    public void showNative(float width, float height, float left, float top) {
        adInstance.showNative(width, height, left, top);
    }

    public void hideNative() {
        adInstance.hideNative();
    }

    public void showSplash(String extraInfo) {
        adInstance.showSplash(extraInfo);
    }

    public void showImageInterstitialAd(String extraInfo) {
        adInstance.showImageInterstitialAd(extraInfo);
    }

    public boolean canShowImageInterstitialAd(String extraInfo) {
        return adInstance.canShowImageInterstitialAd(extraInfo);
    }

    public void preloadImageInterstitialAd(String extraInfo) {
        adInstance.preloadImageInterstitialAd(extraInfo);
    }
}
