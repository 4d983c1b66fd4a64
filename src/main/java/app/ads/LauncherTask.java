/*
 * Runnable that performs one consent or ads step for the launcher, chosen by taskType. Type 0
 * tears down the banner manager and opens the privacy options form, whose dismissal leads back
 * here as type 2. Type 1 initializes the Mobile Ads SDK, whose completion loads the banner. Any
 * other type marks ads as allowed and loads the banner. Type 1 and the default case act only when
 * the consent information says ads may be requested.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.velveno.antsmasher.AndroidLauncher;

public final class LauncherTask implements Runnable {
    public final int taskType;
    public final AndroidLauncher launcher;

    public LauncherTask(AndroidLauncher androidLauncher, int taskType) {
        this.taskType = taskType;
        this.launcher = androidLauncher;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                AndroidLauncher androidLauncher = this.launcher;
                // Without a consent manager nothing happens, and the existing banner stays.
                if (androidLauncher.consentManager != null) {
                    if (androidLauncher.bannerManager != null) {
                        androidLauncher.bannerManager.destroy();
                        androidLauncher.bannerManager = null;
                    }
                    UserMessagingPlatform.showPrivacyOptionsForm(androidLauncher, new ConsentDismissedListener(androidLauncher, 0));
                }
                break;
            case 1:
                AndroidLauncher androidLauncher2 = this.launcher;
                // The conditions short-circuit, so adsStarted is flipped only when consent allows
                // ads. Since getAndSet returns the old value, only the first such call initializes
                // the SDK.
                if (androidLauncher2.consentManager != null && androidLauncher2.consentManager.consentInformation.canRequestAds() && !androidLauncher2.adsStarted.getAndSet(true)) {
                    Log.d("AndroidLauncher", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
                    MobileAds.initialize(androidLauncher2, new MobileAdsInitListener(androidLauncher2));
                }
                break;
            default:
                AndroidLauncher androidLauncher3 = this.launcher;
                if (androidLauncher3.consentManager != null && androidLauncher3.consentManager.consentInformation.canRequestAds()) {
                    AndroidLauncher.game.canShowAds = true;
                    androidLauncher3.loadBanner();
                }
                break;
        }
    }
}
