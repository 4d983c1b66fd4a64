/*
 * Runs one level of an ant-tapping game on a libGDX Stage. The constructor builds the background,
 * HUD, pause, bomb and freeze buttons, the pause menu and two end-of-level panels, sets the
 * level's ant size, wave size, ant total and shield chance, and spawns the first wave. A
 * stage-wide touch listener probes up to five stacked Ant2 actors per tap, adds a multi-kill bonus
 * and draws ripples. Ants report back through onAntTapped, and refillAnts keeps the live count
 * topped up to waveSize until levelAntTotal ants have spawned, with checkLevelComplete setting
 * ended once every ant is squashed or escaped. render then shows the matching end panel once and,
 * while counting is set, ticks the displayed score up to the real one before granting a bonus.
 */
package app.play;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.dialogs.BonusPanel;
import app.dialogs.ButtonClickListener;
import app.dialogs.HeaderHud;
import app.dialogs.LevelNavListener;
import app.dialogs.MoreGamesDialog;
import app.dialogs.OptionsPanel;
import app.dialogs.PauseMenu;
import app.dialogs.ResumeButtonListener;
import app.dialogs.StartButtonListener;
import app.game.actors.Ant2;
import app.game.actors.KillBanner;
import app.game.actors.TouchRipple;

import app.util.GameSettings;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import app.util.Helpers;
import com.velveno.antsmasher.AndroidLauncher;

/**
 * Level state is held in public fields, so the dialogs, listeners and timer tasks that are handed
 * this instance can read and change it.
 */
