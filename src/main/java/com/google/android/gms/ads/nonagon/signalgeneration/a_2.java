package com.google.android.gms.ads.nonagon.signalgeneration;

import androidx.appcompat.app.g_2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.assets.Assets;

/**
 * Small helpers shared across the app.
 */
public final class a_2 {

    /**
     * Sound effects are on unless "volume" was turned off.
     */
    public static boolean u(g_2 settings) {
        settings.getPreferences();
        return g_2.b.getBoolean("volume", true);
    }

    /**
     * The atlas region of a name prefix in the given language, e.g. "btPlay-" and "en".
     */
    public static TextureAtlas.AtlasRegion d(StringBuilder prefix, String language) {
        prefix.append(language);
        return Assets.region(prefix.toString());
    }

    public static String l(String a, String b, String c) {
        return a + b + c;
    }

    public static String f(int value, String prefix) {
        return prefix + value;
    }
}
