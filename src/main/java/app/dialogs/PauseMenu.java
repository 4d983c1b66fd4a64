package app.dialogs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.play.LevelSelectScreen;
import app.play.MainMenuScreen;
import app.play.PlayScreen;
import app.play.PlayScreen2;

/**
 * The type Pause menu.
 */
public final class PauseMenu extends Group {
    /**
     * The Mode.
     */
    public int mode;
    /**
     * The Background.
     */
    public Image background;
    /**
     * The Resume button.
     */
    public Image resumeButton;
    /**
     * The Home button.
     */
    public Image homeButton;
    /**
     * The More games dialog.
     */
    public MoreGamesDialog moreGamesDialog;
    /**
     * The Game.
     */
    public AntSmasherGame game;
    /**
     * The More games.
     */
    public MoreGamesPanel moreGames;
    /**
     * The Screen.
     */
    public PlayScreen screen;
    /**
     * The level screen.
     */
    public PlayScreen2 levelScreen;

    /**
     * Resumes the music if enabled and moves the menu above the screen.
     */
    public void hide() {
        // Starts the music only when the "music" preference is on (true when unset), the track is
        // loaded, and it is not already playing. Looping is set before play.
        if (game.settings.load().preferences.getBoolean("music", true)) {
            if (Assets.music != null) {
                if (!Assets.music.isPlaying()) {
                    Assets.music.setLooping(true);
                    Assets.music.play();
                }
            }
        }
        // Parks the centre 450 units plus half the height above the top edge, the same off-view
        // spot initSmall uses. initLarge starts only 150 above.
        setPosition(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight + getHeight() / 2 + 450, Align.center);
    }

    /**
     * Build pause layout.
     */
    public void buildPauseLayout() {
        // Call after initSmall, because positions below use getWidth() and the 650x340 background
        // matches that size. With width 650, the resume button's left edge sits at 375 and the
        // home button's right edge at 275, leaving 100 units around the centre. y 100 is their
        // vertical centre.
        background = new Image(Assets.texture("images/pauseNewBg-" + AntSmasherGame.language + ".png"));
        background.setBounds(0, 0, 650, 340);

        resumeButton = new Image(Assets.region("btResume"));
        resumeButton.setPosition(getWidth() / 2 + 50, 100, Align.left);
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // mode 0 acts on screen and any other value on levelScreen, so the field matching
                // mode must be set before a click. After resuming, hide moves the menu back off
                // view and restarts the music.
                if (mode == 0) {
                    screen.activity.showBanner();
                    game.playClickSound();

                    // change the header pause button
                    screen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btHeaderPause"))));

                    // resume the game
                    screen.paused = false;
                } else {
                    levelScreen.activity.showBanner();
                    game.playClickSound();

                    // change the header pause button
                    levelScreen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btHeaderPause"))));

                    // resume the game
                    levelScreen.paused = false;

                }

                // slide out the pause menu
                hide();

            }
        });

        homeButton = new Image(Assets.region("btHome"));
        homeButton.setPosition(getWidth() / 2 - 50, 100, Align.right);
        homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // hide runs before the screen change. mode 0 goes to the main menu and any
                // other mode to level select.
                hide();
                if (mode == 0) {
                    game.playClickSound();
                    game.setScreen(new MainMenuScreen(game));
                } else {
                    game.playClickSound();
                    game.setScreen(new LevelSelectScreen(game));
                }
            }
        });
        // Align.top puts the dialog's top centre at the menu's horizontal centre, 20 units scaled
        // by uiScale below the menu's bottom edge. For example, uiScale 1.5 gives y -30, so the
        // dialog hangs under the panel.
        moreGamesDialog = new MoreGamesDialog(game, (getWidth() / 2), game.uiScale * -20);

        addActor(background);
        addActor(resumeButton);
        addActor(homeButton);
        addActor(moreGamesDialog);
    }

    /**
     * Build menu layout.
     */
    public void buildMenuLayout() {
        // Call after initLarge, because the 650x540 background matches that size and the panel and
        // buttons use getWidth().
        background = new Image(Assets.texture("images/pauseBg-" + AntSmasherGame.language + ".png"));
        background.setBounds(0, 0, 650, 540);

        // The panel centres itself on this menu at x 325 with its bottom at 75, so its 256-unit
        // height reaches up to 331.
        moreGames = new MoreGamesPanel(game, this);

        resumeButton = new Image(Assets.region("btResume"));
        // y 8 is the buttons' vertical centre, which places them along the bottom, under the
        // panel.
        resumeButton.setPosition(getWidth() / 2 + 50, 8, Align.left);
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (mode == 0) {
                    screen.activity.showBanner();
                    game.playClickSound();
                    // change the header pause button
                    screen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btHeaderPause"))));

                    // resume the game
                    screen.paused = false;
                } else {
                    levelScreen.activity.showBanner();
                    game.playClickSound();
                    // change the header pause button
                    levelScreen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btHeaderPause"))));

                    // resume the game
                    levelScreen.paused = false;
                }

                // slide out the pause menu
                hide();

            }
        });

        homeButton = new Image(Assets.region("btHome"));
        homeButton.setPosition(getWidth() / 2 - 50, 8, Align.right);
        homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
                if (mode == 0) {
                    game.playClickSound();
                    game.setScreen(new MainMenuScreen(game));
                } else {
                    game.playClickSound();
                    game.setScreen(new LevelSelectScreen(game));
                }
            }
        });

        // Drawing order follows adding order: the background first, then the panel, then the
        // buttons on top.
        addActor(background);
        addActor(moreGames);
        addActor(resumeButton);
        addActor(homeButton);
    }

    /**
     * Init small.
     *
     * @param game the game
     * @param mode the mode
     */
    public void initSmall(AntSmasherGame game, int mode) {
        // Size is set before origin and position. The centre origin makes scaling pivot on the
        // middle, and Align.center needs the height to park the menu 450 units above the top edge.
        this.game = game;
        this.mode = mode;
        setWidth(650);
        setHeight(340);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setPosition(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight + 450 + getHeight() / 2, Align.center);
    }

    /**
     * Init large.
     *
     * @param game the game
     * @param mode the mode
     */
    public void initLarge(AntSmasherGame game, int mode) {
        // Same as initSmall but 540 high and parked only 150 above the top edge. The centre lands
        // at cameraHeight + 420, so the bottom edge is at cameraHeight + 150.
        this.game = game;
        this.mode = mode;
        setWidth(650);
        setHeight(540);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setPosition(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight + 150 + getHeight() / 2, Align.center);

    }

    /**
     * Hides the ad, stops the music and moves the menu onto the screen.
     */
    public void show() {
        // Hides the ad only on the screen that matches mode.
        if (mode == 0) {
            screen.activity.hideBanner();
        } else {
            levelScreen.activity.hideBanner();
        }

        // Stops the music only when the "music" preference is on and the track is loaded and
        // playing.
        if (game.settings.load().preferences.getBoolean("music", true)) {
            if (Assets.music != null) {
                if (Assets.music.isPlaying()) {
                    Assets.music.stop();
                }
            }
        }
        // When isNotIos() is true, the bottom edge sits at the vertical centre, so the menu rises
        // from the middle of the view. Otherwise the menu is centred on the view.
        if (AntSmasherGame.isNotIos()) {
            setPosition(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f, Align.bottom);
        } else {
            setPosition(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f, Align.center);
        }
    }
}
