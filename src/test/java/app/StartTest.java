package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.play.MainMenuScreen;
import com.badlogic.gdx.Preferences;
import com.velveno.antsmasher.AndroidLauncher;
import device.Device;
import device.Look;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First start: the loading screen hands over to the main menu, and the first-run stock is saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Device device = new Device();

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void firstStartShowsMainMenuAndSavesStock() {
        device.start();
        Look look = device.waitFor(l -> l.screen.equals(MainMenuScreen.class.getName()), 30);

        MainMenuScreen menu = (MainMenuScreen) AndroidLauncher.game.getScreen();
        Look.Item play = look.items.stream().filter(i -> i.actor == menu.playButton).findFirst().orElse(null);
        assertNotNull("no Play button on the stage:\n" + look, play);
        assertTrue("Play button covered or off-screen:\n" + look, play.reached);
        assertTrue(play.shows, play.shows.startsWith("region=btPlay-"));

        Preferences prefs = device.launcher().getPreferences("antsmasher");
        assertEquals(3, prefs.getInteger("freezes", -1));
        assertEquals(3, prefs.getInteger("bombs", -1));
    }
}
