package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import org.junit.Test;

import app.play.MainMenuScreen;
import device.Look;

/** First start: the loading screen hands over to the main menu, and the first-run stock is saved. */
public class StartTest extends GameTest {

    @Test
    public void startsOnMainMenuWithStock() {
        MainMenuScreen menu = onGl(() -> (MainMenuScreen) game().getScreen());
        Look.Item play = waitFor("btPlay-en");
        assertSame(menu.playButton, play.actor);
        assertEquals(3, saved("freezes"));
        assertEquals(3, saved("bombs"));
    }
}
