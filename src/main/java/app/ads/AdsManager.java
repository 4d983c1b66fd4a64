/*
 * Keeps one interstitial ad ready and owns the banner view and the two retry timers.
 * loadInterstitial builds a request and loads the ad, using the activity field as the context. A
 * successful load stores the ad, clears the retry state and attaches InterstitialCallback; a
 * failed load hands off to startLoadRetry, whose timer reloads after 15 seconds if the network is
 * up. AdsTask reads interstitialAd and lastShownTime to decide whether to show an ad, and
 * InterstitialCallback clears the ad and reloads after each showing. The activity field must be
 * set before any load or network check, since both use it as the Android context.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.velveno.antsmasher.AndroidLauncher;

public final class AdsManager {
    public AndroidLauncher activity;
    public AndroidLauncher launcher;

    public String adUnitId;
    /**
     * Time in epoch milliseconds of the last interstitial shown; 0 means none yet, which AdsTask
     * treats as allowing an immediate show.
     */
    public long lastShownTime = 0;

    public AdView bannerView;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    public CountDownTimer loadRetryTimer;
    public CountDownTimer networkWatchTimer;
    /**
     * Counts timer-driven reload attempts since the last successful load; onAdLoaded resets it to
     * 0.
     */
    public int retryCount = 0;

    public AdsManager() {
    }

    /**
     * Wraps the manager so InterstitialCallback can reach it to clear or reload its interstitial.
     */
    public static final class AdsManagerHolder {
        final AdsManager manager;

        AdsManagerHolder(AdsManager adsManager) {
            manager = adsManager;
        }
    }

    public final AdRequest buildAdRequest() {
        Log.i("ADSManagerAndroid", "getAdRequest -> loadAd personalized ads");
        return new AdRequest.Builder().build();
    }

    public final void loadInterstitial() {
        AdRequest adRequest = buildAdRequest();
        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {
                Log.d("ADSManagerAndroid", "InterstitialAd -> onAdFailedToLoad : " + adError.getMessage());
                interstitialAd = null;

                // Only the retry timer raises retryCount. The first failure (count 0) schedules a
                // retry, and that load fails at count 1 and schedules another. The next failure,
                // at count 2, stops retrying, so there are three attempts in all until a load
                // succeeds.
                if (retryCount >= 2) {
                    if (loadRetryTimer != null) {
                        loadRetryTimer.cancel();
                        loadRetryTimer = null;
                    }
                } else {
                    startLoadRetry();
                }
            }

            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                Log.i("ADSManagerAndroid", "InterstitialAd -> onAdLoaded");
                interstitialAd = ad;

                // A successful load cancels any pending retry, so a stale timer cannot start a
                // second load.
                if (loadRetryTimer != null) {
                    loadRetryTimer.cancel();
                    loadRetryTimer = null;
                }

                retryCount = 0;
                // The callback clears this ad and requests a fresh one once it is dismissed or
                // fails to show.
                ad.setFullScreenContentCallback(new InterstitialCallback(new AdsManagerHolder(AdsManager.this)));
            }
        };
        InterstitialAd.load(activity, adUnitId, adRequest, callback);
    }

    /**
     * Releases the banner, drops the ad references and cancels both timers so that no retry fires
     * after teardown.
     */
    public final void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (rewardedAd != null) {
            rewardedAd = null;
        }

        if (loadRetryTimer != null) {
            loadRetryTimer.cancel();
            loadRetryTimer = null;
        }

        if (networkWatchTimer != null) {
            networkWatchTimer.cancel();
            networkWatchTimer = null;
        }
    }

    public final void startLoadRetry() {
        if (loadRetryTimer != null) {
            loadRetryTimer.cancel();
        } else {
            // Runs 15 s with 1 s ticks, and only onFinish acts. The timer is created once and
            // reused: a later call cancels and restarts it, so pending retries never stack.
            loadRetryTimer = new CountDownTimer(15000, 1000) {
                public final void onFinish() {
                    // With no connection the attempt is not spent: the timer restarts and
                    // retryCount stays unchanged. If an ad arrived meanwhile, nothing is loaded.
                    if (isNetworkAvailable(AdsManager.this)) {
                        if (interstitialAd == null) {
                            retryCount++;
                            loadInterstitial();
                        }
                    } else {
                        startLoadRetry();
                    }
                }

                public final void onTick(long millisUntilFinished) {
                }
            };
        }
        loadRetryTimer.start();
    }

    public final void startNetworkWatch() {
        if (networkWatchTimer != null) {
            networkWatchTimer.cancel();
        } else {
            // Re-arms itself every 15 s while offline and stops once a connection is seen; it
            // never starts a load itself.
            networkWatchTimer = new CountDownTimer(15000, 1000) {
                public final void onFinish() {
                    if (!isNetworkAvailable(AdsManager.this)) {
                        startNetworkWatch();
                    }
                }

                public final void onTick(long millisUntilFinished) {
                }
            };
        }
        networkWatchTimer.start();
    }

    /**
     * Counts only Wi-Fi or cellular transport as online. No active network, no capabilities, or
     * any other transport such as Ethernet alone gives false.
     */
    public static boolean isNetworkAvailable(AdsManager adsManager) {
        ConnectivityManager cm = (ConnectivityManager) adsManager.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.d("ADSManagerAndroid", "2_ConnectingInternet -> wifi");
                    return true;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.d("ADSManagerAndroid", "2_ConnectingInternet -> cellular");
                    return true;
                } else {
                    Log.d("ADSManagerAndroid", "2_ConnectingInternet -> Not connected");
                }
            }
        }
        return false;
    }
}
