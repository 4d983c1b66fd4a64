/*
 * Completion listener for Mobile Ads SDK initialization that loads the banner through the launcher
 * once the SDK is ready. The initialization status is not inspected, so the banner load is
 * attempted whatever it reports.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velveno.antsmasher.AndroidLauncher;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    public final AndroidLauncher launcher;

    public MobileAdsInitListener(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AndroidLauncher androidLauncher = this.launcher;
        androidLauncher.getClass();
        Log.d("AndroidLauncher", "Google Mobile Ads Initialization Complete");
        androidLauncher.loadBanner();
    }
}
