package cn.cymezo.android.ad;

/**
 * Filled by Gson from the config JSON that the game hands to init. subAdPlatform names the
 * adapter, and AdManager uses only the first entry of adConfigs.
 */
public class LeqiAdConfigs {

    public String subAdPlatform;
    public AdConfig[] adConfigs;
}
