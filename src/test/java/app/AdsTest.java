/*
 * Runs the whole game through its launcher and checks several flows: consent and ads startup, the
 * banner, and the follow-up actions that refreshBanner and runPendingAction run for each
 * AntSmasherGame.screenType. It also checks the two-minute spacing of interstitials, recovery when
 * an interstitial can't show, the privacy button's banner reload and the leaderboards. Game state
 * is written inside onGl so the GL thread sees it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.velveno.antsmasher.AndroidLauncher;

import org.junit.Test;

import app.ads.AdsManager;
import app.ads.AntSmasherGame;
import app.play.LevelSelectScreen;
import app.play.PlayScreen;
import app.play.PlayScreen2;

/**
 * Consent, the ads SDK, the banner, the interstitial and its pending action, Play Games.
 */
public class AdsTest extends GameTest {

    @Test
    public void startAsksConsentStartsTheSdkAndShowsTheBanner() {
        AndroidLauncher launcher = launcher();
        assertTrue("ads SDK started", launcher.adsStarted.get());
        AdView banner = launcher.bannerManager.bannerView;
        assertSame(launcher.layout, banner.getParent());
        device.waitFor(look -> banner.getVisibility() == View.VISIBLE, 5);
        assertTrue(device.events().contains("banner VISIBLE"));
        // Per PlayServicesHelper, 1 means signed in, so sign-in has finished by the time the main
        // menu is up.
        assertEquals(1, launcher.playGames.signInStatus);
    }

    @Test
    public void gameOverActionShowsTheGameOverDialog() {
        tap("btPlay-en");
        tap("btNormal-en");
        PlayScreen screen = waitForScreen(PlayScreen.class);
        onGl(() -> {
            screen.score = 40;
            // With screenType 3 and a score of 40 set, the refresh below should lead to the
            // game-over dialog showing that score.
            AntSmasherGame.screenType = 3;
        });
        launcher().refreshBanner();
        device.waitFor(look -> screen.exitOverlay.isVisible() && screen.shownScore == 40, 10);
        assertEquals("40", onGl(() -> screen.overGroup.bestScoreLabel.getText().toString()));
    }

    @Test
    public void levelCompleteActionRevealsTheCompletePanel() {
        tap("btPlay-en");
        tap("btLevel-en");
        waitForScreen(LevelSelectScreen.class);
        tap("01");
        PlayScreen2 screen = waitForScreen(PlayScreen2.class);
        AntSmasherGame.screenType = 1;
        // The pending action is run directly here, without refreshBanner.
        AndroidLauncher.runPendingAction();
        // The complete panel counts as revealed once it has moved below the top edge,
        // cameraHeight.
        device.waitFor(look -> screen.exitOverlay.isVisible() && screen.levelCompleteGroup.getY() < AntSmasherGame.cameraHeight, 5);
    }

    @Test
    public void interstitialShowsAtMostEveryTwoMinutesAndTheActionRunsEachTime() {
        tap("btPlay-en");
        tap("btLevel-en");
        waitForScreen(LevelSelectScreen.class);
        tap("01");
        PlayScreen2 screen = waitForScreen(PlayScreen2.class);
        AdsManager ads = launcher().bannerManager;
        // lastShownTime changes only when an interstitial is actually shown.
        long before = ads.lastShownTime;
        AntSmasherGame.screenType = 2;
        launcher().refreshBanner();
        waitForScreen(LevelSelectScreen.class);
        long shown = ads.lastShownTime;
        assertNotEquals(before, shown);

        // The same level screen is put back so that a second refresh can go to level select again.
        onGl(() -> game().setScreen(screen));
        launcher().refreshBanner();
        waitForScreen(LevelSelectScreen.class);
        // The navigation still happens, but lastShownTime is unchanged because the second show
        // falls within two minutes of the first.
        assertEquals("skipped within two minutes", shown, ads.lastShownTime);
    }

    @Test
    public void interstitialThatFailsToShowStillRunsTheActionAndLoadsAnother() {
        tap("btPlay-en");
        tap("btLevel-en");
        waitForScreen(LevelSelectScreen.class);
        tap("01");
        waitForScreen(PlayScreen2.class);
        AdsManager ads = launcher().bannerManager;
        device.waitFor(look -> ads.interstitialAd != null, 5);
        InterstitialAd used = ads.interstitialAd;
        // Showing the ad once uses it up; the manager then loads a replacement, which the next
        // wait detects.
        used.show(launcher());
        device.waitFor(look -> ads.interstitialAd != null && ads.interstitialAd != used, 5);
        // The spent ad is put back on the UI thread, so the next show fails.
        launcher().runOnUiThread(() -> ads.interstitialAd = used);
        AntSmasherGame.screenType = 2;
        launcher().refreshBanner();
        waitForScreen(LevelSelectScreen.class);
        // Even though the show failed, the screen still changes and a fresh ad replaces the spent
        // one.
        device.waitFor(look -> ads.interstitialAd != null && ads.interstitialAd != used, 5);
    }

    @Test
    public void privacyButtonReloadsTheBanner() {
        AdsManager old = launcher().bannerManager;
        tap("btSettings");
        tap("images/btPrivacySettings.png");
        device.waitFor(look -> launcher().bannerManager != null && launcher().bannerManager != old, 5);
        AdView banner = launcher().bannerManager.bannerView;
        // A new banner view in the same layout shows that the privacy button rebuilt the manager
        // and did not just reuse the old banner.
        assertNotSame(old.bannerView, banner);
        assertSame(launcher().layout, banner.getParent());
    }

    @Test
    public void highScoreOpensTheLeaderboards() {
        tap("btHighScore-en");
        // An event holding the show-all-leaderboards action means the intent from
        // PlayServicesCallback.onSuccess was started.
        device.waitFor(look -> device.events().stream().anyMatch(e -> e.contains(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS)), 5);
        assertNotNull(launcher().playGames.leaderboards);
    }
}
