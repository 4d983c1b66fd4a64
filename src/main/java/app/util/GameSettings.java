package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's saved settings and progress.
 */
public final class GameSettings {
    public static Preferences preferences;

    /**
     * Opens the preferences on first use.
     */
    public final GameSettings load() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences("settings");
        }
        return this;
    }

    /**
     * The saved game mode: 1 normal, 2 easy.
     */
    public final int getGameMode() {
        load();
        return preferences.getInteger("gameMode", 1);
    }

    /**
     * The best score of the saved game mode.
     */
    public final int getBestScore() {
        return preferences.getInteger(getGameMode() == 2 ? "highScoreKid" : "highScore", 0);
    }

    public static void flush() {
        preferences.flush();
    }
}
