package app;

import app.util.GameSettings;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velveno.antsmasher.AndroidLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.function.Function;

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
        GameSettings.preferences = null;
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
     * Waits until the item that find picks from the screen is reached by a tap and has stopped
     * moving.
     */
    protected Look.Item waitFor(Function<Look, Look.Item> find) {
        int[] last = {-1, -1};
        return find.apply(device.waitFor(look -> {
            Look.Item item = find.apply(look);
            boolean still = item != null && item.reached && last[0] == item.x && last[1] == item.y;
            if (item != null) {
                last[0] = item.x;
                last[1] = item.y;
            }
            return still;
        }, 10));
    }

    /**
     * Waits for something on screen that is what: a name, region, texture or text.
     */
    protected Look.Item waitFor(String what) {
        return waitFor(look -> look.find(what));
    }

    protected Look.Item waitFor(Actor actor) {
        return waitFor(look -> look.items.stream().filter(i -> i.actor == actor && i.reached).findFirst().orElse(null));
    }

    protected void tap(String what) {
        tap(waitFor(what));
    }

    protected void tap(Actor actor) {
        tap(waitFor(actor));
    }

    private void tap(Look.Item item) {
        device.tap(item.centerX(), item.centerY());
    }

    /**
     * A saved setting, read as the game reads it.
     */
    protected int saved(String key) {
        return onGl(() -> game().settings.load().preferences.getInteger(key, 0));
    }

    protected boolean saved(String key, boolean otherwise) {
        return onGl(() -> game().settings.load().preferences.getBoolean(key, otherwise));
    }
}
