/*
 * Plays level 1 on PlayScreen2 through taps and checks completion, the bonus labels, the saved
 * freeze and bomb stock, failing, replay and pause. start must run first because it sets s, which
 * every helper reads. start keeps every ant frozen above the top edge, and walk then releases
 * chosen ants, so each test decides exactly which ants move and when. bonus waits for the complete
 * panel to settle before reading its labels.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import app.ads.AntSmasherGame;
import app.game.actors.Ant2;
import app.game.actors.Ant2.AntState;
import app.play.LevelSelectScreen;
import app.play.PlayScreen2;

/** The level game on PlayScreen2: completing, bonus, saved bomb and freeze stock, failing. */
public class LevelTest extends GameTest {
    private PlayScreen2 s;

    /** Opens level 1 from the level select screen; its ants are held above the top edge. */
    private void start(boolean fromMenu) {
        // Pass false when level select is already showing, as after the complete panel's menu
        // button.
        if (fromMenu) {
            tap("btPlay-en");
            tap("btLevel-en");
        }
        waitForScreen(LevelSelectScreen.class);
        tap("01");
        s = waitForScreen(PlayScreen2.class);
        onGl(() -> ants().forEach(a -> {
            a.clearActions();
            // Ant2.act adds each delta to frozenTime and thaws an ant at 3 seconds, so a start of
            // -1e6 keeps it frozen for the whole test; clearActions stops the walk it had already
            // begun.
            a.state = AntState.Freeze;
            a.frozenTime = -1e6f;
        }));
    }

    /** Ants on the stage, dead ones too; call on the GL thread. */
    private List<Ant2> ants() {
        // Dead ants stay in this list until their half-second fade-out removes them.
        return StreamSupport.stream(s.stage.getActors().spliterator(), false)
                .filter(a -> "ant".equals(a.getName())).map(a -> (Ant2) a).collect(Collectors.toList());
    }

    /** Lets n held ants walk on from y (just above the bottom edge when y is null). */
    private void walk(int n, Float y) {
        // walk resets frozenTime to 0, so the test for values below -1000 picks only ants that are
        // still held.
        onGl(() -> ants().stream().filter(a -> a.frozenTime < -1000).limit(n).forEach(a -> {
            a.state = AntState.Walk;
            a.frozenTime = 0;
            // The default y puts the ant 20 units above its bottom line, so the walk takes 20/180
            // ≈ 0.11 s and then escape costs a life.
            a.setY(y != null ? y : AntSmasherGame.safeBottom - a.getHeight() + 20);
        }));
    }

    /** Waits for the level-complete panel's buttons; returns its score, freeze bonus and bomb bonus labels. */
    private String bonus() {
        // waitFor returns only once the button can be tapped and has stopped moving, so the panel
        // has finished sliding in.
        waitFor(s.levelCompleteGroup.nextLevelButton);
        return onGl(() -> s.levelCompleteGroup.scoreLabel.getText() + " " + s.levelCompleteGroup.freezeBonusLabel.getText()
                + " " + s.levelCompleteGroup.bombBonusLabel.getText());
    }

    @Test
    public void squashingEveryAntCompletesTheLevel() {
        start(true);
        List<Ant2> ants = onGl(this::ants);
        assertEquals(5, ants.size());
        for (Ant2 a : ants) {
            // Parking each ant at a fixed point keeps the taps on it; the loop repeats because
            // shielded ants need 2 or 3 taps.
            onGl(() -> a.setPosition(300, 500));
            while (onGl(() -> a.state) != AntState.Dead) tap(a);
        }
        int score = onGl(() -> s.score);
        assertTrue(onGl(() -> s.levelComplete));
        assertEquals("next level unlocked", 2, saved("unlockLevel"));
        assertEquals(score + " 1 1", bonus());
        assertEquals("bonus items", 4, saved("freezes"));
        assertEquals(4, saved("bombs"));
        tap(s.levelCompleteGroup.nextLevelButton); // next level
        PlayScreen2 next = waitForScreen(PlayScreen2.class);
        // Pressing next level must build level 2 with these wave, total and ant-size values.
        assertEquals("level 2: wave, total, size", "2 7 10 120", onGl(() -> next.level + " " + next.waveSize + " "
                + next.levelAntTotal + " " + (int) next.antSize));
    }

