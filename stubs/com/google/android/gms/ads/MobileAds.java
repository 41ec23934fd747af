// Stand-in for the ad SDK, which no registry serves: an ad network that always has an ad on hand.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on every call, unlike the SDK, which returns a singleton.
        return new RewardedVideoAd();
    }
}
