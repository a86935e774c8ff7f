// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): the fallback network of a
// splash load. The stand-in loads from the splash ad unit id alone.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adUnitId) {
    }
}
