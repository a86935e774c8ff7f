// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): the per-network slot options.
// The stand-in keeps none of them.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    public static Builder getGMAdSlotBaiduOption() {
        return new Builder();
    }

    public static Builder getGMAdSlotGDTOption() {
        return new Builder();
    }

    public static class Builder {
        public Builder build() {
            return this;
        }
    }
}
