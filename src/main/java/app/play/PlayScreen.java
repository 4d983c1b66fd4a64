/*
 * Runs one round of the ant-smashing game on a single scene2d Stage. The constructor builds the
 * board, HUD, pause/bomb/freeze buttons, pause menu, the two game-over panels and the first ants,
 * and show() routes input to that stage. A stage-wide touch listener smashes up to five stacked
 * ants per tap and adds combo points. addScore, updateLevel and spawnAnts together keep the live
 * ant count topped up to a kill-based target. render advances actors only while not paused, slides
 * in the first game-over panel once gameOver is set, and counts the shown score up on the
 * game-over dialog.
 */
package app.play;

import app.dialogs.CloseDialogListener;
import app.dialogs.GameOverDialog;
import app.dialogs.HeaderHud;
import app.dialogs.ImageGroup;
import app.dialogs.MainMenuListener;
import app.dialogs.MenuListener;
import app.dialogs.MoreGamesDialog;
import app.dialogs.MoreGamesPanel;
import app.dialogs.PauseMenu;
import app.dialogs.RateGameTask;
import app.dialogs.ReplayListener;
import app.dialogs.RestartListener;
import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.game.actors.AntActor;
import app.game.actors.KillBanner;
import app.game.actors.TouchRipple;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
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
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import app.util.Helpers;
import com.velveno.antsmasher.AndroidLauncher;

/* PlayScreen — the in-game screen (board, HUD, pause/game-over dialogs). */
public final class PlayScreen implements Screen {
    public final AntSmasherGame game;
    public final AndroidLauncher activity;
    public final Stage stage;
    public final HeaderHud scoreHud;
    public final Image pauseButton;
    public final Image bombButton;
    public final Image freezeButton;
    public final PauseMenu pauseMenu;
    /**
     * Full-screen backdrop that stays hidden and untouchable until render shows it behind the
     * first game-over panel.
     */
    public final Image exitOverlay;
    /**
     * First game-over panel, parked above the top edge at construction and slid to screen centre
     * by render once the round ends.
     */
    public final ImageGroup overPanelFirst;
    /**
     * Main game-over dialog whose score label render counts up; built in one of two layouts
     * depending on AntSmasherGame.isNotIos().
     */
    public final GameOverDialog overGroup;
    /**
     * Set only when AntSmasherGame.safeTop is non-zero; otherwise this and the two safe-area
     * images stay null.
     */
    public Group safeAreaGroup;
    public Image topSafeArea;
    public Image bottomSafeArea;
    /**
     * Base ant size in stage units, recomputed by updateLevel from level and game mode.
     */
    public int antSize;
    /**
     * Number of live ants addScore tries to maintain; updateLevel sets it to 5, 10, 15 or 20.
     */
    public int antTarget;
    public int bombCount = 3;
    public int freezeCount = 3;
    public int lives = 3;
    /**
     * While true, render skips stage.act and the touch listener ignores taps and drags.
     */
    public boolean paused = false;
    public boolean gameOver = false;
    /**
     * Guards the one-time game-over presentation in render so it runs on a single frame.
     */
    public boolean overShown = false;
    public int score = 0;
    /**
     * Score currently displayed on the game-over dialog, moved towards score by render while
     * scoreRolling is true.
     */
    public int shownScore = 0;
    /**
     * Seconds accumulated since the last count-up tick; render adds delta every frame.
     */
    public float stepTimer;
    /**
     * With 0.15 s per tick and scoreStep 10, a score of 250 counts up in 25 ticks, about 3.75
     * seconds.
     */
    public float tickInterval = 0.15f;
    public int scoreStep = 10;
    public int level = 1;
    /**
     * Ants spawned minus ants killed through addScore; compared with antTarget to decide how many
     * new ants to spawn.
     */
    public int aliveAnts = 0;
    /**
     * Drives the level bands in updateLevel; only non-bonus addScore calls raise it.
     */
    public int killCount = 0;
    public int bonusCounter = 0;
    /**
     * Threshold for spawnAnts: a roll of 0..100 at or below it produces a shielded ant instead of
     * a normal one.
     */
    public int spawnChance = 10;
    public Image backdrop;
    /**
     * Enables the count-up in render, which clears it once shownScore reaches score.
     */
    public boolean scoreRolling;
    /**
     * Millisecond timestamp subtracted from the current time when the count-up finishes, to log
     * elapsed seconds.
     */
    public long startTime;

