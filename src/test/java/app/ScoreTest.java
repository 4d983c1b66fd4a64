/*
 * Ends games by setting the score on the current PlayScreen and letting the ants walk out until
 * the lives are gone, then checks the best-score label, the saved high score, the rate dialog and
 * the store-page event. endGame remembers the last screen it ended, so after a restart it waits
 * for a new PlayScreen instance rather than reusing the old one. The leaderboard test empties a
 * static map by reflection, finishes a level and a normal game, and reads the submitted scores
 * from the event that shows the leaderboards.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import app.play.LevelSelectScreen;
import app.play.MainMenuScreen;
import app.play.PlayScreen;
import app.play.PlayScreen2;
import device.Look;

/** Game over: the best score, the game-over dialog, the rate dialog; the leaderboards. */
public class ScoreTest extends GameTest {
    /**
     * The event logged when the app's store page is opened.
     */
    private static final String STORE = "activity started: android.intent.action.VIEW market://details?id=com.example.antsmasher";

    @Test
    public void gameOverScoreAndLevelProgressReachTheLeaderboards() throws Exception {
        // The stand-in's leaderboards last as long as the JVM: empty them, whatever test ran before.
        Field best = LeaderboardsClient.class.getDeclaredField("BEST_SCORES");
        // The field is private and static, so access is forced and it is read with a null
        // receiver.
        best.setAccessible(true);
        ((Map<?, ?>) best.get(null)).clear();
        tap("btPlay-en");
        tap("btLevel-en");
        tap("01");
        PlayScreen2 level = waitForScreen(PlayScreen2.class);
        // A bomb on level 01 completes it, which brings the levels leaderboard entry to 2.
        tap("btBomb");
        tap(level.levelCompleteGroup.menuButton); // menu
        waitForScreen(LevelSelectScreen.class);
        tap("btBack");
        tap("btPlay-en");
        tap("btNormal-en");
        endGame(140);
        tap("btHome");
        waitForScreen(MainMenuScreen.class);
        tap("btHighScore-en");
        String action = LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS;
        device.waitFor(l -> device.events().stream().anyMatch(e -> e.contains(action)), 5);
        // The event must carry both results: level progress 2 and the normal score of 140.
        assertTrue(device.events().toString(), device.events().contains("activity started: " + action
                + " null YOUR_LEVELS_LEADERBOARD_ID=2 YOUR_NORMAL_LEADERBOARD_ID=140"));
    }

    @Test
    public void lowerScoreKeepsTheBestAndBelow10000NoRateDialog() {
        tap("btPlay-en");
        tap("btNormal-en");
        // The first game sets the best to 9990.
        assertEquals("9990", endGame(9990));
        // The rate dialog appears only from 10000 upward.
        assertNull("no rate dialog below 10000", onGl(Look::take).find("btRate5-en"));
        tap("btRestart");
        // A lower score of 200 leaves the best label and the saved high score at 9990.
        assertEquals("9990", endGame(200));
        assertEquals(9990, saved("highScore"));
    }

    @Test
    public void rateDialogRateSavesAndOpensTheStorePage() {
        tap("btPlay-en");
        tap("btNormal-en");
        endGame(10000);
        tap("btRate5-en");
        // The test waits for the dialog to close and the restart button to be reachable before
        // checking the store event.
        device.waitFor(l -> l.find("btRate5-en") == null && l.find("btRestart").reached, 3);
        device.waitFor(l -> device.events().contains(STORE), 3);
        // Rating saves rategame as false.
        assertTrue(saved("rategame", false));
    }

    @Test
    public void rateDialogLaterHidesItForTheSession() {
        tap("btPlay-en");
        tap("btNormal-en");
        endGame(10000);
        tap("btLater-en");
        device.waitFor(l -> l.find("btLater-en") == null && l.find("btRestart").reached, 3);
        tap("btRestart");
        // After "Later", even 20000 brings no dialog, and no store page opens.
        assertEquals("20000", endGame(20000));
        assertNull("offered again", onGl(Look::take).find("btRate5-en"));
        assertFalse(device.events().contains(STORE));
    }

    /**
     * The screen the last endGame call worked on, or null before the first.
     */
    private PlayScreen last;

    /**
     * Sets the score of the new game on screen (reaching it by play takes minutes), lets the ants
     * walk out until the lives are gone, taps OK and waits for the game-over dialog's buttons;
     * returns the best score it shows.
     */
    private String endGame(int score) {
        PlayScreen old = last;
        // Both the class name and a new instance are required, because a restart shows another
        // screen of the same class.
        device.waitFor(l -> l.screen.equals(PlayScreen.class.getName()) && onGl(() -> game().getScreen()) != old, 5);
        PlayScreen screen = last = onGl(() -> (PlayScreen) game().getScreen());
        onGl(() -> {
            // Only the score is set; the game still ends by its own rules.
            screen.score = score;
        });
        // Up to 20 s is allowed for the ants to walk out and the OK button to become reachable.
        device.waitFor(l -> onScreen(l, "btOK-en"), 20);
        tap("btOK-en");
        device.waitFor(l -> l.find("btRestart") != null, 20);
        // The label is read from the same screen whose score was set.
        return onGl(() -> screen.overGroup.bestScoreLabel.getText().toString());
    }

    private boolean onScreen(Look look, String what) {
        Look.Item i = look.find(what);
        int w = device.graphics().getWidth(), h = device.graphics().getHeight();
        // Unlike the menu test's check, the item must also be reached, not just lie within the
        // screen.
        return i != null && i.reached && i.x >= 0 && i.y >= 0 && i.x + i.w <= w && i.y + i.h <= h;
    }
}
