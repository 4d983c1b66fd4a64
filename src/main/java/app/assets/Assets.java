package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import app.ads.AntSmasherGame;

/**
 * The loaded assets, shared by every screen. LoadingScreen fills the fields once the asset manager
 * is done.
 */
public final class Assets {
    public static AntSmasherGame game;
    public static TextureAtlas atlas;
    public static HashMap<String, TextureAtlas.AtlasRegion> regionCache;
    public static HashMap<String, Texture> textures;

    public static BitmapFont font;
    public static BitmapFont hudFont;
    public static BitmapFont highlightFont;
    public static BitmapFont awchonFont;

    public static Sound sfxTap;
    public static Sound missSound;
    public static Sound bombSound;
    public static Sound freezeSound;
    public static Sound shieldSound;
    public static Sound overSound;
    public static Sound lossAntSound;
    public static Sound killSound1;
    public static Sound killSound2;
    public static Sound killSound3;
    public static Sound killSound4;
    public static Sound counterSound;
    public static Music music;

    /**
     * An atlas region, looked up once and then served from the cache.
     */
    public static TextureAtlas.AtlasRegion region(String name) {
        TextureAtlas.AtlasRegion region = regionCache.get(name);
        if (region == null) {
            region = atlas.findRegion(name);
            regionCache.put(name, region);
        }
        return region;
    }

    /**
     * A texture loaded from the asset path on first use, with linear filtering, kept until dispose.
     */
    public static Texture texture(String path) {
        if (textures == null) {
            textures = new HashMap<>();
        }
        Texture texture = textures.get(path);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textures.put(path, texture);
        }
        return texture;
    }

    /**
     * The animation frames stored in the atlas under one name, in index order.
     */
    public static Array<TextureAtlas.AtlasRegion> getFrames(String name) {
        return atlas.findRegions(name);
    }
}