    /**
     * Builds the whole screen at once. Actors are added to the stage in draw order, so later ones
     * (pause menu, exit overlay, dialogs, safe-area masks) cover earlier ones.
     */
    public PlayScreen(AntSmasherGame gameInstance) {
        // The screen is stored in the static field before any actor is built, so it is reachable
        // there from the start of construction.
        AntSmasherGame.playScreen = this;
        game = gameInstance;
        activity = gameInstance.launcher;
        stage = new Stage(new StretchViewport(AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight));
        // One listener on the whole stage handles every tap, rather than one listener per ant.
        stage.addListener(new InputListener() {
            @Override
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // hitCount ends as the number of stacked ants found under the tap, from 0 to 5.
                int hitCount = 0;
                int ignoreFlag1 = 1;
                // Taps during a pause or after game over do nothing but are still reported as
                // handled by returning true.
                if (!gameOver && !paused) {
                    Stage stage = PlayScreen.this.stage;
                    // Taps on unnamed actors and on the pause, bomb and freeze buttons are left to
                    // those actors; only empty space (a null hit) or another named actor reaches
                    // the smash logic.
                    Actor actor = stage.hit(x, y, true);
                    if (!((actor != null && actor.getName() == null) || (actor != null && actor.getName().equals("btPause")) || ((actor != null && actor.getName().equals("btBomb")) || (actor != null && actor.getName().equals("btFreeze"))))) {
                        // Smash up to five stacked ants: each hit ant is made untouchable so the next hit finds the one below it.
                        AntActor ant1 = (AntActor) stage.hit(x, y, true);
                        if (ant1 != null) {
                            ant1.smash();
                            Touchable touchable = ant1.getTouchable();
                            Touchable enabled = Touchable.enabled;
                            // ignoreFlagN records whether this handler disabled antN, so only ants
                            // it changed are re-enabled after the deeper hits are done.
                            ignoreFlag1 = 0;
                            if (touchable == enabled) {
                                ant1.setTouchable(Touchable.disabled);
                                ignoreFlag1 = 1;
                            }
                            AntActor ant2 = (AntActor) stage.hit(x, y, true);
                            if (ant2 != null) {
                                ant2.smash();
                                // Starts at 0 because hitCount is still 0 at this point.
                                int ignoreFlag2 = hitCount;
                                if (ant2.getTouchable() == enabled) {
                                    ant2.setTouchable(Touchable.disabled);
                                    ignoreFlag2 = 1;
                                }
                                AntActor ant3 = (AntActor) stage.hit(x, y, true);
                                if (ant3 != null) {
                                    ant3.smash();
                                    int ignoreFlag3 = hitCount;
                                    if (ant3.getTouchable() == enabled) {
                                        ant3.setTouchable(Touchable.disabled);
                                        ignoreFlag3 = 1;
                                    }
                                    AntActor ant4 = (AntActor) stage.hit(x, y, true);
                                    if (ant4 != null) {
                                        ant4.smash();
                                        int ignoreFlag4 = hitCount;
                                        if (ant4.getTouchable() == enabled) {
                                            ant4.setTouchable(Touchable.disabled);
                                            ignoreFlag4 = 1;
                                        }
                                        AntActor ant5 = (AntActor) stage.hit(x, y, true);
                                        if (ant5 != null) {
                                            ant5.smash();
                                            if (ant5.getTouchable() == enabled) {
                                                ant5.setTouchable(Touchable.disabled);
                                                ant5.setTouchable(enabled);
                                            }
                                            // Finding a fifth ant ends the search; no sixth hit
                                            // test is made.
                                            hitCount = 5;
                                        } else {
                                            hitCount = 4;
                                        }
                                        // Touchability is restored innermost first, so every ant
                                        // disabled here is hittable again before the next tap.
                                        if (ignoreFlag4 != 0) {
                                            ant4.setTouchable(enabled);
                                        }
                                    } else {
                                        hitCount = 3;
                                    }
                                    if (ignoreFlag3 != 0) {
                                        ant3.setTouchable(enabled);
                                    }
                                } else {
                                    hitCount = 2;
                                }
                                if (ignoreFlag2 != 0) {
                                    ant2.setTouchable(enabled);
                                }
                            } else {
                                hitCount = 1;
                            }
                            if (ignoreFlag1 != 0) {
                                ant1.setTouchable(enabled);
                            }
                        } else {
                            hitCount = 0;
                        }
                        // Combo example: a tap over three stacked ants gives hitCount 3, adds 50
                        // points and shows a KillBanner with 3 at the tap point; 2, 4 and 5 ants
                        // give 30, 75 and 100.
                        AntSmasherGame game = gameInstance;
                        if (hitCount > 1) {
                            stage.addActor(new KillBanner(game, x, y, hitCount));
                            if (hitCount == 2) {
                                score += 30;
                            } else if (hitCount == 3) {
                                score += 50;
                            } else if (hitCount == 4) {
                                score += 75;
                            } else {
                                score += 100;
                            }
                            HeaderHud hud = scoreHud;
                            int value = score;
                            // The HUD label is refreshed directly instead of through addScore, so
                            // this combo bonus leaves killCount, aliveAnts and the level
                            // unchanged.
                            hud.scoreLabel.setText(String.valueOf(value));
                        } else if (Helpers.isSoundOn(game.settings)) {
                            Sound missSound = Assets.missSound;
                            if (missSound != null) {
                                missSound.play();
                            }
                        }
                        // Every tap that reaches the smash logic leaves a ripple, whether or not
                        // an ant was hit.
                        stage.addActor(new TouchRipple(game, x, y));
                    }
                }
                return true;
            }

            @Override
            public final void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Drags only add ripples; they never smash ants.
                super.touchDragged(event, x, y, pointer);
                if (!gameOver && !paused) {
                    stage.addActor(new TouchRipple(gameInstance, x, y));
                }
            }
        });
        // The board group fills the area between the safe-area insets and is untouchable, so
        // stage.hit never returns it or its images.
        Group root = new Group();
        float safeBottom = AntSmasherGame.safeBottom;
        root.setBounds(0.0f, safeBottom, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight - (AntSmasherGame.safeTop + safeBottom));
        root.setZIndex(0);
        root.setTouchable(Touchable.disabled);
        stage.addActor(root);
        // MathUtils.random(1, 3) includes both ends, picking one of three backgrounds.
        int bgIndex = MathUtils.random(1, 3);
        Image backgroundImage = new Image(Assets.texture("images/backgroundPlay" + bgIndex + ".png"));
        backgroundImage.setBounds(0.0f, 0.0f, root.getWidth(), root.getHeight());
        root.addActor(backgroundImage);
        Image foregroundImage = new Image(Assets.texture("images/foreground.png"));
        // The foreground strip spans the board width and a scaled 150 units at the board's bottom.
        foregroundImage.setBounds(0.0f, 0.0f, root.getWidth(), game.uiScale * 150.0f);
        root.addActor(foregroundImage);
        scoreHud = new HeaderHud(game, 0);
        stage.addActor(scoreHud);
        pauseButton = new Image(Assets.region("btHeaderPause"));
        pauseButton.setWidth(game.uiScale * 80.0f);
        pauseButton.setHeight(game.uiScale * 80.0f);
        // Origin and position use libGDX Align.center (1), so the button is centred horizontally
        // with its top 10 units below the top safe inset.
        pauseButton.setOrigin(1);
        Actor actorPause = pauseButton;
        pauseButton.setPosition(AntSmasherGame.cameraWidth / 2.0f, AntSmasherGame.cameraHeight - actorPause.getHeight() / 2.0f - 10.0f - AntSmasherGame.safeTop, 1);
        pauseButton.setName("btPause");
        // Indexes 0, 1 and 2 select pause, bomb and freeze; the names set on these buttons are
        // what the stage touch listener checks to skip them.
        pauseButton.addListener(new ButtonClickListener(this, 0));
        stage.addActor(pauseButton);
        Image bombImage = new Image(Assets.region("bomb3"));
        bombButton = bombImage;
        float buttonSize = game.uiScale * 100.0f;
        bombImage.setWidth(buttonSize);
        bombImage.setHeight(buttonSize);
        bombImage.setOrigin(1);
        // Bomb and freeze buttons share a scaled 100-unit size and sit at 17% and 27% of the
        // camera height above the bottom inset.
        bombImage.setPosition(game.uiScale * 60.0f, AntSmasherGame.cameraHeight * 0.17f + AntSmasherGame.safeBottom, 1);
        bombImage.setName("btBomb");
        bombImage.addListener(new ButtonClickListener(this, 1));
        stage.addActor(bombImage);
        Image freezeImage = new Image(Assets.region("freeze3"));
        freezeButton = freezeImage;
        freezeImage.setWidth(buttonSize);
        freezeImage.setHeight(buttonSize);
        freezeImage.setOrigin(1);
        freezeImage.setPosition(game.uiScale * 60.0f, AntSmasherGame.cameraHeight * 0.27f + AntSmasherGame.safeBottom, 1);
        freezeImage.setName("btFreeze");
        freezeImage.addListener(new ButtonClickListener(this, 2));
        stage.addActor(freezeImage);
        pauseMenu = new PauseMenu();
        pauseMenu.screen = this;
        // One of two pause-menu layouts is built depending on AntSmasherGame.isNotIos().
        if (AntSmasherGame.isNotIos()) {
            pauseMenu.initSmall(game, 0);
            pauseMenu.buildPauseLayout();
        } else {
            pauseMenu.initLarge(game, 0);
            pauseMenu.buildMenuLayout();
        }
        pauseMenu.setScale(game.uiScale);
        stage.addActor(pauseMenu);
        Image exitOverlayImage = new Image(Assets.texture("images/backgroundExit.png"));
        exitOverlay = exitOverlayImage;
        exitOverlayImage.setBounds(0.0f, 0.0f, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
        // Untouchable, so while visible it covers the board without taking taps meant for the
        // panels above it.
        exitOverlayImage.setTouchable(Touchable.disabled);
        exitOverlayImage.setVisible(false);
        stage.addActor(exitOverlayImage);
        ImageGroup overPanel = new ImageGroup();
        overPanel.setWidth(650.0f);
        overPanel.setHeight(540.0f);
        Actor actorOver = overPanel;
        actorOver.setOrigin(actorOver.getWidth() / 2.0f, actorOver.getHeight() / 2.0f);
        Actor actorOver2 = overPanel;
        // The centre y is cameraHeight + 270 + 150, so the panel starts fully above the visible
        // area until render moves it to the middle.
        actorOver2.setPosition(AntSmasherGame.cameraWidth / 2.0f, (overPanel.getHeight() / 2.0f) + AntSmasherGame.cameraHeight + 150.0f, 1);
        Image bgImage = new Image(Assets.texture("images/overBgFirst-" + AntSmasherGame.language + ".png"));
        bgImage.setBounds(0.0f, 0.0f, 650.0f, 540.0f);
        Image okImage = new Image(Helpers.languageRegion("btOK-", AntSmasherGame.language));
        overPanel.button = okImage;
        okImage.setPosition(overPanel.getWidth() / 2.0f, (overPanel.getHeight() / 2.0f) - 25.0f, 1);
        okImage.addListener(new CloseDialogListener(overPanel, game, this));
        overPanel.addActor(bgImage);
        overPanel.addActor(okImage);
        overPanelFirst = overPanel;
        // Scaling around the centre origin set above keeps the panel centred at any uiScale.
        overPanelFirst.setScale(game.uiScale);
        stage.addActor(overPanelFirst);
        GameOverDialog overDialog = new GameOverDialog();
        overDialog.game = game;
        overDialog.screen = this;
        // The two layouts differ in height (635 or 860), background texture, listener classes and
        // the more-games child; both start with the restart and menu buttons hidden.
        if (AntSmasherGame.isNotIos()) {
            overDialog.setWidth(650.0f);
            overDialog.setHeight(635.0f);
            overDialog.setOrigin(overDialog.getWidth() / 2.0f, overDialog.getHeight() / 2.0f);
            overDialog.setPosition(AntSmasherGame.cameraWidth / 2.0f, (overDialog.getHeight() / 2.0f) + AntSmasherGame.cameraHeight + 450.0f, 1);
            overDialog.background = new Image(Assets.texture("images/overNewBg-" + AntSmasherGame.language + ".png"));
            overDialog.background.setBounds(0.0f, 0.0f, 650.0f, 635.0f);
            overDialog.scoreLabel = new Label("0", new Label.LabelStyle(Assets.font, Color.ORANGE));
            overDialog.scoreLabel.setFontScale(1.2f);
            overDialog.scoreLabel.setPosition(overDialog.getWidth() / 2.0f, overDialog.getHeight() * 0.58f, 1);
            overDialog.scoreLabel.setAlignment(1);
            overDialog.bestScoreLabel = new Label("0", new Label.LabelStyle(Assets.font, Color.ORANGE));
            overDialog.bestScoreLabel.setFontScale(1.2f);
            overDialog.bestScoreLabel.setPosition(overDialog.getWidth() / 2.0f, overDialog.getHeight() * 0.26f, 1);
            overDialog.bestScoreLabel.setAlignment(1);
            overDialog.restartButton = new Image(Assets.region("btRestart"));
            // Align 8 is left and 16 is right, so restart starts 50 units right of centre and menu
            // ends 50 units left of it, leaving a 100-unit gap.
            overDialog.restartButton.setPosition((overDialog.getWidth() / 2.0f) + 50.0f, 8.0f, 8);
            overDialog.restartButton.addListener(new RestartListener(overDialog));
            overDialog.menuButton = new Image(Assets.region("btHome"));
            overDialog.menuButton.setPosition((overDialog.getWidth() / 2.0f) - 50.0f, 8.0f, 16);
            overDialog.menuButton.addListener(new MenuListener(overDialog));
            overDialog.menuButton.setVisible(false);
            overDialog.restartButton.setVisible(false);
            overDialog.moreGamesDialog = new MoreGamesDialog(game, overDialog.getWidth() / 2.0f, game.uiScale * -55.0f);
            overDialog.addActor(overDialog.background);
            overDialog.addActor(overDialog.scoreLabel);
            overDialog.addActor(overDialog.bestScoreLabel);
            overDialog.addActor(overDialog.restartButton);
            overDialog.addActor(overDialog.menuButton);
            overDialog.addActor(overDialog.moreGamesDialog);
        } else {
            overDialog.setWidth(650.0f);
            overDialog.setHeight(860.0f);
            overDialog.setOrigin(overDialog.getWidth() / 2.0f, overDialog.getHeight() / 2.0f);
            overDialog.setPosition(AntSmasherGame.cameraWidth / 2.0f, (overDialog.getHeight() / 2.0f) + AntSmasherGame.cameraHeight + 450.0f, 1);
            overDialog.background = new Image(Assets.texture("images/overBg-" + AntSmasherGame.language + ".png"));
            overDialog.background.setBounds(0.0f, 0.0f, 650.0f, 860.0f);
            overDialog.scoreLabel = new Label("0", new Label.LabelStyle(Assets.font, Color.ORANGE));
            overDialog.scoreLabel.setFontScale(1.2f);
            overDialog.scoreLabel.setPosition(overDialog.getWidth() / 2.0f, (overDialog.getHeight() / 2.0f) + 160.0f, 1);
            overDialog.scoreLabel.setAlignment(1);
            overDialog.bestScoreLabel = new Label("0", new Label.LabelStyle(Assets.font, Color.ORANGE));
            overDialog.bestScoreLabel.setFontScale(1.2f);
            overDialog.bestScoreLabel.setPosition(overDialog.getWidth() / 2.0f, (overDialog.getHeight() / 2.0f) - 20.0f, 1);
            overDialog.bestScoreLabel.setAlignment(1);
            overDialog.moreGames = new MoreGamesPanel(game, overDialog);
            overDialog.restartButton = new Image(Assets.region("btRestart"));
            overDialog.restartButton.setPosition((overDialog.getWidth() / 2.0f) + 50.0f, 8.0f, 8);
            overDialog.restartButton.addListener(new ReplayListener(overDialog));
            overDialog.menuButton = new Image(Assets.region("btHome"));
            overDialog.menuButton.setPosition((overDialog.getWidth() / 2.0f) - 50.0f, 8.0f, 16);
            overDialog.menuButton.addListener(new MainMenuListener(overDialog));
            overDialog.menuButton.setVisible(false);
            overDialog.restartButton.setVisible(false);
            overDialog.addActor(overDialog.background);
            overDialog.addActor(overDialog.scoreLabel);
            overDialog.addActor(overDialog.bestScoreLabel);
            overDialog.addActor(overDialog.moreGames);
            overDialog.addActor(overDialog.restartButton);
            overDialog.addActor(overDialog.menuButton);
        }
        GameOverDialog gameOverGroup = overDialog;
        overGroup = gameOverGroup;
        gameOverGroup.setScale(game.uiScale);
        stage.addActor(gameOverGroup);
        // With killCount 0 the initial level gives antTarget 5, so the round starts with five
        // ants.
        updateLevel();
        spawnAnts(antTarget);
        // Black masks over the top and bottom insets are added last, so at construction they sit
        // above every other actor.
        if (AntSmasherGame.safeTop != 0.0f) {
            Group safeGroup = new Group();
            safeAreaGroup = safeGroup;
            safeGroup.setBounds(0.0f, 0.0f, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
            safeGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeGroup);
            Image topImage = new Image(Assets.texture("images/safeAreaBlack.png"));
            topSafeArea = topImage;
            topImage.setBounds(0.0f, safeGroup.getHeight() - AntSmasherGame.safeTop, safeGroup.getWidth(), AntSmasherGame.safeTop);
            safeGroup.addActor(topImage);
            Image bottomImage = new Image(Assets.texture("images/safeAreaBlack.png"));
            bottomSafeArea = bottomImage;
            bottomImage.setBounds(0.0f, 0.0f, safeGroup.getWidth(), AntSmasherGame.safeBottom);
            safeGroup.addActor(bottomImage);
        }
    }

    /**
     * bonus adds 5 points with the shield sound and leaves the ant counts alone; otherwise a kill
     * adds 10, decrements aliveAnts, increments killCount and plays one of four kill sounds chosen
     * at random. silent suppresses sounds and the level and spawn step, but score and HUD are
     * still updated.
     */
    public final void addScore(boolean bonus, boolean silent) {
        if (bonus) {
            score += 5;
            if (!silent && Helpers.isSoundOn(game.settings)) {
                Sound scoreSound = Assets.shieldSound;
                if (scoreSound != null) {
                    scoreSound.play();
                }
            }
        } else {
            score += 10;
            aliveAnts--;
            killCount++;
            if (!silent && Helpers.isSoundOn(game.settings)) {
                int choice = MathUtils.random(1, 4);
                if (choice == 1) {
                    Sound sound1 = Assets.killSound1;
                    if (sound1 != null) {
                        sound1.play();
                    }
                } else if (choice == 2) {
                    Sound sound2 = Assets.killSound2;
                    if (sound2 != null) {
                        sound2.play();
                    }
                } else if (choice == 3) {
                    Sound sound3 = Assets.killSound3;
                    if (sound3 != null) {
                        sound3.play();
                    }
                } else if (choice == 4) {
                    Sound sound4 = Assets.killSound4;
                    if (sound4 != null) {
                        sound4.play();
                    }
                }
            }
        }
        HeaderHud hud = scoreHud;
        int value = score;
        hud.scoreLabel.setText(String.valueOf(value));
        // Example: the 20th kill raises antTarget from 5 to 10; with 4 ants alive after the
        // decrement, six new ants are spawned.
        if (!silent) {
            updateLevel();
            if (aliveAnts < antTarget) {
                spawnAnts(antTarget - aliveAnts);
            }
        }
    }

    /**
     * Maps killCount to antTarget, level and spawnChance in bands, then sizes ants from level and
     * the stored game mode. Example: 250 kills give antTarget 20, level 5, spawnChance 12, and
     * antSize 230 in mode 1 or 110 otherwise. A negative killCount matches no band and keeps the
     * previous values.
     */
    public final void updateLevel() {
        int kills = killCount;
        if (kills >= 0 && kills < 20) {
            antTarget = 5;
            level = 1;
            spawnChance = 10;
        } else if (kills >= 20 && kills < 50) {
            antTarget = 10;
            level = 2;
            spawnChance = 10;
        } else if (kills >= 50 && kills < 100) {
            antTarget = 15;
            level = 3;
            spawnChance = 10;
        } else if (kills >= 100) {
            antTarget = 20;
            if (kills < 200) {
                level = 4;
                spawnChance = 11;
            } else if (kills < 300) {
                level = 5;
                spawnChance = 12;
            } else if (kills < 400) {
                level = 6;
                spawnChance = 13;
            } else if (kills < 500) {
                level = 7;
                spawnChance = 13;
            } else if (kills < 600) {
                level = 8;
                spawnChance = 14;
            } else if (kills < 700) {
                level = 9;
                spawnChance = 14;
            } else if (kills < 800) {
                // From 700 kills on, both branches give level 10 and spawnChance 15, so difficulty
                // stops rising.
                level = 10;
                spawnChance = 15;
            } else {
                level = 10;
                spawnChance = 15;
            }
        }
        // Settings are reloaded on every call, so a changed game mode takes effect at the next
        // level update.
        game.settings.load();
        int mode = game.settings.getGameMode();
        if (mode == 1) {
            antSize = (level * 30) + 80;
        } else {
            antSize = (level * 10) + 60;
        }
    }

    /**
     * MathUtils.random(100) includes 0 and 100. With spawnChance 10, rolls of 11..100 (90 of 101)
     * give a normal ant, which is 1.2 times larger when a second roll lands in 0..5. Otherwise a
     * further roll above spawnChance gives ShieldOne, and one at or below gives ShieldTwo, about
     * 1.2% of ants.
     */
    public final void spawnAnts(int count) {
        for (int i = 0; i < count; i++) {
            AntActor actor;
            if (MathUtils.random(100) > spawnChance) {
                if (MathUtils.random(100) > 5) {
                    float size = antSize;
                    AntSmasherGame game = this.game;
                    actor = new AntActor(game, size, AntActor.AntType.Normal, this);
                } else {
                    float size = antSize;
                    AntSmasherGame game = this.game;
                    actor = new AntActor(game, size * 1.2f, AntActor.AntType.Normal, this);
                }
            } else if (MathUtils.random(100) > spawnChance) {
                float size = antSize;
                AntSmasherGame game = this.game;
                actor = new AntActor(game, size, AntActor.AntType.ShieldOne, this);
            } else {
                float size = antSize;
                AntSmasherGame game = this.game;
                actor = new AntActor(game, size, AntActor.AntType.ShieldTwo, this);
            }
            actor.setName("ant");
            stage.addActor(actor);
            // Z-index is set after adding because it only applies to actors that already have a
            // parent; index 2 keeps the ant under the buttons, menus and dialogs added later.
            actor.setZIndex(2);
            aliveAnts++;
        }
    }

    @Override
    public final void dispose() {
        // Disposing the stage also frees the batch it created; textures come from Assets and are
        // not released here.
        stage.dispose();
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void pause() {
    }

    /**
     * Order per frame: clear, advance the timer, one-time game-over presentation, act unless
     * paused, bring the HUD to front, score count-up, then draw.
     */
    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        stepTimer += delta;
        // overShown makes this block run once per round, on the first frame after gameOver becomes
        // true.
        if (gameOver && !overShown) {
            overShown = true;
            Gdx.app.log("PlayScreen", "showOverGroupFirst");
            exitOverlay.setVisible(true);
            exitOverlay.toFront();
            overPanelFirst.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, AntSmasherGame.cameraHeight / 2.0f, 1, 0.5f, Interpolation.swingOut));
            overPanelFirst.toFront();
            // PauseRefreshTask runs two seconds later on the libGDX Timer, independent of this
            // render loop.
            Timer.schedule(new PauseRefreshTask(this), 2.0f);
        }
        // Skipping act freezes ant movement and every running action, including the panel slide,
        // while paused.
        if (!paused) {
            stage.act();
        }
        // Bringing the HUD and pause button to front every frame keeps newly spawned ants, banners
        // and ripples from drawing over them.
        if (!gameOver) {
            scoreHud.toFront();
            pauseButton.toFront();
        }
        // Count the displayed score up towards the real score in fixed steps.
        if (scoreRolling && stepTimer >= tickInterval) {
            // Example: with shownScore 30 and score 35, next is 40, which overshoots, so
            // shownScore is clamped to 35 and the count-up finishes.
            int current = shownScore;
            int target = score;
            if (current < target) {
                int next = current + scoreStep;
                if (next > target) {
                    shownScore = target;
                } else {
                    shownScore = next;
                }
                overGroup.setScore(shownScore);
                // On reaching the real score, the rate prompt is scheduled one second later and
                // the round's elapsed seconds are logged.
                if (shownScore == score) {
                    scoreRolling = false;
                    Timer.schedule(new RateGameTask(overGroup), 1.0f);
                    long elapsedSeconds = TimeUtils.timeSinceMillis(startTime) / 1000;
                    Gdx.app.log("PlayScreen", "elapsedTime = " + elapsedSeconds);
                }
            }
            // stepTimer keeps growing while scoreRolling is false, so the first tick after rolling
            // starts happens on the very next frame.
            stepTimer = 0.0f;
        }
        stage.draw();
    }

    @Override
    public final void resize(int width, int height) {
        // StretchViewport fills the window with the fixed camera size, stretching the aspect ratio
        // rather than letterboxing.
        stage.getViewport().update(width, height);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void show() {
        // Catching the Android BACK key stops the system from handling it, so
        // the stage can.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The stage becomes the sole input processor, so its listeners receive every touch and key
        // event.
        Gdx.input.setInputProcessor(stage);
    }
}
