// Stand-in for Google Mobile Ads' RewardedAd: the type only; nothing loads or shows one.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
