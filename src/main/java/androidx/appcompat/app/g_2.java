package androidx.appcompat.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's saved settings and progress.
 */
public final class g_2 {
    public static Preferences b;

    public g_2(int i) {
    }

    /**
     * Opens the preferences on first use.
     */
    public final g_2 getPreferences() {
        if (b == null) {
            b = Gdx.app.getPreferences("settings");
        }
        return this;
    }

    /**
     * The saved game mode: 1 normal, 2 easy.
     */
    public final int c() {
        return getPreferences().b.getInteger("gameMode", 1);
    }

    /**
     * The best score of the saved game mode.
     */
    public final int d() {
        return b.getInteger(c() == 2 ? "highScoreKid" : "highScore", 0);
    }

    public static void f() {
        b.flush();
    }
}
