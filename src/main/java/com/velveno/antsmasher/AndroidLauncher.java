/*
 * Hosts the libGDX game in an Android activity and stacks a bottom-anchored banner ad in the same
 * RelativeLayout. The constructor builds the Play Games helper and the game, which is stored in a
 * static field. onCreate then builds the layout, starts Play Games, asks for ad consent and runs a
 * LauncherTask. The show, hide and refresh banner calls set the game's canShowAds flag where
 * needed and post AdsTask work to the UI thread. The lifecycle methods pause, resume and tear down
 * the banner and its retry and network timers, and onResume also drives Play Games sign-in from
 * the helper's status code.
 */
package com.velveno.antsmasher;

import app.play.GameOverRunnable;
import app.play.PlayScreen;
import app.play.PlayScreen2;
import app.play.RetryLevelRunnable;
import app.play.ReturnToMenuRunnable;
import app.play.StartLevelRunnable;

import app.compat.PlatformCompat;

import consent.ConsentFailureListener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdConsent;
import app.ads.AdsManager;
import app.ads.AdsTask;
import app.ads.AntSmasherGame;
import app.ads.BannerAdListener;
import ads.ConsentSuccessListener;
import app.ads.InsetsListener;
import app.ads.LauncherTask;
import app.ads.PlayServicesCallback;
import app.ads.PlayServicesHelper;
import app.util.GameSettings;

public class AndroidLauncher extends AndroidApplication {
    public AdsManager bannerManager;
    public AdConsent consentManager;
    /**
     * Static and replaced by each constructor call, so runPendingAction and the banner methods
     * always see the game of the most recently created activity.
     */
    public static AntSmasherGame game;
    public RelativeLayout layout;

    public final AtomicBoolean adsStarted;

    public final boolean playGamesEnabled;
    public final PlayServicesHelper playGames;
    public boolean insetsRecorded;

    /**
     * Chooses a follow-up action from game.screenType and posts it to the libGDX render thread.
     * Type 3 finishes the game on playScreen. Types 1, 2 and 4 start, leave or retry a level on
     * playScreen2. Any other value, or a null target screen, does nothing.
     */
    public static void runPendingAction() {
        int i = game.screenType;
        if (i == 3) {
            PlayScreen gameScreen = game.playScreen;
            if (gameScreen != null) {
                Gdx.app.postRunnable(new GameOverRunnable(gameScreen));
                return;
            }
            return;
        }
        PlayScreen2 levelScreen = game.playScreen2;
        if (levelScreen != null) {
            int i2 = game.screenType;
            if (i2 == 1) {
                Gdx.app.postRunnable(new StartLevelRunnable(levelScreen));
            } else if (game.screenType == 2) {
                Gdx.app.postRunnable(new ReturnToMenuRunnable(levelScreen));
            } else if (game.screenType == 4) {
                Gdx.app.postRunnable(new RetryLevelRunnable(levelScreen));
            }
        }
    }

    /**
     * Clears canShowAds before posting AdsTask mode 2, so a banner built later by loadBanner
     * starts out hidden. Without a banner manager it only logs.
     */
    public final void hideBanner() {
        if (bannerManager != null) {
            Log.d("AndroidLauncher", "________ hideBanner");
            game.canShowAds = false;
            bannerManager.activity.runOnUiThread(new AdsTask(bannerManager, 2));
        } else {
            Log.d("AndroidLauncher", "________ mADSManagerAndroid NULL");
        }
    }

