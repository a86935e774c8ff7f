// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): the ECPM of a shown ad.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String preEcpm;
    private final String adNetworkRitId;

    public GMAdEcpmInfo(String preEcpm, String adNetworkRitId) {
        this.preEcpm = preEcpm;
        this.adNetworkRitId = adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }
}
