package cn.cymezo.android.ad;

/**
 * AdManager finds implementations by name as cn.cymezo.android.ad.<subAdPlatform>AdAdapter and
 * creates them with newInstance(). Each one needs a public no-argument constructor in that
 * package.
 */
public interface IAdAdapter {
    public void init(AdManager adManager, LeqiAdListener listener, AdConfig adConfig);

    public void showBannerAd(String adID, String extraInfo);

    public void hideBannerAd();

    public void preloadInterstitialAd(String adID, String extraInfo);

    public void preloadRewardVideoAd(String adID, String extraInfo);

    public void showInterstitialAd(String extraInfo);

    public void showRewardAd(String extraInfo);

    public boolean canShowInterstitialAd(String extraInfo);

    public boolean canShowRewardAd(String extraInfo);

    public void showNative(float width, float height, float left, float top);

    public void hideNative();

    public void showSplash(String extraInfo);

    public void showImageInterstitialAd(String extraInfo);

    public boolean canShowImageInterstitialAd(String extraInfo);

    public void preloadImageInterstitialAd(String extraInfo);


}
