package app.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.assets.Assets;

/**
 * Small helpers shared across the app.
 */
public final class Helpers {

    /**
     * Sound effects are on unless "volume" was turned off.
     */
    public static boolean isSoundOn(GameSettings settings) {
        settings.load();
        return GameSettings.preferences.getBoolean("volume", true);
    }

    /**
     * The atlas region of a name prefix in the given language, e.g. "btPlay-" and "en".
     */
    public static TextureAtlas.AtlasRegion languageRegion(String prefix, String language) {
        return Assets.region(prefix + language);
    }
}
