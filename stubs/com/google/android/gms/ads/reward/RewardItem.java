// Stand-in for the ad SDK, which no registry serves: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Empty here, while the SDK's reward has getType and getAmount.
 */
public interface RewardItem {
}
