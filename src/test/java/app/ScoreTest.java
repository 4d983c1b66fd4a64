package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import app.play.MainMenuScreen;
import app.play.PlayScreen;
import device.Look;

/** Game over: the best score per mode, the game-over dialog, the rate dialog. */
public class ScoreTest extends GameTest {
    private static final String STORE = "activity started: android.intent.action.VIEW market://details?id=com.example.antsmasher";

    @Test
    public void bestScoreIsSavedPerModeAndShownAtGameOver() {
        tap("btPlay-en");
        tap("btNormal-en");
        assertEquals("300", endGame(300));
        assertEquals(300, saved("highScore"));
        tap("btHome");
        waitForScreen(MainMenuScreen.class);
        tap("btEasyMode-en");
        assertEquals("100", endGame(100));
        assertEquals(100, saved("highScoreKid"));
        assertEquals(300, saved("highScore"));
    }

    @Test
    public void lowerScoreKeepsTheBestAndBelow10000NoRateDialog() {
        tap("btPlay-en");
        tap("btNormal-en");
        assertEquals("9990", endGame(9990));
        assertNull("no rate dialog below 10000", onGl(Look::take).find("btRate5-en"));
        tap("btRestart");
        assertEquals("9990", endGame(200));
        assertEquals(9990, saved("highScore"));
    }

    @Test
    public void rateDialogRateSavesAndOpensTheStorePage() {
        tap("btPlay-en");
        tap("btNormal-en");
        endGame(10000);
        tap("btRate5-en");
        device.waitFor(l -> l.find("btRate5-en") == null && l.find("btRestart").reached, 3);
        device.waitFor(l -> device.events().contains(STORE), 3);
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
        assertEquals("20000", endGame(20000));
        assertNull("offered again", onGl(Look::take).find("btRate5-en"));
        assertFalse(device.events().contains(STORE));
    }

    private PlayScreen last;

    /**
     * Sets the score of the new game on screen (reaching it by play takes minutes), lets the ants
     * walk out until the lives are gone, taps OK and waits for the game-over dialog's buttons;
     * returns the best score it shows.
     */
    private String endGame(int score) {
        PlayScreen old = last;
        device.waitFor(l -> l.screen.equals(PlayScreen.class.getName()) && onGl(() -> game().getScreen()) != old, 5);
        PlayScreen screen = last = onGl(() -> (PlayScreen) game().getScreen());
        onGl(() -> {
            screen.score = score;
        });
        device.waitFor(l -> onScreen(l, "btOK-en"), 20);
        tap("btOK-en");
        device.waitFor(l -> l.find("btRestart") != null, 20);
        return onGl(() -> screen.overGroup.titleLabel.getText().toString());
    }

    private boolean onScreen(Look look, String what) {
        Look.Item i = look.find(what);
        int w = device.graphics().getWidth(), h = device.graphics().getHeight();
        return i != null && i.reached && i.x >= 0 && i.y >= 0 && i.x + i.w <= w && i.y + i.h <= h;
    }
}
