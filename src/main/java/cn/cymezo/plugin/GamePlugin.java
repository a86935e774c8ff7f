package cn.cymezo.plugin;

import android.content.res.Resources;

public class GamePlugin {

    private static GamePlugin _instance = null;

    public static GamePlugin getInstance() {
        if (_instance == null) {
            _instance = new GamePlugin();
        }
        return _instance;
    }

    /**
     * Pixels to dp for the screen's density, rounded to the nearest whole dp.
     */
    public int Px2Dp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
