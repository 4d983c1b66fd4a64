/*
 * Drives the main menu with taps on named regions and checks the outcome through the device's
 * event log, the saved settings and the screen shown. startGame sets the "lang" system property
 * from the running test's name around the shared game start, then restores it, so a device
 * language affects only that one test. The helpers read the log for the last music event and the
 * vibration count, test that a Look item lies wholly inside the screen, and count tap-sound
 * playbacks by reading private fields of the sound and of Robolectric's SoundPool shadow on the GL
 * thread.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import app.util.GameSettings;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowSoundPool;

import app.assets.Assets;
import app.play.LevelSelectScreen;
import app.play.MainMenuScreen;
import app.play.PlayScreen2;
import device.Look;

/** Main-menu jobs: settings, exit dialog, more games, language button, level select. */
public class MenuTest extends GameTest {
    @Rule
    public final TestName name = new TestName();

    /** Tests named "...OnFrenchDevice..." or "...OnSwedishDevice..." start on that device language. */
    @Before
    @Override
    public void startGame() {
        // The old value is kept so the finally block can restore it; null means the property was
        // unset, and System.setProperty rejects a null value, so that case clears it instead.
        String n = name.getMethodName(), old = System.getProperty("lang");
        if (n.contains("French")) System.setProperty("lang", "fr");
        // This check runs second, so a name containing both words would end on "sv".
        if (n.contains("Swedish")) System.setProperty("lang", "sv");
        try {
            // The property is set only around the start, and the finally block restores it even
            // when the start throws, so later tests get the default language.
            super.startGame();
        } finally {
            if (old == null) System.clearProperty("lang");
            else System.setProperty("lang", old);
        }
    }

    @Test
    public void settingsTogglesAreSavedAndAct() {
        tap("btSettings");
        tap("btMusicOn");
        // Waiting for the music event before reading the saved flag keeps the check from running
        // ahead of the change.
        waitEvent("music off");
        assertFalse(saved("music", true));
        tap("btMusicOff");
        waitEvent("music on");
        assertTrue(saved("music", false));

        // The count is cumulative over the test, so a baseline is taken here; the earlier taps
        // have already played sounds.
        int sounds = tapSounds();
        assertTrue("a press plays the tap sound", sounds > 0);
        tap("btVolumeOn");
        assertFalse(saved("volume", true));
        // The count is taken again after turning effects off, so the volume tap's own sound is not
        // held against the next step.
        sounds = tapSounds();
        tap("btVibrateOn");
        assertFalse(saved("vibrate", true));
        assertEquals("sound effects off: no tap sound", sounds, tapSounds());
        // The 0.3 s wait lets a late vibration show up before the test asserts that there was
        // none.
        device.waitSeconds(0.3);
        assertEquals("turning vibration off vibrates", 0, vibrations());
        tap("btVibrateOff");
        assertTrue(saved("vibrate", false));
        // Turning vibration back on must produce a vibration within 2 s.
        device.waitFor(l -> vibrations() > 0, 2);
        tap("btVolumeOff");
        assertTrue(saved("volume", false));
        tap("btMusicOn");
        tap("btClose");
        // Five taps follow the recount, and only two more plays are expected: the two vibration
        // taps and the volume tap add none, which leaves the music and close taps.
        assertEquals("sound effects on again", sounds + 2, tapSounds());
        // Over the whole test there is exactly one vibration, the one from turning vibration back
        // on.
        assertEquals("turning vibration on vibrates once", 1, vibrations());

        // The icons show each setting's current state: music off, effects on, vibration on.
        tap("btSettings"); // rebuilt from the saved settings
        for (String icon : new String[] {"btMusicOff", "btVolumeOn", "btVibrateOn"}) waitFor(icon);
    }

    @Test
    public void musicTurnedOffStaysOffThroughTheExitDialogAndMenu() {
        tap("btSettings");
        tap("btMusicOn");
        waitEvent("music off");
        tap("btClose");
        // Back opens the exit dialog; "No" closes it without leaving the app.
        tap("btBack");
        tap("btNo-en");
        tap("btPlay-en");
        tap("btLevel-en");
        waitForScreen(LevelSelectScreen.class);
        tap("btBack");
        waitForScreen(MainMenuScreen.class);
        // The half-second wait lets a late "music on" event become the last one, which would fail
        // the check.
        device.waitSeconds(0.5);
        assertEquals("music off", lastMusic());
    }

    @Test
    public void exitDialogNoClosesAndRestartsMusicYesFinishes() {
        tap("btBack");
        // Opening the exit dialog stops the music, and "No" must start it again.
        waitEvent("music off");
        tap("btNo-en");
        waitEvent("music on");
        // The dialog must be fully gone before back is tapped to open it again.
        device.waitFor(l -> !onScreen(l, "btNo-en"), 3);
        tap("btBack");
        tap("btYes-en");
        // Polls for at most 50 × 0.1 s = 5 s until the activity finishes.
        for (int i = 0; i < 50 && !device.finished(); i++) device.waitSeconds(0.1);
        assertTrue(device.events().contains("activity finishing"));
    }

