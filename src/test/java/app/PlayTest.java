/*
 * Plays PlayScreen with real taps while placing and releasing the ants directly on the GL thread.
 * start taps the menu buttons and holds every ant: its actions are cleared, its state is Freeze
 * and its frozenTime is far negative, which is the mark waiting() looks for. ant() puts a new ant
 * of a chosen type in place of one waiting ant, and escape() releases waiting ants near the bottom
 * edge so they cost lives. The tests then check the score, states, counts, level, lives and saved
 * values on the screen's fields and in the Look.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import app.ads.AntSmasherGame;
import app.game.actors.AntActor;
import app.game.actors.AntActor.AntType;
import app.game.actors.AntActor.State;
import app.play.MainMenuScreen;
import app.play.PlayScreen;
import device.Look;

/** The normal and easy games on PlayScreen: taps, shields, combo, bomb, freeze, lives, pause. */
public class PlayTest extends GameTest {
    /**
     * The screen from the last start, which the helpers and the assertions read.
     */
    private PlayScreen s;

    /** Starts a game by the menu buttons; the first wave is held above the top edge. */
    private void start(String... buttons) {
        for (String b : buttons) tap(b);
        s = waitForScreen(PlayScreen.class);
        onGl(() -> ants().forEach(PlayTest::hold));
    }

    private static void hold(AntActor a) {
        // Clearing the actions stops any scheduled movement.
        a.clearActions();
        a.state = State.Freeze;
        // -1e6 is far below the -1000 cutoff that waiting() uses, so held ants are easy to tell
        // from ants frozen in play.
        a.frozenTime = -1e6f;
    }

    /** Ants on the stage, dead ones too; call on the GL thread. */
    private List<AntActor> ants() {
        // Ants are found by the actor name "ant"; dead ants stay in the list until they leave the
        // stage.
        return StreamSupport.stream(s.stage.getActors().spliterator(), false)
                .filter(a -> "ant".equals(a.getName())).map(a -> (AntActor) a).collect(Collectors.toList());
    }

    private long count(State state) {
        return onGl(() -> ants().stream().filter(a -> a.state == state).count());
    }

    private AntActor waiting() {
        // get() throws NoSuchElementException once no live held ant is left, so a test can place
        // only as many ants as start held.
        return ants().stream().filter(a -> a.frozenTime < -1000 && a.state != State.Dead).findFirst().get();
    }

    /** An ant in place of a waiting one, added as spawnAnts adds one, standing at (x, y). */
    private AntActor ant(AntType type, float x, float y) {
        return onGl(() -> {
            // Removing a held ant first keeps the number of ants on the stage the same.
            waiting().remove();
            AntActor a = new AntActor(game(), s.antSize, type, s);
            a.setName("ant");
            s.stage.addActor(a);
            // Z-index 2 matches what spawnAnts uses, so the ant is layered like one the game adds.
            a.setZIndex(2);
            a.setPosition(x, y);
            hold(a);
            return a;
        });
    }

    /** Lets n waiting ants walk on from just above the bottom edge. */
    private void escape(int n) {
        onGl(() -> {
            for (int i = 0; i < n; i++) {
                AntActor a = waiting();
                a.state = State.Walk;
                a.frozenTime = 0;
                // The ant's top edge ends 20 units above safeBottom; with a height of 100, for
                // example, y = safeBottom - 80.
                a.setY(AntSmasherGame.safeBottom - a.getHeight() + 20);
            }
        });
    }

    /** Taps the middle of a once it is reachable and still; returns the look just after. */
    private Look tapOn(Actor a) {
        tap(a);
        // The look is taken right after the tap, while short-lived popups are still showing.
        return onGl(Look::take);
    }

    private float y(Actor a) {
        return onGl(() -> a.getY());
    }

    private int score() {
        return onGl(() -> s.score);
    }

