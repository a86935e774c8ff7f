// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): the dislike dialog of a native ad.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
