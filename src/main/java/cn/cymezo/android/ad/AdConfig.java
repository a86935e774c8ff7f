/*
 * Settings holder for one ad platform: flags for each ad format, app credentials and ad unit IDs.
 * AdManager passes the first entry of the parsed config to the adapter's init.
 */
package cn.cymezo.android.ad;

public class AdConfig {

    public String adID;
    public boolean enableInterstitial = false;
    public boolean enableReward = false;
    public boolean enableBanner = false;
    public boolean enableNative;
    public boolean enableSplash;

    public String appID = "";
    public String rewardID = "";
    public String nativeID;

    public String splashID;
    public String interstitialID = "";
    public String bannerID = "";
    public String appKey = "";
    public boolean serverReward;

    public String extraInfo = "";
    public String imageInterstitialID = "";


}
