// Stand-in for the GroMore mediation SDK (an ad service, not rebuilt here): a reward that a network verified.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
