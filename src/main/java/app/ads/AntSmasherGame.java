/*
 * libGDX entry point. On creation it picks the display language and sizes a 720-wide virtual
 * camera from the screen's aspect ratio. It then converts safe-area insets into camera units,
 * seeds first-run items and starts the loading screen, keeping the sizes and language in public
 * static fields. It also holds helpers for screens: press-scale effects with an optional tap
 * sound, and music start and stop. Settings are reloaded and flushed on pause, and dispose
 * releases each created static asset in Assets along with the AssetManager.
 */
package app.ads;

import app.play.LoadingScreen;
import app.play.PlayScreen;
import app.play.PlayScreen2;
import app.assets.Assets;
import app.util.Dimension;
import app.util.GameSettings;
import app.util.Helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.velveno.antsmasher.AndroidLauncher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class AntSmasherGame extends Game {
    /**
     * Device language code, forced to "en" on iOS and for any code outside the fourteen supported
     * ones checked in create.
     */
    public static String language = "en";
    public static String supportedLanguage = "en";
    /**
     * Virtual camera size set in create: the width is fixed at 720 and the height follows the
     * screen's aspect ratio.
     */
    public static float cameraWidth;
    public static float cameraHeight;
    /**
     * Safe-area margins in camera units, derived from pixel insets in create.
     */
    public static float safeTop;
    public static float safeBottom;
    public static int sessionCount = 0;

    public static PlayScreen playScreen;
    public static PlayScreen2 playScreen2;
    /**
     * The screen action that AndroidLauncher.runPendingAction runs after an interstitial.
     */
    public static int screenType;

    /**
     * Created in create and released in dispose.
     */
    public AssetManager assets;
    public final GameSettings settings;
    public final PlayServicesHelper playGames;
    public final AndroidLauncher launcher;

    /**
     * Factor of at most 1.0 that drops below 1 on screens squatter than 9:16; computed in create.
     */
    public float uiScale;
    /**
     * Holds the top inset recorded by InsetsListener and stays Dimension(0) until that listener
     * has run.
     */
    public Dimension insetsDimension = new Dimension(0);
    public Vector2 safeInsets;
    public boolean insetsApplied = true;

    /**
     * Set by LauncherTask once consent allows ads; BannerAdListener shows the banner only while
     * this is true.
     */
    public boolean canShowAds;
    public boolean rateLater;
    
	public AntSmasherGame(AndroidLauncher androidLauncher, PlayServicesHelper playServicesHelper) {
        this.playGames = playServicesHelper;
        this.launcher = androidLauncher;
        this.settings = new GameSettings();
	}

    /**
     * Scales around the centre (origin 1 is Align.center) to 1.2 while pressed and back to 1.0 on
     * release.
     */
    public static void scaleGroup(Group group, boolean scale) {
        if (scale) {
            group.setOrigin(1);
            group.setScale(1.2f);
        } else {
            group.setOrigin(1);
            group.setScale(1.0f);
        }
    }


    /**
     * Same press effect as scaleGroup, for a single Image.
     */
    public static void scaleImage( Image image, boolean scale) {
        if (scale) {
            image.setOrigin(1);
            image.setScale(1.2f);
        } else {
            image.setOrigin(1);
            image.setScale(1.0f);
        }
    }

    public static void stopMusic() {
        if (Assets.music.isPlaying()) {
            Assets.music.stop();
        }
    }

    /**
     * Returns false only on iOS; every other platform type, desktop included, gives true.
     */
    public static boolean isNotIos() {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            return false;
        }
        Gdx.app.getType();
        return true;
    }

    /**
     * Plays the tap sound only when sound is enabled in settings and the sound has been loaded.
     */
    public final void playClickSound() {
        if (Helpers.isSoundOn(settings)) {
            if (Assets.sfxTap != null) {
                Assets.sfxTap.play();
            }
        }
    }

    /**
     * Like scaleGroup, but also plays the tap sound on press, under the same checks as
     * playClickSound; release is silent.
     */
    public final void scaleGroupWithSound( Group group, boolean scale) {
        if (scale) {
            if (Helpers.isSoundOn(settings)) {
                if (Assets.sfxTap != null) {
                    Assets.sfxTap.play();
                }
            }
            group.setOrigin(1);
            group.setScale(1.2f);
        } else {
            group.setOrigin(1);
            group.setScale(1.0f);
        }
    }

    /**
     * Image counterpart of scaleGroupWithSound.
     */
    public final void scaleImageWithSound( Image image, boolean scale) {
        if (scale) {
            if (Helpers.isSoundOn(settings)) {
                if (Assets.sfxTap != null) {
                    Assets.sfxTap.play();
                }
            }
            image.setOrigin(1);
            image.setScale(1.2f);
        } else {
            image.setOrigin(1);
            image.setScale(1.0f);
        }
    }

    @Override
    public final void create() {
        // iOS always uses English and Android uses the system locale's language code; other
        // platforms keep the current value.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            language = "en";
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            language = Locale.getDefault().getLanguage();
        }

        Gdx.app.log("AntSmasher", "1_Language = " + language);

        // Any code outside this list falls back to English, and supportedLanguage mirrors the
        // final choice.
        if (!language.equals("en") &&
                !language.equals("es") &&
                !language.equals("zh") &&
                !language.equals("fr") &&
                !language.equals("ru") &&
                !language.equals("de") &&
                !language.equals("ja") &&
                !language.equals("pt") &&
                !language.equals("hi") &&
                !language.equals("ko") &&
                !language.equals("vi") &&
                !language.equals("it") &&
                !language.equals("th") &&
                !language.equals("ms")) {
            language = "en";
            supportedLanguage = "en";
        } else {
            supportedLanguage = language;
        }

        // When the package name is not the expected one, create returns before insets, camera
        // sizes, first-run items and the first screen are set up.
        if (!launcher.getApplicationContext().getPackageName().equals("com.velveno.antsmasher")) {
            return;
        }

        // On iOS the insets come from a static method found by reflection, so this class has no
        // compile-time link to the iOS launcher. Any lookup or call failure leaves zero insets.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            try { // call getSafeAreaInsets() from IOSLauncher
                Class<?> clazz = Class.forName("com.velveno.antsmasher.IOSLauncher");
                Method method = clazz.getDeclaredMethod("getSafeAreaInsets", null);
                safeInsets = (Vector2) method.invoke(null, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                safeInsets = new Vector2();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                safeInsets = new Vector2();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                safeInsets = new Vector2();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                safeInsets = new Vector2();
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // On Android only the top inset is known, taken from insetsDimension, and the bottom
            // stays 0. x holds the top and y the bottom, as the logs below show.
            safeInsets = new Vector2(insetsDimension.value, 0);
        } else {
            safeInsets = new Vector2();
        }

        Gdx.app.log("AntSmasher", "Top = " + safeInsets.x);
        Gdx.app.log("AntSmasher", "Bottom = " + safeInsets.y);

        double tall;
        double wide;

        double screenWidth = Gdx.graphics.getBackBufferWidth();
        Gdx.app.log("AntSmasher", "screenWidth = " + screenWidth);

        double screenHeight = Gdx.graphics.getBackBufferHeight();
        Gdx.app.log("AntSmasher", "screenHeight = " + screenHeight);

        // think about it when you move code to a new class
        int targetWidth = 720;

        // think about it when you move code to a new class
        int targetHeight = 1280;

        cameraWidth = targetWidth;

        // tall and wide are the long and short screen sides, so the result is the same in either
        // orientation.
        if (screenWidth > screenHeight) {
            tall = screenWidth;
            wide = screenHeight;
        } else {
            tall = screenHeight;
            wide = screenWidth;
        }

        // Height keeps the screen's aspect ratio at a width of 720, and the cast truncates. A
        // 1080x2400 screen gives 720 * 2400 / 1080 = 1600, and a 1080x1920 screen gives exactly
        // 1280.
        cameraHeight = (int) (cameraWidth * tall / wide);

        // uiScale is capped at 1: a height of 1600 gives 1600 / 1280 = 1.25, so 1.0, while a
        // 768x1024 screen gives height 960 and scale 0.75.
        float f = cameraHeight / (float) targetHeight;
        if (1.0f > f) {
           uiScale = f;
        } else {
           uiScale = 1.0f;
        }

        // camera units per screen pixel
        double worldWidth = cameraHeight / tall;

        // Pixel insets are scaled to camera units and truncated. With height 1600 on a 2400-pixel
        // long side the factor is about 0.667, so an 80-pixel top inset becomes safeTop 53.
        int INT_OFSSET2 = (int) (safeInsets.x * (worldWidth));
        safeTop = INT_OFSSET2;

        int INT_OFSSET3 = (int) (safeInsets.y * (worldWidth));
        safeBottom = INT_OFSSET3;

        Gdx.app.log("AntSmasher", "cameraWidth = " + cameraWidth);
        Gdx.app.log("AntSmasher", "cameraHeight = " + cameraHeight);
        Gdx.app.log("PandaSlide", "safeOfTop = " + safeTop);
        Gdx.app.log("PandaSlide", "safeOfBottom = " + safeBottom);

        // first run: seed the starting freezes and bombs
        settings.load();
        // "firstplay" defaults to true, so only the first launch grants 3 freezes and 3 bombs
        // before the flag is stored as false; each write is flushed at once.
        if (GameSettings.preferences.getBoolean("firstplay", true)) {
            settings.load();
            GameSettings.preferences.putInteger("freezes", 3);
            GameSettings.flush();

            settings.load();
            GameSettings.preferences.putInteger("bombs", 3);
            GameSettings.flush();

            settings.load();
            GameSettings.preferences.putBoolean("firstplay", false);
            GameSettings.flush();
        }

        assets = new AssetManager();
        LoadingScreen loadingScreen =  new LoadingScreen();
        loadingScreen.game = this;
        /* Setup loading screen */
        loadingScreen.stage = new Stage(new StretchViewport(cameraWidth, cameraHeight));
        loadingScreen.backgroundTexture = new Texture(Gdx.files.internal("images/backgroundExit.png"));
        loadingScreen.backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        loadingScreen.image = new Image(loadingScreen.backgroundTexture);
        loadingScreen.image.setWidth(cameraWidth);
        loadingScreen.image.setHeight(cameraHeight);
        loadingScreen.image.setPosition(cameraWidth / 2.0f, cameraHeight / 2.0f, Align.center);
        loadingScreen.shapeRenderer = new ShapeRenderer();

        // The bar spans half the camera width starting at a quarter, so it is centred: for width
        // 720 it runs from 180 to 540, at mid-height.
        loadingScreen.barWidth = cameraWidth / 2.0f;
        loadingScreen.barY = cameraHeight / 2.0f;
        loadingScreen.barX = (cameraWidth * 0.25f);
        loadingScreen.progress = 0;


        setScreen(loadingScreen);
    }

    @Override
    public final void pause() {
        // Flushing on pause writes pending preferences out before the app may be stopped.
        this.settings.load();
        GameSettings.flush();
    }


    @Override
    public final void dispose() {
        // Each static asset is disposed only if it was created, so dispose also works when loading
        // stopped early.
        if (Assets.atlas != null) {
            Assets.atlas.dispose();
        }
        if (Assets.highlightFont != null) {
            Assets.highlightFont.dispose();
        }
        if (Assets.font != null) {
            Assets.font.dispose();
        }
        if (Assets.hudFont != null) {
            Assets.hudFont.dispose();
        }
        if (Assets.awchonFont != null) {
            Assets.awchonFont.dispose();
        }
        if (Assets.sfxTap != null) {
            Assets.sfxTap.dispose();
        }
        if (Assets.missSound != null) {
            Assets.missSound.dispose();
        }
        if (Assets.counterSound != null) {
            Assets.counterSound.dispose();
        }
        if (Assets.overSound != null) {
            Assets.overSound.dispose();
        }
        if (Assets.bombSound != null) {
            Assets.bombSound.dispose();
        }
        if (Assets.freezeSound != null) {
            Assets.freezeSound.dispose();
        }
        if (Assets.killSound1 != null) {
            Assets.killSound1.dispose();
        }
        if (Assets.lossAntSound != null) {
            Assets.lossAntSound.dispose();
        }
        if (Assets.killSound2 != null) {
            Assets.killSound2.dispose();
        }
        if (Assets.killSound3 != null) {
            Assets.killSound3.dispose();
        }
        if (Assets.killSound4 != null) {
            Assets.killSound4.dispose();
        }
        if (Assets.shieldSound != null) {
            Assets.shieldSound.dispose();
        }
        if (Assets.music != null) {
            Assets.music.dispose();
        }
        // Textures are disposed one by one and the map cleared; the field is then set to null in
        // every case.
        if ((Assets.textures != null) && (Assets.textures.values().size() > 0)) {
            for (Texture texture : Assets.textures.values()) {
                if (texture != null) {
                    texture.dispose();
                }
            }
            Assets.textures.clear();
        }
        Assets.textures = null;

        if (assets != null) {
            assets.dispose();
            assets = null;
        }
    }

    public final void playMusic() {
        this.settings.load();
        // Music plays on a loop only if the "music" preference is on (default true) and the track
        // is loaded.
        if (GameSettings.preferences.getBoolean("music", true)) {
            if (Assets.music != null) {
                Assets.music.setLooping(true);
                Assets.music.play();
            }
        }
    }
}
