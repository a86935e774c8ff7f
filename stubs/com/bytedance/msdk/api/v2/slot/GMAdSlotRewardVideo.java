// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a reward video slot. The
// stand-in keeps none of its settings.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotRewardVideo {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.Builder option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.Builder option) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
