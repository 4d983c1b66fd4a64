/*
 * Full-screen callback attached to each loaded interstitial. Whether the ad is dismissed or fails
 * to show, it clears the manager's interstitial, requests a new one and then runs the game action
 * that was waiting on the ad, so play resumes either way.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velveno.antsmasher.AndroidLauncher;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdsManager.AdsManagerHolder holder;

    public InterstitialCallback(AdsManager.AdsManagerHolder adsManagerHolder) {
        this.holder = adsManagerHolder;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("ADSManagerAndroid", "InterstitialAd -> onAdDismissedFullScreenContent");
        AdsManager manager = holder.manager;
        // Dropping the reference before reloading means AdsTask never shows the same object twice
        // and sees null until the next load succeeds.
        manager.interstitialAd = null;
        manager.loadInterstitial();
        AndroidLauncher.runPendingAction();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("ADSManagerAndroid", "InterstitialAd -> onAdFailedToShowFullScreenContent");
        // As on dismiss: the ad is dropped, a new one requested and the pending game action runs.
        AdsManager manager = holder.manager;
        manager.interstitialAd = null;
        manager.loadInterstitial();
        AndroidLauncher.runPendingAction();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("ADSManagerAndroid", "InterstitialAd -> onAdShowedFullScreenContent");
    }
}
