package app;

import androidx.appcompat.app.g_2;

import com.badlogic.gdx.Screen;
import com.velveno.antsmasher.AndroidLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import app.ads.AdConsent;
import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.play.MainMenuScreen;
import device.Device;
import device.Look;

/**
 * Starts the game on the device stand-in, as a fresh process would, and waits for the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final Device device = new Device();

    @Before
    public void startGame() {
        // A new process starts with these unset; the sandbox keeps them between tests.
        g_2.b = null;
        AdConsent.instance = null;
        Assets.regionCache = null;
        AntSmasherGame.screenType = 0;
        device.start();
        waitForScreen(MainMenuScreen.class);
    }

    @After
    public void stopGame() {
        device.stop();
    }

    protected AntSmasherGame game() {
        return AndroidLauncher.game;
    }

    protected AndroidLauncher launcher() {
        return device.launcher();
    }

    protected <T> T onGl(Callable<T> call) {
        return device.onGl(call);
    }

    protected void onGl(Runnable run) {
        device.onGl(() -> {
            run.run();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    protected <T extends Screen> T waitForScreen(Class<T> type) {
        device.waitFor(look -> look.screen.equals(type.getName()), 20);
        return (T) onGl(() -> game().getScreen());
    }

    /**
     * Waits until something on screen is what (a name, region, texture or text), a tap reaches it
     * and it has stopped moving.
     */
    protected Look.Item waitFor(String what) {
        int[] last = new int[2];
        return device.waitFor(look -> {
            Look.Item item = look.find(what);
            boolean still = item != null && item.reached && last[0] == item.x && last[1] == item.y;
            if (item != null) {
                last[0] = item.x;
                last[1] = item.y;
            }
            return still;
        }, 10).find(what);
    }

    protected void tap(String what) {
        Look.Item item = waitFor(what);
        device.tap(item.centerX(), item.centerY());
    }
}
