/*
 * Static entry points for the C# layer. Each method forwards to the AdManager singleton, so init
 * must run before the rest, and the can-show methods return the adapter's answer unchanged.
 */
package cn.cymezo.android.ad;

import android.app.Activity;

/*
* C#层调用java中可以使用这个类调用
* */
public class LeqiAdBridge {

    public static Activity androidPlayerActivity; //U3D 游戏Activity
    /**
     * Overwritten on every init call, even when AdManager ignores a repeated Init, so it can then
     * differ from the listener the adapter received.
     */
    public static LeqiAdListener adListener;


    /**
     * The config string is JSON parsed into LeqiAdConfigs; a bad platform name or config makes
     * this throw a RuntimeException.
     */
    public static void init(final Activity activity, final String adConfig, LeqiAdListener listener) {
        adListener = listener;
        AdManager.GetInstance().Init(activity, adConfig, listener);
    }

    public static void showBannerAd(String adID, String extraInfo) {
        AdManager.GetInstance().showBannerAd(adID, extraInfo);
    }

    public static void hideBannerAd() {
        AdManager.GetInstance().hideBannerAd();
    }

    public static void preloadInterstitialAd(String adID, String extraInfo) {
        AdManager.GetInstance().preloadInterstitialAd(adID, extraInfo);
    }

    public static void preloadRewardVideoAd(String adID, String extraInfo) {
        AdManager.GetInstance().preloadRewardVideoAd(adID, extraInfo);
    }

    public static void showInterstitialAd(String extraInfo) {
        AdManager.GetInstance().showInterstitialAd(extraInfo);
    }

    public static void showRewardAd(String extraInfo){
        AdManager.GetInstance().showRewardAd(extraInfo);
    }
    public static boolean canShowInterstitialAd(String extraInfo) {
        return AdManager.GetInstance().canShowInterstitialAd(extraInfo);
    }

    public static boolean canShowRewardAd(String extraInfo) {
        return AdManager.GetInstance().canShowRewardAd(extraInfo);
    }


    /**
     * Width, height, left and top pass through unchanged; this layer does no unit conversion.
     */
    public static void showNative(float width, float height, float left, float top) {
        AdManager.GetInstance().showNative(width, height, left, top);
    }

    public static void hideNative() {
        AdManager.GetInstance().hideNative();
    }

    public static void showSplash(String extraInfo) {
        AdManager.GetInstance().showSplash(extraInfo);
    }


    public static void showImageInterstitialAd(String extraInfo) {
        AdManager.GetInstance().showImageInterstitialAd(extraInfo);
    }

    public static boolean canShowImageInterstitialAd(String extraInfo) {
        return AdManager.GetInstance().canShowImageInterstitialAd(extraInfo);
    }

    /**
     * Takes no ad ID, unlike the other preload calls; only extraInfo reaches the adapter.
     */
    public static void preloadImageInterstitialAd(String extraInfo) {
        AdManager.GetInstance().preloadImageInterstitialAd(extraInfo);
    }

}
