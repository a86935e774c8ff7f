// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a banner slot. The stand-in
// keeps the image size, the size of the banner view.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public final int width;
    public final int height;

    private GMAdSlotBanner(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(width, height);
        }
    }
}