    @Test
    public void tapKillsAnAntAShieldTakesTwoTapsAndKillsRaiseTheLevel() {
        start("btPlay-en", "btNormal-en");
        AntActor normal = ant(AntType.Normal, 300, 500);
        Look after = tapOn(normal);
        // A normal ant is worth 10, and the popup named add10 shows it.
        assertNotNull("+10 popup\n" + after, after.find("add10"));
        assertEquals(10, score());
        assertEquals("10", onGl(() -> s.scoreHud.scoreLabel.getText().toString()));
        assertEquals(State.Dead, onGl(() -> normal.state));
        // Each kill lets one new ant walk on; the other held ants stay frozen.
        assertEquals("a new ant walks in", 1, count(State.Walk));
        assertEquals(5, (int) onGl(() -> s.aliveAnts));
        // The dead ant fades out and is taken off the stage.
        device.waitFor(l -> onGl(() -> normal.getStage()) == null, 3); // fades out and leaves

        AntActor shield = ant(AntType.ShieldOne, 300, 500);
        after = tapOn(shield);
        // The first tap on a shield ant scores 5 and leaves it alive; the second scores 10, for 15
        // + 10 = 25.
        assertNotNull("+5 popup\n" + after, after.find("add5"));
        assertEquals(15, score());
        assertEquals(State.Freeze, onGl(() -> shield.state));
        tapOn(shield);
        assertEquals(25, score());
        assertEquals(State.Dead, onGl(() -> shield.state));
        assertEquals(2, (int) onGl(() -> s.killCount));

        // Setting the kill count to 19 makes the next kill the 20th, which raises the level to 2,
        // with 10 ants alive and size 140.
        onGl(() -> s.killCount = 19);
        tapOn(ant(AntType.Normal, 300, 500));
        assertEquals("level 2 at 20 kills", 2, (int) onGl(() -> s.level));
        assertEquals(10, (int) onGl(() -> s.aliveAnts));
        assertEquals("larger ants", 140, (int) onGl(() -> s.antSize));
    }

    @Test
    public void oneTapOnTwoStackedAntsGivesTheCombo() {
        start("btPlay-en", "btNormal-en");
        // The shield ant is added second, so it lies above the normal ant at the same spot, and a
        // single tap reaches both.
        AntActor below = ant(AntType.Normal, 300, 500), shield = ant(AntType.ShieldOne, 300, 500);
        Look after = tapOn(shield);
        assertNotNull("combo banner\n" + after, after.find("KillBanner"));
        // Score is 5 for the shield hit, 10 for the ant below and a 30 combo bonus: 45.
        assertEquals("+5 +10 +30", 45, score());
        assertEquals(State.Dead, onGl(() -> below.state));
        assertEquals("the shield ant is tappable again", Touchable.enabled, onGl(() -> shield.getTouchable()));
        tapOn(shield);
        // A lone ant gives no bonus: 45 + 10 = 55.
        assertEquals("one ant: no combo", 55, score());
    }

    @Test
    public void freezeStopsTheAntsAndBombsKillThemThreeTimesAGame() {
        start("btPlay-en", "btNormal-en");
        // All held ants are released at y 900 so they walk while the freeze is tested.
        onGl(() -> ants().forEach(w -> {
            w.frozenTime = 0;
            w.state = State.Walk;
            w.setY(900);
        }));
        tap("btFreeze");
        assertEquals(5, count(State.Freeze));
        assertNotNull(device.waitFor(l -> l.find("freeze2") != null, 2));
        // Each freeze use costs one of the three; the icon named freeze2 shows what is left.
        assertEquals(2, (int) onGl(() -> s.freezeCount));
        AntActor a = onGl(() -> ants().get(0));
        float y = y(a);
        device.waitSeconds(1);
        // A delta of 0 requires that frozen ants do not move at all.
        assertEquals("frozen ants stand", y, y(a), 0);
        // Walking lowers y, so a smaller y shows the ant has moved again.
        device.waitFor(l -> y(a) < y, 4); // and walk on after ~3 s

        for (int left = 2; left >= 0; left--) {
            List<AntActor> before = onGl(this::ants);
            tap("btBomb");
            assertTrue("every ant bombed", onGl(() -> before.stream().allMatch(b -> b.state == State.Dead)));
            // Each bomb kills the five ants on the board at 10 each: 50, 100 and then 150 after
            // the third.
            assertEquals(5 * (3 - left) * 10, score());
            assertEquals("board refilled", 5, count(State.Walk));
            assertEquals(left, (int) onGl(() -> s.bombCount));
            String icon = "bomb" + left;
            device.waitFor(l -> l.find(icon) != null, 2);
        }
        // A fourth bomb with none left must neither score nor kill.
        tap("btBomb");
        assertEquals("no bombs left", 150, score());
        assertEquals(5, count(State.Walk));
    }

