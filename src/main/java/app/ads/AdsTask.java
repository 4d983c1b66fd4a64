/*
 * Runnable that performs one ad action chosen by taskType: 0 shows the banner, 1 tries to show the
 * interstitial, and any other value hides the banner.
 */
package app.ads;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velveno.antsmasher.AndroidLauncher;

public final class AdsTask implements Runnable {
    public final AdsManager manager;
    public final int taskType;

    public AdsTask(AdsManager manager, int taskType) {
        this.taskType = taskType;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                if (manager.bannerView != null) {
                    manager.bannerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                AdsManager manager = this.manager;
                InterstitialAd interstitialAd = manager.interstitialAd;

                if (interstitialAd != null) {
                    long currentTime = System.currentTimeMillis();
                    Log.d("ADSManagerAndroid", "InterstitialAd time = " + (currentTime - manager.lastShownTime));

                    // Interstitials are spaced more than 120 s apart. With lastShownTime 100000
                    // and now 190000 the gap is 90000, so no ad shows and the pending game action
                    // runs at once. The timestamp is set before show, so the gap counts from the
                    // attempt.
                    if (manager.lastShownTime == 0 || currentTime - manager.lastShownTime > 120_000) {
                        manager.lastShownTime = currentTime;

                        // Immersive mode is requested only on API 35 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            manager.interstitialAd.setImmersiveMode(true);
                        }
                        manager.interstitialAd.show(manager.activity);
                    } else {
                        // When no ad is shown the waiting game action still runs here; otherwise
                        // only InterstitialCallback would run it.
                        AndroidLauncher.runPendingAction();
                    }
                } else {
                    Log.d("ADSManagerAndroid", "InterstitialAd -> Ad did not load");
                    // A missing ad triggers a fresh load for next time and never holds back the
                    // game action.
                    manager.loadInterstitial();
                    AndroidLauncher.runPendingAction();
                }
                break;
            }
            default: {
                if (manager.bannerView != null) {
                    manager.bannerView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
