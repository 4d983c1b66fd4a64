/*
 * Banner listener that only logs load failures; on a successful load it shows the banner only when
 * the game's canShowAds flag is set.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velveno.antsmasher.AndroidLauncher;

public final class BannerAdListener extends AdListener {
    public final AdsManager manager;

    public BannerAdListener(AdsManager adsManager) {
        this.manager = adsManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.i("ADSManagerAndroid", "BannerAds -> onAdFailedToLoad");
    }

    @Override
    public final void onAdLoaded() {
        Log.i("ADSManagerAndroid", "BannerAds -> onAdLoaded");
        // The banner is hidden first, so it ends up visible only when canShowAds is true.
        manager.bannerView.setVisibility(View.GONE);
        if (AndroidLauncher.game.canShowAds) {
            manager.bannerView.setVisibility(View.VISIBLE);
        }
    }
}