    @Test
    public void bombAndFreezeSpendTheSavedStockAndTheBonusComesOnce() {
        start(true);
        walk(1, null);
        // Waits for the lives display to change after the first ant escapes.
        device.waitFor(l -> l.find("imgLife2") != null, 3);
        walk(4, 900f);
        tap("btFreeze");
        // The escaped ant has left the stage, so the freeze has to catch the 4 walking ants.
        assertEquals(4, (long) onGl(() -> ants().stream().filter(a -> a.state == AntState.Freeze).count()));
        tap("btBomb");
        assertTrue(onGl(() -> ants().stream().allMatch(a -> a.state == AntState.Dead)));
        assertEquals("2 2", onGl(() -> s.freezeCount + " " + s.bombCount));
        // Four kills at +10 each give the score of 40.
        assertEquals("4 squashed, 1 escaped: bomb 1, bonus 0", "40 1 0", bonus());
        assertEquals(3, saved("freezes"));
        assertEquals(2, saved("bombs"));

        tap(s.levelCompleteGroup.menuButton); // menu
        start(false);
        // The replayed level starts with the bomb count it had when the player left.
        assertEquals("the stock is kept", 2, (int) onGl(() -> s.bombCount));
        tap("btBomb");
        // All 5 held ants die to the bomb: 5 × 10 = 50.
        assertEquals("50 0 0", bonus());
        // The saved freeze count stays at 3 after this second completion, so the completion bonus
        // is granted only once.
        assertEquals("granted once", 3, saved("freezes"));
        assertEquals(1, saved("bombs"));
    }

    @Test
    public void losingThreeLivesFailsTheLevelThenReplayOrMenu() {
        start(true);
        walk(1, null);
        device.waitFor(l -> l.find("imgLife2") != null, 3);
        // Two more escapes after the first use up all three lives, which fails the level.
        walk(2, null);
        tap(s.levelFailedGroup.replayButton); // replay
        PlayScreen2 failed = s;
        assertEquals("failed", "true false", onGl(() -> failed.levelFailed + " " + failed.levelComplete));
        assertTrue("level 2 still locked", saved("unlockLevel") < 2);
        s = waitForScreen(PlayScreen2.class);
        assertNotSame("replayed", failed, s);
        // The new screen starts over with full lives and all 5 ants.
        assertEquals("3 5", onGl(() -> s.lives + " " + s.antsAlive));

        // These ants were never held, so moving them near the bottom lets all of them escape.
        onGl(() -> ants().forEach(a -> {
            a.clearActions();
            a.setY(AntSmasherGame.safeBottom - a.getHeight() + 20);
        }));
        tap(s.levelFailedGroup.menuButton); // menu
        // Ant2.escape returns early once the screen has ended, so lives stop at 0 instead of going
        // negative.
        assertEquals("lives stop at none", 0, (int) onGl(() -> s.lives));
        waitForScreen(LevelSelectScreen.class);
    }

    @Test
    public void pauseMenuResumesAndGoesBackToLevelSelect() {
        start(true);
        walk(1, 900f);
        Ant2 a = onGl(() -> ants().stream().filter(w -> w.state == AntState.Walk).findFirst().get());
        tap("btPause");
        float y = onGl(() -> a.getY());
        device.waitSeconds(0.5);
        // The y position must not change at all during half a second of pause.
        assertEquals("stands while paused", y, onGl(() -> a.getY()), 0);
        tap(s.pauseMenu.resumeButton);
        // After resume the ant moves lower again, and the header pause button is back.
        device.waitFor(l -> onGl(() -> a.getY()) < y && l.find("btHeaderPause") != null, 2);
        tap("btPause");
        tap(s.pauseMenu.homeButton);
        waitForScreen(LevelSelectScreen.class);
    }
}