    /**
     * Needs layout from onCreate, because the banner view is added to it. Builds the AdsManager,
     * sizes an adaptive banner to the usable width, loads it, pins it to the bottom centre above
     * the game view, and then loads an interstitial.
     */
    public final void loadBanner() {
        game.settings.load();
        GameSettings.preferences.getInteger("underAge", 20);

        AdsManager manager = new AdsManager();
        manager.lastShownTime = 0L;
        manager.retryCount = 0;
        manager.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        manager.activity = this;
        // Backdates the last-shown time by 240000 ms, which is four minutes, in place of the 0 set
        // above.
        manager.lastShownTime = System.currentTimeMillis() - 240000L;
        bannerManager = manager;
        bannerManager.launcher = this;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidth;
        // On API 30 and later the width is the window bounds less the left and right system bar
        // insets. Older versions use the full display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            adWidth = windowMetrics.getBounds().width() - (insets.left + insets.right);
        } else {
            adWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // The ad size API takes dp, so the pixel width is divided by density. For example, 1080 px
        // at density 2.75 gives 392 dp.
        AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / displayMetrics.density));
        bannerManager.bannerView = new AdView(getApplicationContext());
        bannerManager.bannerView.setLayerType (View.LAYER_TYPE_SOFTWARE, null);
        bannerManager.bannerView.setAdListener(new BannerAdListener(bannerManager));
        bannerManager.bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerManager.bannerView.setAdSize(adSize);
        AdRequest adRequest = bannerManager.buildAdRequest();
        bannerManager.bannerView.loadAd(adRequest);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Visibility follows the current canShowAds flag, so the banner respects a show or hide
        // that happened before this call.
        if (bannerManager.launcher.game.canShowAds) {
            bannerManager.bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerManager.bannerView.setVisibility(View.GONE);
        }
        layout.addView(bannerManager.bannerView, layoutParams);
        // Keeps the banner drawn above the game view that was added to the same layout first.
        bannerManager.bannerView.bringToFront();
        bannerManager.loadInterstitial();
    }

    /**
     * If no app can handle the market URI, the ActivityNotFoundException is swallowed and nothing
     * opens.
     */
    public final void openMarketPage(String packageName){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(packageName))));
        } catch (android.content.ActivityNotFoundException anfe) {
        }
    }

    /**
     * The helper starts uninitialized with sign-in status -1, which onResume reads as needing a
     * full sign-in. It is marked initialized only in onCreate.
     */
    public AndroidLauncher() {
        adsStarted = new AtomicBoolean(false);
        insetsRecorded = false;
        playGamesEnabled = true;
        PlayServicesHelper playServicesHelper = new PlayServicesHelper();
        playServicesHelper.initialized = false;
        playServicesHelper.signInStatus = -1;
        playGames = playServicesHelper;
        game = new AntSmasherGame(this, playServicesHelper);

    }

    public final void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.antsmasher")));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Sets canShowAds and posts AdsTask mode 0 to the UI thread.
     */
    public final void showBanner() {
        if (bannerManager != null) {
            Log.d("AndroidLauncher", "________ showBanner");
            game.canShowAds = true;
            bannerManager.activity.runOnUiThread(new AdsTask(bannerManager, 0));
        } else {
            Log.d("AndroidLauncher", "________ mADSManagerAndroid NULL");
        }
    }

    /**
     * Posts AdsTask mode 1. Without a banner manager it runs the pending screen action directly,
     * so game flow still moves on when there are no ads.
     */
    public final void refreshBanner() {
        if (bannerManager != null) {
            bannerManager.activity.runOnUiThread(new AdsTask(bannerManager, 1));
        } else {
            runPendingAction();
        }
    }

    /**
     * Vibrates for 200 ms if the device has a vibrator. On API 26 and later it uses a
     * VibrationEffect from PlatformCompat and skips the call if that returns null. A
     * NullPointerException thrown by vibrate is only logged.
     */
    public final void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibe = PlatformCompat.createDefaultOneShotVibration(200);
                if (vibe != null) {
                    try {
                        v.vibrate(vibe);
                    } catch (NullPointerException e) {
                        Log.d("AndroidLauncher", "NullPointerException");
                    }
                }
            } else {
                v.vibrate(200);
            }
        }
    }


    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        // Window features must be requested before setContentView runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Before API 30 fullscreen is set through window flags. Later versions rely on the
        // immersive mode set in the configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        config.useWakelock = true;
        // Creates the game's rendering view. It is added to the layout first so that the banner
        // added later sits on top.
        View gameView = initializeForView (game, config);
        layout.addView(gameView);
        if (playGamesEnabled) {
            Log.d("GPGSImpl", "init()");
            playGames.activity = this;
            PlayGamesSdk.initialize(this);
            // The sign-in client is assigned before initialized is set, and onResume only touches
            // the client when initialized is true.
            playGames.signInClient = PlayGames.getGamesSignInClient(this);
            playGames.initialized = true;
        }

        // One AdConsent instance is shared through a static field and reused by later activity
        // instances.
        if (AdConsent.instance == null) {
            AdConsent.instance = new AdConsent (this);
        }
        consentManager = AdConsent.instance;

        // The same listener is handed to both the success and the failure callback.
        InsetsListener consentFormShowListener = new InsetsListener (this);
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this).build();
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();
        try {
            consentManager.consentInformation.requestConsentInfoUpdate(this, parameters,
                    new ConsentSuccessListener(this, consentFormShowListener),
                    new ConsentFailureListener(consentFormShowListener));
        } catch (Exception e) {
            // A failure to start the consent request is only logged, and onCreate continues.
            Log.d("AdsConsentManager", "Exception");
        }

        // onCreate runs on the UI thread, so runOnUiThread runs this task at once, before
        // setContentView.
        runOnUiThread(new LauncherTask(this, 1));
        setContentView (layout);
        // On API 35 and later window insets are handled by an InsetsListener attached to the decor
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final View rootView = getWindow() != null ? getWindow().getDecorView() : null;
            if (rootView != null) {
                InsetsListener listener = new InsetsListener (this);
                ViewCompat.setOnApplyWindowInsetsListener (rootView, listener);
            }
        }
    }

    /**
     * Pauses the banner and cancels its retry and network timers before the activity pauses.
     * onResume restarts them.
     */
    @Override
    public final void onPause() {
        if (bannerManager != null) {
            if (bannerManager.bannerView != null) {
                bannerManager.bannerView.pause();
            }
            if (bannerManager.loadRetryTimer != null) {
                bannerManager.loadRetryTimer.cancel();
            }
            if (bannerManager.networkWatchTimer != null) {
                bannerManager.networkWatchTimer.cancel();
            }
        }
        super.onPause();
    }

    /**
     * Acts on the Play Games status. -1 starts an interactive sign-in with callback mode 3, 1
     * checks authentication with callback mode 0, and 0 or any other value does nothing beyond
     * logging. Both calls are skipped unless the helper is initialized. Afterwards it resumes the
     * banner and restarts the timers that onPause cancelled.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (playGamesEnabled) {
            int gpgsStatus = playGames.signInStatus;
            if (gpgsStatus == -1) {
                Log.d("AndroidLauncher", "___ onResume() GPGS getSignInStatus() = -1");
                Log.d("GPGSImpl", "connect()");
                if (playGames.initialized) {
                    playGames.signInClient.signIn().addOnCompleteListener(new PlayServicesCallback(playGames, 3));
                }
            } else if (gpgsStatus == 0) {
                Log.d("AndroidLauncher", "___ onResume() GPGS getSignInStatus() = 0");
            } else if (gpgsStatus == 1) {
                Log.d("AndroidLauncher", "___ onResume() GPGS getSignInStatus() = 1");
                Log.d("GPGSImpl", "signInSilently()");
                if (playGames.initialized) {
                    playGames.signInClient.isAuthenticated().addOnCompleteListener(new PlayServicesCallback(playGames, 0));
                }
            }
        }
        if (bannerManager != null) {
            if (bannerManager.bannerView != null) {
                bannerManager.bannerView.resume();
            }
            bannerManager.startLoadRetry();
            bannerManager.startNetworkWatch();
        }
    }

    /**
     * Releases the banner manager before the activity's own teardown.
     */
    @Override
    public final void onDestroy() {
        if (bannerManager != null) {
            bannerManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