public final class PlayScreen2
implements Screen {
    public final AntSmasherGame game;
    public final AndroidLauncher activity;
    public final int level;
    public final float antSize;
    public final int waveSize;
    public final int levelAntTotal;
    /**
     * Set when the level is won or lost; from then on taps and drags are ignored and render stops
     * raising the HUD each frame.
     */
    public boolean ended = false;
    /**
     * Lets render schedule the end panel only on the first frame after ended turns true, not on
     * every frame after it.
     */
    public boolean endHandled = false;
    public int lives = 3;
    /**
     * While true, taps and drags are ignored and render skips stage.act, so actors and their
     * actions freeze but are still drawn.
     */
    public boolean paused = false;
    public final Stage stage;
    public int score = 0;
    /**
     * antsAlive counts ants on the stage now and drops on each kill, while antsSpawned only grows;
     * squashed plus escaped reaching levelAntTotal ends the level.
     */
    public int antsAlive = 0;
    public int antsSquashed = 0;
    public int antsEscaped = 0;
    public int antsSpawned = 0;
    /**
     * render reads these after ended is set to choose which panel to bring in; checkLevelComplete
     * sets levelComplete.
     */
    public boolean levelComplete;
    public boolean levelFailed;
    public final HeaderHud hud;
    public final Image pauseButton;
    public Image backdrop;
    public final PauseMenu pauseMenu;
    public final Image exitOverlay;
    /**
     * Threshold compared with MathUtils.random(100) in spawnAnts; the constructor overwrites it
     * from the level table.
     */
    public int shieldChance = 10;
    public final BonusPanel levelCompleteGroup;
    public final OptionsPanel levelFailedGroup;
    /**
     * shownScore is the number on the level-complete panel; while counting is true it climbs by
     * tickStep every tickInterval seconds until it equals score.
     */
    public int shownScore = 0;
    public float tickInterval = 0.15f;
    public int tickStep = 10;
    /**
     * Accumulates frame time on every frame and is reset only when a counting tick fires, so while
     * not counting it keeps growing and the first tick after counting starts fires on the next
     * frame.
     */
    public float tickTimer = 0;
    public boolean counting;
    /**
     * Millisecond time base read when counting finishes, to log elapsed whole seconds.
     */
    public long startTime;
    public Group safeAreaGroup;
    public Image safeTopImage;
    public Image safeBottomImage;
    public final Group bombButton;
    public final Group freezeButton;
    /**
     * Read from preferences in the constructor; a count of 0 gives the button its off image and an
     * empty label.
     */
    public int freezeCount;
    public int bombCount;

    /**
     * Actors are added in a fixed order because addActor order sets drawing order: background, HUD
     * and buttons, pause menu, exit overlay, both panels, the first ants, and finally the
     * safe-area strips.
     */
    public PlayScreen2(AntSmasherGame antsSmasherGame, int level) {
        // Publishes this instance through a static field on the game class before anything else is
        // built.
        AntSmasherGame.playScreen2 = this;
        game = antsSmasherGame;
        activity = game.launcher;
        this.level = level;

        // The settings are loaded before each read of GameSettings.preferences. Both counts
        // default to 0 when nothing is stored.
        game.settings.load();
        freezeCount = GameSettings.preferences.getInteger("freezes", 0);
        game.settings.load();
        bombCount = GameSettings.preferences.getInteger("bombs", 0);

        // StretchViewport maps the fixed camera size onto any window by stretching, so all
        // positions below are in camera units.
        stage = new Stage(new StretchViewport(AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight));
        // One listener on the whole stage sees every touch, button taps included, so it filters by
        // the name of the actor under the finger before treating a tap as an attack on ants.
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!ended && !paused) {

                    Actor actorFind = stage.hit(x, y, true);
                    // The tap is handled when nothing touchable is hit, or when the hit actor has
                    // a name other than the pause, bomb and freeze names; an actor with no name
                    // makes the tap be ignored.
                    if ((actorFind == null || actorFind.getName() != null)
                        && (actorFind == null || !actorFind.getName().equals("btPause"))
                        && (actorFind == null || !actorFind.getName().equals("btBomb"))
                        && (actorFind == null || !actorFind.getName().equals("btFreeze"))) {

                        // Up to five stacked ants are hit; each one is made untouchable for a moment so the next hit finds the ant below it
                        int hits = 0;
                        // stage.hit with true returns the topmost touchable actor, which is cast
                        // to Ant2; disabling each ant after its onTap lets the next probe at the
                        // same point reach the ant beneath.
                        Ant2 ant1 = (Ant2) stage.hit(x, y, true);
                        if (ant1 != null) {
                            hits++;
                            ant1.onTap();
                            // Records whether this code disabled the ant, so only ants it disabled
                            // are re-enabled and an ant already untouchable stays that way.
                            boolean ant1Touch = false;
                            if (ant1.getTouchable() == Touchable.enabled) {
                                ant1.setTouchable(Touchable.disabled);
                                ant1Touch = true;
                            }
                            Ant2 ant2 = (Ant2) stage.hit(x, y, true);
                            if (ant2 != null) {
                                hits++;
                                ant2.onTap();
                                boolean ant2Touch = false;
                                if (ant2.getTouchable() == Touchable.enabled) {
                                    ant2.setTouchable(Touchable.disabled);
                                    ant2Touch = true;
                                }
                                Ant2 ant3 = (Ant2) stage.hit(x, y, true);
                                if (ant3 != null) {
                                    hits++;
                                    ant3.onTap();
                                    boolean ant3Touch = false;
                                    if (ant3.getTouchable() == Touchable.enabled) {
                                        ant3.setTouchable(Touchable.disabled);
                                        ant3Touch = true;
                                    }
                                    Ant2 ant4 = (Ant2) stage.hit(x, y, true);
                                    if (ant4 != null) {
                                        hits++;
                                        ant4.onTap();
                                        boolean ant4Touch = false;
                                        if (ant4.getTouchable() == Touchable.enabled) {
                                            ant4.setTouchable(Touchable.disabled);
                                            ant4Touch = true;
                                        }
                                        Ant2 ant5 = (Ant2) stage.hit(x, y, true);
                                        if (ant5 != null) {
                                            hits++;
                                            ant5.onTap();
                                            if (ant5.getTouchable() == Touchable.enabled) {
                                                ant5.setTouchable(Touchable.disabled);
                                                ant5.setTouchable(Touchable.enabled);
                                            }
                                        }
                                        // Touchability is restored from the deepest ant outward
                                        // only after all probes for this tap are done, so every
                                        // ant reached can be tapped again next time.
                                        if (ant4Touch) {
                                            ant4.setTouchable(Touchable.enabled);
                                        }
                                    }
                                    if (ant3Touch) {
                                        ant3.setTouchable(Touchable.enabled);
                                    }
                                }
                                if (ant2Touch) {
                                    ant2.setTouchable(Touchable.enabled);
                                }
                            }
                            if (ant1Touch) {
                                ant1.setTouchable(Touchable.enabled);
                            }
                        }
                        // The bonus depends on how many ants one tap reached: 2 gives 30, 3 gives
                        // 50, 4 gives 75 and 5 gives 100, added here on top of anything each ant's
                        // onTap scores; three stacked ants therefore add 50 here.
                        if (hits > 1) {
                            KillBanner killBanner = new KillBanner(game, x, y, hits);
                            stage.addActor(killBanner);
                            if (hits == 2) {
                                score += 30;
                            } else if (hits == 3) {
                                score += 50;
                            } else if (hits == 4) {
                                score += 75;
                            } else {
                                score += 100;
                            }
                            hud.scoreLabel.setText(String.valueOf(score));
                        } else if (Helpers.isSoundOn(game.settings)) {
                            if (Assets.missSound != null) Assets.missSound.play();
                        }

                        // A ripple is added for every handled tap, whether or not any ant was
                        // reached.
                        Actor creatorSegment = new TouchRipple(game, x, y);
                        stage.addActor(creatorSegment);

                    }

                }
                // Returning true claims the touch even when it was ignored, which in scene2d is
                // what makes this listener receive touchDragged for the same pointer.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // Dragging only leaves ripples along the path; it never probes for ants.
                if (!ended && !paused) {
                    Actor creatorSegment = new TouchRipple(game, x, y);
                    stage.addActor(creatorSegment);
                }
            }
        });
        Group bgGroup = new Group();
        // Fills the band between the insets: with cameraHeight 1000, safeTop 40 and safeBottom 20
        // the group starts at y 20 and is 940 high.
        bgGroup.setBounds(0, AntSmasherGame.safeBottom, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight - (AntSmasherGame.safeTop + AntSmasherGame.safeBottom));
        bgGroup.setZIndex(0);
        // Being untouchable, this group and its images never come back from stage.hit, so a tap on
        // bare ground reaches the listener as a null actor and is handled.
        bgGroup.setTouchable(Touchable.disabled);
        stage.addActor(bgGroup);
        // The range is inclusive, so one of three backgrounds is picked each time a level starts.
        int bgNo = MathUtils.random(1, 3);
        Image background = new Image(Assets.texture("images/backgroundPlay" + bgNo + ".png"));
        background.setBounds(0, 0, bgGroup.getWidth(), bgGroup.getHeight());
        bgGroup.addActor(background);

        Image foreground = new Image(Assets.texture("images/foreground.png"));
        // The foreground strip covers only the bottom 150 * uiScale of the band.
        foreground.setBounds(0, 0, bgGroup.getWidth(), 150 * game.uiScale);
        bgGroup.addActor(foreground);

        hud = new HeaderHud(game, level);
        stage.addActor(hud);
        hud.levelLabel.setText(String.valueOf(level));

        pauseButton = new Image(Assets.region("btHeaderPause"));
        pauseButton.setWidth(80 * game.uiScale);
        pauseButton.setHeight(80 * game.uiScale);
        pauseButton.setOrigin(1);
        // Centred horizontally, with its centre half a button height plus 10 units below the top
        // inset.
        pauseButton.setPosition(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight - pauseButton.getHeight() / 2f - 10 - AntSmasherGame.safeTop, 1);
        // These names are what the stage listener checks to keep button taps from counting as ant
        // taps; renaming a button breaks that filter.
        pauseButton.setName("btPause");
        pauseButton.addListener(new ButtonClickListener(this, 1));

        bombButton = new Group();
        bombButton.setWidth(100 * game.uiScale);
        bombButton.setHeight(100 * game.uiScale);
        bombButton.setOrigin(1);
        // The bomb button sits at 17% of camera height above the bottom inset and the freeze
        // button at 27%, both centred 60 * uiScale from the left edge.
        bombButton.setPosition(60 * game.uiScale, AntSmasherGame.cameraHeight * 0.17f + AntSmasherGame.safeBottom, 1);
        bombButton.setName("btBomb");
        Image bombImage;
        String bombCountString = "";
        // With no stock the off image is used and the label stays empty.
        if (bombCount > 0) {
            bombImage = new Image(Assets.region("btBomb"));
            bombCountString = String.valueOf(bombCount);
        } else {
            bombImage = new Image(Assets.region("btBombOff"));
        }
        bombImage.setWidth(bombButton.getWidth());
        bombImage.setHeight(bombButton.getHeight());
        bombImage.setPosition(bombButton.getWidth() / 2f, bombButton.getHeight() / 2f, Align.center);
        bombImage.setTouchable(Touchable.disabled);
        Label.LabelStyle bombCountLabelStyle = new Label.LabelStyle(Assets.font, Color.SCARLET);
        Label bombCountLabel = new Label(bombCountString, bombCountLabelStyle);
        bombCountLabel.setFontScale(0.8f * game.uiScale);
        bombCountLabel.setAlignment(Align.bottomRight);
        // The count sits at the bottom-right corner, 15 units in from the right edge; it and the
        // image are untouchable so the group itself receives the tap.
        bombCountLabel.setPosition(bombButton.getWidth() - 15, 0, Align.bottomRight);
        bombCountLabel.setTouchable(Touchable.disabled);
        bombButton.addActor(bombImage);
        bombButton.addActor(bombCountLabel);
        // The listener gets this button's count label and image; the bomb button passes 0 and the
        // freeze button passes 1.
        bombButton.addListener(new ToolButtonListener(this, bombCountLabel, bombImage, 0));

        freezeButton = new Group();
        freezeButton.setWidth(100 * game.uiScale);
        freezeButton.setHeight(100 * game.uiScale);
        freezeButton.setOrigin(1);
        freezeButton.setPosition(60 * game.uiScale, AntSmasherGame.cameraHeight * 0.27f + AntSmasherGame.safeBottom, Align.center);
        freezeButton.setName("btFreeze");
        Image freezeImage;
        String freezeCountString = "";
        if (freezeCount > 0) {
            freezeImage = new Image(Assets.region("btFreeze"));
            freezeCountString = String.valueOf(freezeCount);
        } else {
            freezeImage = new Image(Assets.region("btFreezeOff"));
        }
        freezeImage.setWidth(freezeButton.getWidth());
        freezeImage.setHeight(freezeButton.getHeight());
        freezeImage.setPosition(freezeButton.getWidth() / 2f, freezeButton.getHeight() / 2f, Align.center);
        freezeImage.setTouchable(Touchable.disabled);
        Label.LabelStyle freezeCountLabelStyle = new Label.LabelStyle(Assets.font, Color.SCARLET);
        Label freezeCountLabel = new Label(freezeCountString, freezeCountLabelStyle);
        freezeCountLabel.setFontScale(0.8f * game.uiScale);
        freezeCountLabel.setAlignment(Align.bottomRight);
        freezeCountLabel.setPosition(freezeButton.getWidth() - 15, 0, Align.bottomRight);
        freezeCountLabel.setTouchable(Touchable.disabled);
        freezeButton.addActor(freezeImage);
        freezeButton.addActor(freezeCountLabel);
        freezeButton.addListener(new ToolButtonListener(this, freezeCountLabel, freezeImage, 1));

        stage.addActor(pauseButton);
        stage.addActor(freezeButton);
        stage.addActor(bombButton);

        pauseMenu = new PauseMenu();
        pauseMenu.levelScreen = this;
        // Non-iOS platforms get initSmall with buildPauseLayout, iOS gets initLarge with
        // buildMenuLayout.
        if (AntSmasherGame.isNotIos()) {
            pauseMenu.initSmall(game, level);
            pauseMenu.buildPauseLayout();
        } else {
            pauseMenu.initLarge(game, level);
            pauseMenu.buildMenuLayout();
        }
        pauseMenu.setScale(game.uiScale);
        stage.addActor(pauseMenu);

        // A full-screen image kept hidden until the level fails; it is untouchable, so even when
        // shown it never blocks stage.hit.
        exitOverlay = new Image(Assets.texture("images/backgroundExit.png"));
        exitOverlay.setBounds(0, 0, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
        exitOverlay.setTouchable(Touchable.disabled);
        exitOverlay.setVisible(false);
        stage.addActor(exitOverlay);

        BonusPanel levelCompletePanel = new BonusPanel();
        levelCompletePanel.game = game;
        levelCompletePanel.screen = this;
        levelCompletePanel.levelNumber = level;

        levelCompletePanel.setWidth(550);
        levelCompletePanel.setHeight(530);
        levelCompletePanel.setOrigin(levelCompletePanel.getWidth() / 2f, levelCompletePanel.getHeight() / 2f);
        // Aligned by its bottom edge at cameraHeight + 265 + 250, so the panel starts out of view
        // above the screen until an action moves it.
        levelCompletePanel.setPosition(AntSmasherGame.cameraWidth / 2f, levelCompletePanel.getHeight() / 2f + 250 + AntSmasherGame.cameraHeight, Align.bottom);
        Image levelCompleteBackground = new Image(Assets.texture("images/levelCompleteBg-" + AntSmasherGame.language + ".png"));
        levelCompleteBackground.setBounds(0, 0, levelCompletePanel.getWidth(), levelCompletePanel.getHeight());

        Label.LabelStyle scoreLabelStyle = new Label.LabelStyle(Assets.font, Color.ORANGE);
        Label scoreLabel = new Label("0", scoreLabelStyle);
        levelCompletePanel.scoreLabel = scoreLabel;
        scoreLabel.setFontScale(1.2f);
        scoreLabel.setPosition(levelCompletePanel.getWidth() / 2f, levelCompletePanel.getHeight() * 0.54f, Align.center);
        scoreLabel.setAlignment(Align.center);

        Label.LabelStyle freezeBonusStyle = new Label.LabelStyle(Assets.font, new Color(0x66260eff));
        Label freezeBonusLabel = new Label("0", freezeBonusStyle);
        levelCompletePanel.freezeBonusLabel = freezeBonusLabel;
        freezeBonusLabel.setPosition(levelCompletePanel.getWidth() / 2f - 150, levelCompletePanel.getHeight() * 0.25f, Align.center);
        freezeBonusLabel.setAlignment(Align.center);

        Label.LabelStyle bombBonusStyle = new Label.LabelStyle(Assets.font, new Color(0x66260eff));
        Label bombBonusLabel = new Label("0", bombBonusStyle);
        levelCompletePanel.bombBonusLabel = bombBonusLabel;
        bombBonusLabel.setPosition(levelCompletePanel.getWidth() / 2f + 55, levelCompletePanel.getHeight() * 0.25f, Align.center);
        bombBonusLabel.setAlignment(Align.center);

        Image menuButton = new Image(Assets.region("btMenu"));
        levelCompletePanel.menuButton = menuButton;
        // Menu and next-level buttons sit 20 units either side of the panel centre and start
        // hidden.
        levelCompletePanel.menuButton.setPosition(levelCompletePanel.getWidth() / 2f - 20, 8, Align.right);
        menuButton.addListener(new StartButtonListener(levelCompletePanel, game));
        Image nextLevelButton = new Image(Assets.region("btNextLevel"));
        levelCompletePanel.nextLevelButton = nextLevelButton;
        levelCompletePanel.nextLevelButton.setPosition(levelCompletePanel.getWidth() / 2f + 20, 8, Align.left);
        // Next level uses LevelNavListener with 0; the failed panel's restart button uses 1.
        nextLevelButton.addListener(new LevelNavListener(levelCompletePanel, game, this, level, 0));

        MoreGamesDialog moreGamesDialog = new MoreGamesDialog(game, levelCompletePanel.getWidth() / 2f, -50);
        menuButton.setVisible(false);
        nextLevelButton.setVisible(false);
        levelCompletePanel.addActor(levelCompleteBackground);
        levelCompletePanel.addActor(scoreLabel);
        levelCompletePanel.addActor(freezeBonusLabel);
        levelCompletePanel.addActor(bombBonusLabel);
        levelCompletePanel.addActor(menuButton);
        levelCompletePanel.addActor(nextLevelButton);
        levelCompletePanel.addActor(moreGamesDialog);
        levelCompleteGroup = levelCompletePanel;
        // Scaling is about the centre origin set earlier, so the panel grows or shrinks in place.
        levelCompleteGroup.setScale(game.uiScale);
        stage.addActor(levelCompleteGroup);

        OptionsPanel levelFailedPanel = new OptionsPanel();
        levelFailedPanel.setWidth(550);
        levelFailedPanel.setHeight(340);
        levelFailedPanel.setOrigin(levelFailedPanel.getWidth() / 2f, levelFailedPanel.getHeight() / 2f);
        // Bottom edge starts at cameraHeight + 170 + 450, above the screen, until render slides it
        // in.
        levelFailedPanel.setPosition(AntSmasherGame.cameraWidth / 2f, levelFailedPanel.getHeight() / 2f + 450 + AntSmasherGame.cameraHeight, Align.bottom);

        Image levelFailedBackground = new Image(Assets.texture("images/levelFailedBg-" + AntSmasherGame.language + ".png"));
        levelFailedBackground.setBounds(0, 0, levelFailedPanel.getWidth(), levelFailedPanel.getHeight());

        Image btMenu = new Image(Assets.region("btMenu"));
        levelFailedPanel.menuButton = btMenu;
        levelFailedPanel.menuButton.setPosition(levelFailedPanel.getWidth() / 2f - 20, 35, Align.bottomRight);
        btMenu.addListener(new ResumeButtonListener(levelFailedPanel, game));

        Image btRestart = new Image(Assets.region("btRestart"));
        levelFailedPanel.replayButton = btRestart;
        levelFailedPanel.replayButton.setPosition(levelFailedPanel.getWidth() / 2f + 20, 35, Align.bottomLeft);
        btRestart.addListener(new LevelNavListener(levelFailedPanel, game, this, level, 1));
        MoreGamesDialog moreGamesFailDialog = new MoreGamesDialog(game, levelFailedPanel.getWidth() / 2f, -20 * game.uiScale);
        levelFailedPanel.addActor(levelFailedBackground);
        levelFailedPanel.addActor(btRestart);
        levelFailedPanel.addActor(btMenu);
        levelFailedPanel.addActor(moreGamesFailDialog);
        levelFailedGroup = levelFailedPanel;
        levelFailedGroup.setScale(game.uiScale);
        stage.addActor(levelFailedGroup);


        // Ant size grows 10 per level, giving 110 at level 1 and 170 at level 7.
        float size = level * 10f + 100f;
        int waveSize = 5;
        int maxOnScreen = 5;
        int shieldChance = 10;
        // Each band sets ants per wave, total ants for the level and shield chance; level 7 gives
        // 15, 27 and 15, and level 15 gives 17, 30 + 5 * 3 = 45 and 20. Levels above 40 match no
        // band and keep 5, 5 and 10.
        if (level == 1) {
            waveSize = 5;
            maxOnScreen = 5;
            shieldChance = 10;
        } else if (level == 2) {
            waveSize = 7;
            maxOnScreen = 10;
            shieldChance = 10;
        } else if (level == 3) {
            waveSize = 10;
            maxOnScreen = 15;
            shieldChance = 10;
        } else if (level <= 5) {
            waveSize = 10;
            maxOnScreen = 20;
            shieldChance = 10;
        } else if (level > 5 && level <= 10) {
            waveSize = 15;
            maxOnScreen = 20 + level;
            shieldChance = 15;
        } else if (level > 10 && level <= 20) {
            waveSize = 17;
            maxOnScreen = 30 + (level - 10) * 3;
            shieldChance = 20;
        } else if (level > 20 && level <= 30) {
            waveSize = 20;
            // Bands above 20 reuse the level-10 offset, so level 25 gives 30 + 15 * 3 = 75 ants in
            // total.
            maxOnScreen = 30 + (level - 10) * 3;
            shieldChance = 25;
        } else if (level > 30 && level <= 40) {
            waveSize = 25;
            maxOnScreen = 30 + (level - 10) * 3;
            shieldChance = 30;
        }
        antSize = size;
        this.waveSize = waveSize;
        levelAntTotal = maxOnScreen;
        this.shieldChance = shieldChance;
        // The first wave is spawned before the safe-area group is added, so the strips are drawn
        // over these ants.
        spawnAnts(this.waveSize);

        // Strips are built only when there is a top inset; the bottom strip then takes safeBottom
        // as its height, which may be zero.
        if (AntSmasherGame.safeTop != 0) {
            safeAreaGroup = new Group();
            safeAreaGroup.setBounds(0, 0, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);

            safeTopImage = new Image(Assets.texture("images/safeAreaBlack.png"));
            safeTopImage.setBounds(0, safeAreaGroup.getHeight() - AntSmasherGame.safeTop, safeAreaGroup.getWidth(), AntSmasherGame.safeTop);
            safeAreaGroup.addActor(safeTopImage);

            safeBottomImage = new Image(Assets.texture("images/safeAreaBlack.png"));
            safeBottomImage.setBounds(0, 0, safeAreaGroup.getWidth(), AntSmasherGame.safeBottom);
            safeAreaGroup.addActor(safeBottomImage);
        }
    }

    /**
     * Checks for completion first, then tops the live count back up to waveSize without spawning
     * past levelAntTotal; with waveSize 15, 10 alive, total 27 and 25 spawned, 5 are wanted but
     * only 2 remain, so 2 spawn.
     */
    public void refillAnts() {
        checkLevelComplete();
        if (antsSpawned < levelAntTotal) {
            if (antsAlive < waveSize) {
                if (waveSize - antsAlive <= levelAntTotal - antsSpawned) {
                    spawnAnts(waveSize - antsAlive);
                } else {
                    spawnAnts(levelAntTotal - antsSpawned);
                }
            }
        }
    }

    /**
     * Completion needs squashed plus escaped to equal levelAntTotal exactly; with 27 ants, 20
     * squashed and 7 escaped ends the level.
     */
    public void checkLevelComplete() {
        int total = antsSquashed + antsEscaped;
        if (total == levelAntTotal) {
            // Level 40 unlocks nothing further but is still marked complete.
            if (level + 1 <= 40) {
                game.settings.load();
                // Only clearing the furthest unlocked level advances the record, so replaying an
                // earlier level leaves it alone; the default of 1 means clearing level 1 on a
                // fresh install unlocks level 2.
                if (level == GameSettings.preferences.getInteger("unlockLevel", 1)) {
                    game.settings.load();
                    GameSettings.preferences.putInteger("unlockLevel", level + 1);
                    GameSettings.flush();
                    if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                        // nothing is reported on iOS
                    } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        // Progress toward the new level is reported with index 0 on Android only.
                        game.playGames.reportProgress(0, level + 1);
                    }
                }
            }
            levelComplete = true;
            ended = true;
        }
    }

    /**
     * A true squashed flag scores 5 and plays the shield sound without removing the ant from the
     * counts; false scores 10 and counts the ant as squashed.
     */
    public void onAntTapped(boolean squashed, boolean silent) {
        if (squashed) {
            score += 5;
            if (Helpers.isSoundOn(game.settings)) {
              if (Assets.shieldSound != null) Assets.shieldSound.play();
            }
        }
        else {
            score += 10;
            antsAlive--;
            antsSquashed++;
            if (!silent) {
                if (Helpers.isSoundOn(game.settings)) {
                    // The random range is inclusive, so each of the four kill sounds has a
                    // one-in-four chance, and a roll whose sound is not loaded plays nothing.
                    int soundNo = MathUtils.random(1, 4);
                    if (soundNo == 1 && Assets.killSound1 != null) Assets.killSound1.play();
                    else if (soundNo == 2 && Assets.killSound2 != null) Assets.killSound2.play();
                    else if (soundNo == 3 && Assets.killSound3 != null) Assets.killSound3.play();
                    else if (soundNo == 4 && Assets.killSound4 != null) Assets.killSound4.play();
                }
            }
        }
        hud.scoreLabel.setText(String.valueOf(score));
        // A silent call still updates score and counts but skips the kill sound, refilling and the
        // completion check.
        if (!silent) {
            refillAnts();
        }
    }

    /**
     * random(100) returns 0 to 100 inclusive, so with shieldChance 10 an ant is Normal on rolls 11
     * to 100 (90 of 101); a Normal ant is 1.2 times larger on rolls 0 to 5, and a shielded one
     * becomes ShieldTwo only if a second roll is also at most shieldChance.
     */
    public void spawnAnts(int size) {
        for (int i = 0; i < size; i++) {
            Ant2 ant;
            if (MathUtils.random(100) > shieldChance) {
                if (MathUtils.random(100) > 5) {
                    ant = new Ant2(game, antSize, Ant2.AntType.Normal, this);
                } else {
                    ant = new Ant2(game, 1.2f * antSize, Ant2.AntType.Normal, this);
                }

            } else {
                if (MathUtils.random(100) > shieldChance) {
                    ant = new Ant2(game, antSize, Ant2.AntType.ShieldOne, this);
                } else {
                    ant = new Ant2(game, antSize, Ant2.AntType.ShieldTwo, this);
                }

            }
            ant.setName("ant");
            stage.addActor(ant);
            // Moved to index 2 among the stage's children, below the buttons, menus and panels
            // added earlier, so ants spawned later do not cover them.
            ant.setZIndex(2);
            // Both counters rise per ant, which is what refillAnts and checkLevelComplete depend
            // on.
            antsAlive++;
            antsSpawned++;
        }
    }

    @Override
    public void dispose() {
        // Only the stage is disposed here; the textures fetched through Assets are not released by
        // this call.
        stage.dispose();
    }

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void render(float delta) {
        // Clears to black with zero alpha.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        // Colour and depth are cleared each frame.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        tickTimer += delta;

        // The end panel is scheduled once: endHandled turns true right away, so later frames skip
        // this block.
        if (ended && !endHandled) {
            endHandled = true;
            if (levelComplete) {
                Gdx.app.log("PlayScreen", "showLevelCompleteGroup");
                float delaySeconds = 1.2f;
                // After a 1.2 second pause a ResetCounterTask is run with this screen.
                Timer.schedule(new ResetCounterTask(this), delaySeconds);
            } else if (levelFailed) {
                Gdx.app.log("PlayScreen", "showLevelFailedGroup");
                float delaySeconds = 1.0f;
                // The overlay is shown and raised first, then the panel is raised above it and
                // slides to the screen centre over 0.5 seconds with a swing-out ease.
                exitOverlay.setVisible(true);
                exitOverlay.toFront();

                levelFailedGroup.toFront();
                levelFailedGroup.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f, Align.bottom, 0.5f, Interpolation.swingOut));
                levelFailedGroup.toFront();
                // A ReloadRefreshTask follows one second later.
                Timer.schedule(new ReloadRefreshTask(this), delaySeconds);
            }
        }

        // Skipping act while paused freezes ant movement, ripples and panel actions, but drawing
        // below still runs.
        if (!paused) stage.act();

        // Raising the HUD and pause button every frame keeps them above ants, ripples and banners
        // added since.
        if (!ended) {
            hud.toFront();
            pauseButton.toFront();
        }

        // With tickStep 10 and tickInterval 0.15, a score of 137 shows 10, 20 and so on up to 130,
        // then 140 capped to 137, which is 14 ticks or about 2.1 seconds.
        if (counting && tickTimer >= tickInterval) {
            if (shownScore < score) {
                shownScore += tickStep;
                if (shownScore > score) shownScore = score;
                levelCompleteGroup.scoreLabel.setText(String.valueOf(shownScore));
                if (Helpers.isSoundOn(levelCompleteGroup.game.settings)) {
                    if (Assets.counterSound != null) Assets.counterSound.play();
                }
                // The bonus is granted once, when the display reaches the score: 2 when no ant
                // escaped, otherwise 1.
                if (shownScore == score) {
                    counting = false;
                    if (antsEscaped == 0) {
                        levelCompleteGroup.grantBonus(2);
                    } else {
                        levelCompleteGroup.grantBonus(1);
                    }
                    // Integer division drops the remainder, so 65400 milliseconds logs as 65.
                    long elapsedTime = TimeUtils.timeSinceMillis(startTime) / 1000;
                    Gdx.app.log("PlayScreen", "elapsedTime = " + elapsedTime);
                }
            }
            tickTimer = 0;
        }
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Recomputes the stretch from the fixed camera size to the new window size.
        stage.getViewport().update(width, height);
    }

    @Override
    public void resume() {}

    @Override
    public void show() {
        // Catching BACK keeps the Android back key from leaving the app, and the stage becomes the
        // input processor so its listeners receive touches.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);
    }

}
