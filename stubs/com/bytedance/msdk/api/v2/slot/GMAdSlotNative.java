// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a native slot. The stand-in
// keeps the image size, how many ads a load gives and the style type (1: template ads).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    public final int width;
    public final int height;
    public final int adCount;
    public final int adStyleType;

    private GMAdSlotNative(Builder builder) {
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
        adStyleType = builder.adStyleType;
    }

    public static class Builder {
        private int width;
        private int height;
        private int adCount = 1;
        private int adStyleType;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