    @Test
    public void escapedAntsCostLivesAndTheThirdEndsTheGame() {
        start("btPlay-en", "btNormal-en");
        // One kill first, so the game ends with a score of 10.
        tapOn(ant(AntType.Normal, 300, 500));
        for (int lives = 2; lives >= 1; lives--) {
            escape(1);
            String life = "imgLife" + lives;
            // Each escape removes one life, and the life icon counts down from imgLife2 to
            // imgLife1; the ant count stays at 5.
            device.waitFor(l -> l.find(life) != null, 3);
            assertEquals(lives, (int) onGl(() -> s.lives));
            assertEquals(5, (int) onGl(() -> s.aliveAnts));
        }
        escape(2); // the last life, and one more ant after the game is over
        // The first game-over panel must be dismissed before the game-over group shows.
        tapOn(s.overPanelFirst.button);
        assertEquals(0, (int) onGl(() -> s.lives));
        // The shown score counts up to the final score, so the test waits for it to reach 10 and
        // for the restart button.
        device.waitFor(l -> onGl(() -> s.shownScore) == 10 && l.find("btRestart") != null, 10);
        assertEquals("10", onGl(() -> s.overGroup.scoreLabel.getText().toString()));
        assertEquals("best", "10", onGl(() -> s.overGroup.bestScoreLabel.getText().toString()));
        assertEquals(10, saved("highScore"));
        tapOn(s.overGroup.menuButton);
        waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void easyGameHasSmallAntsAndItsOwnBestScore() {
        start("btEasyMode-en");
        // The easy-mode button saves game mode 2.
        assertEquals(2, saved("gameMode"));
        assertEquals(70, (int) onGl(() -> s.antSize));
        tapOn(ant(AntType.Normal, 300, 500));
        // With one life left, a single escape ends the game.
        onGl(() -> s.lives = 1);
        escape(1);
        tapOn(s.overPanelFirst.button);
        device.waitFor(l -> l.find("btRestart") != null, 10);
        // Easy games keep their best score under highScoreKid and leave highScore untouched.
        assertEquals(10, saved("highScoreKid"));
        assertEquals(0, saved("highScore"));
        // The old screen is kept so the test can see restart make a new screen, which must start
        // at 0 with the easy ant size.
        PlayScreen over = s;
        tapOn(s.overGroup.restartButton);
        device.waitFor(l -> onGl(() -> game().getScreen()) != over, 3);
        assertEquals("restarted in easy mode", "0 70", onGl(() -> {
            PlayScreen again = (PlayScreen) game().getScreen();
            return again.score + " " + again.antSize;
        }));
    }

    @Test
    public void pauseMenuResumesAndGoesHome() {
        start("btPlay-en", "btNormal-en");
        // The ant is placed at y 900 and set walking, so its movement can be measured.
        AntActor a = ant(AntType.Normal, 300, 900);
        onGl(() -> a.state = State.Walk);
        tap("btPause");
        assertTrue(onGl(() -> s.paused));
        float y = y(a);
        device.waitSeconds(0.5);
        assertEquals("stands while paused", y, y(a), 0);
        tapOn(s.pauseMenu.resumeButton);
        // After resuming, the ant moves down again and the header's pause button is back.
        device.waitFor(l -> y(a) < y && l.find("btHeaderPause") != null, 2);
        tap("btPause");
        tapOn(s.pauseMenu.homeButton);
        waitForScreen(MainMenuScreen.class);
    }
}