    @Test
    public void moreGamesButtonsOpenTheirStorePages() {
        // The more-games buttons sit on the exit dialog that back opens.
        tap("btBack");
        for (int i = 1; i <= 4; i++) tap("btGame" + i);
        device.waitSeconds(0.3);
        // distinct drops repeated starts of the same page, so a count of four means four different
        // store pages.
        List<String> pages = device.events().stream()
                .filter(e -> e.startsWith("activity started: android.intent.action.VIEW market://details?id="))
                .distinct().collect(Collectors.toList());
        assertEquals(device.events().toString(), 4, pages.size());
    }

    @Test
    public void languageButtonOnFrenchDeviceSwitchesToEnglishAndBack() {
        // On a French device the menu starts in French, and the language button carries the tag of
        // the language it switches to.
        waitFor("btPlay-fr");
        tap("btLanguage-en");
        waitFor("btPlay-en");
        tap("btLanguage-fr");
        waitFor("btPlay-fr");
        tap("btPlay-fr");
        waitFor("btLevel-fr");
    }

    @Test
    public void unsupportedLanguageOnSwedishDeviceShowsEnglishWithoutLanguageButton() {
        // Swedish has no translation, so the English play button is expected, and no item's region
        // name may start with btLanguage-.
        Look look = device.waitFor(l -> l.find("btPlay-en") != null, 5);
        assertTrue(look.toString(), look.items.stream().noneMatch(i -> i.shows.startsWith("region=btLanguage-")));
    }

    @Test
    public void levelSelectStartsOnlyUnlockedLevelsAndTurnsPages() {
        tap("btPlay-en");
        tap("btLevel-en");
        waitForScreen(LevelSelectScreen.class);
        // onScreen counts only items fully inside the screen, so a page sliding in or out is not
        // taken as shown; the first page has no previous-page button.
        assertNull(device.waitFor(l -> onScreen(l, "01"), 3).find("btPreview"));
        tap("btNext");
        // Page two shows 21 and not 01, and it has no next button, so there are two pages.
        Look look = device.waitFor(l -> onScreen(l, "21") && !onScreen(l, "01"), 3);
        assertNull(look.find("btNext"));
        tap("btPreview");
        device.waitFor(l -> onScreen(l, "01") && !onScreen(l, "21") && l.find("btNext") != null, 3);
        // Level 02 is still locked here, so the tap must leave the level-select screen showing.
        tap("02");
        device.waitSeconds(0.5);
        assertTrue("a locked level started", device.look().startsWith("screen " + LevelSelectScreen.class.getName()));
        tap("01");
        assertEquals(1, waitForScreen(PlayScreen2.class).level);
    }

    @Test
    public void levelSelectOpensOnThePageOfTheHighestUnlockedLevel() {
        // Level 20 is the last level on page one, since 21 starts page two; the select screen must
        // open on whichever page holds the highest unlocked level.
        for (int unlocked : new int[] {20, 21}) {
            // The settings are loaded, changed and flushed on the GL thread before the select
            // screen is built, so the screen reads the new value.
            onGl(() -> {
                game().settings.load();
                GameSettings.preferences.putInteger("unlockLevel", unlocked);
                GameSettings.flush();
            });
            tap("btPlay-en");
            tap("btLevel-en");
            waitForScreen(LevelSelectScreen.class);
            String level = String.valueOf(unlocked);
            // 01 must be visible only in the round with 20, that is, on page one.
            device.waitFor(l -> onScreen(l, level) && onScreen(l, "01") == (unlocked == 20), 3);
            // Only after the first round does the test go back, so the second round also starts
            // from the main menu.
            if (unlocked == 20) {
                tap("btBack");
                waitForScreen(MainMenuScreen.class);
            }
        }
        // In the final round level 21 is unlocked, so tapping it starts that level.
        tap("21");
        assertEquals(21, waitForScreen(PlayScreen2.class).level);
    }

    private String lastMusic() {
        List<String> e = device.events().stream().filter(s -> s.startsWith("music ")).collect(Collectors.toList());
        // Gives the empty string when no music event has happened yet.
        return e.isEmpty() ? "" : e.get(e.size() - 1);
    }

    private void waitEvent(String music) {
        device.waitFor(l -> lastMusic().equals(music), 5);
    }

    private long vibrations() {
        return device.events().stream().filter(e -> e.startsWith("vibration ")).count();
    }

    private boolean onScreen(Look look, String what) {
        Look.Item i = look.find(what);
        int w = device.graphics().getWidth(), h = device.graphics().getHeight();
        // Fails when the item is missing or any edge lies outside the graphics size.
        return i != null && i.x >= 0 && i.y >= 0 && i.x + i.w <= w && i.y + i.h <= h;
    }

    /** How often the pool played the tap sound (libGDX plays sounds through a SoundPool). */
    private int tapSounds() {
        // The sound fields are read on the GL thread, and only playbacks of the tap sound's id are
        // counted.
        return onGl(() -> {
            int id = (int) field(Assets.sfxTap, "soundId");
            ShadowSoundPool pool = shadowOf((SoundPool) field(Assets.sfxTap, "soundPool"));
            List<?> played = (List<?>) field(pool, "playedSounds");
            return (int) played.stream().filter(p -> ((ShadowSoundPool.Playback) p).soundId == id).count();
        });
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the field is not there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
