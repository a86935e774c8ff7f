// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a splash slot. The stand-in
// keeps none of its settings: a splash fills its container.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
