/*
 * Callbacks an ad adapter uses to report ad events to the game, grouped by format: interstitial,
 * rewarded video, banner, native and splash. Each format has show, click and error events, and
 * every format except banner also has close.
 */
package cn.cymezo.android.ad;

public interface LeqiAdListener {

    //插屏广告
    void onInterstitialAdShow();

    void onInterstitialAdError(String error, String gamePlayID);

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdLoaded();

    void onInterstitialAdVideoComplete();


    //激励视频广告
    void onRewardAdShow();
    void onRewardAdError(String error, String gamePlayID);
    void onRewardAdClicked();
    void onRewardAdClose();
    void onRewardAdLoaded();
    /**
     * The only callback carrying a reward: the ad ID, two numeric amounts and a transaction ID
     * string.
     */
    void onRewardAdRewarded(String adId, double reward, double custom, String transID);
    void onRewardAdVideoComplete();

    //banner
    void onBannerAdShow();
    void onBannerAdClicked();
    void onBannerAdError(String errCode, String adPlatForm);

    //native
    void onNativeAdShow();

    void onNativeAdError(String errCode, String adPlatForm);

    void onNativeAdClicked();

    void onNativeAdClose();


    //splash
    void onSplashAdShow();
    void onSplashAdError(String errCode, String adPlatForm);
    void onSplashAdClicked();
    void onSplashAdClose();

}
