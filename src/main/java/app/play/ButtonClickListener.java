/*
 * Handles taps on the play screen's header buttons, with one listener class shared by pause, bomb
 * and freeze and the behaviour chosen by mode. Each click first checks the screen's gameOver and
 * paused flags. It then changes the screen's public state directly: the paused flag and menu, or
 * the bomb and freeze counts and the ants on the stage. touchDown scales the bomb or freeze button
 * up with a sound, and exit scales it back when the pointer leaves it.
 */
package app.play;

import app.assets.Assets;
import app.game.actors.AntActor;
import app.game.actors.Explosion;
import app.game.actors.ScorePopup;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import app.util.Helpers;

public final class ButtonClickListener extends ClickListener {

    // 0: pause, 1: bomb, anything else: freeze
    public final int mode;
    /**
     * Screen whose public fields this listener reads and writes on every click, press and exit.
     */
    public final PlayScreen screen;

    public ButtonClickListener(PlayScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        switch (mode) {

            case 0:
                super.clicked(event, x, y);
                // Both guards block the pause action after game over or while already paused, so a
                // repeated tap neither replays the click sound nor reopens the menu.
                if (!screen.gameOver && !screen.paused) {
                    screen.game.playClickSound();
                    screen.paused = true;
                    // Swaps the header icon to the resume sprite, so the same button shows the
                    // paused state.
                    screen.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btHeaderResume"))));
                    screen.pauseMenu.show();
                }

                break;
            case 1:
                super.clicked(event, x, y);
                if (!screen.gameOver && !screen.paused) {
                    // With no bombs left the tap does nothing: no sound, no count change and no
                    // icon update, so this branch never takes bombCount below zero.
                    if (screen.bombCount > 0) {
                        screen.game.playClickSound();
                        screen.bombCount--;
                        // Walks the stage's actors and treats those named "ant" as AntActor; the
                        // cast relies on that name being used only by AntActor instances.
                        for (Actor actor : screen.stage.getActors()) {
                            if (actor.getName() != null) {
                                if (actor.getName().equals("ant")) {
                                    AntActor ant = (AntActor) actor;
                                    // Ants whose touch is disabled are skipped, and this branch
                                    // disables each ant it kills, so a second bomb never scores
                                    // the same ant again.
                                    if (ant.getTouchable() != Touchable.disabled && ant.tappable) {
                                        ant.health = 0;
                                        ant.screen.addScore(false, true);
                                        // Popup and explosion are centred on the ant: x 100 and
                                        // width 40 give a centre x of 100 + 40 / 2 = 120.
                                        ant.getStage().addActor(new ScorePopup(ant.game,
                                                ant.getX() + ant.getWidth() / 2f, ant.getY() + ant.getHeight() / 2f, "+10"));
                                        ant.getStage().addActor(new Explosion(ant.game,
                                                ant.getX() + ant.getWidth() / 2f, ant.getY() + ant.getHeight() / 2f));
                                        ant.state = AntActor.State.Dead;
                                        // Moves the dead ant to position 1 in the stage's draw
                                        // order, so actors after it draw on top.
                                        ant.setZIndex(1);
                                        ant.setTouchable(Touchable.disabled);
                                    }
                                }
                            }
                        }
                        if (Helpers.isSoundOn(screen.game.settings)) {
                            if (Assets.bombSound != null) {
                                Assets.bombSound.play();
                            }
                        }
                        // updateLevel runs before the refill check, then only the shortfall is
                        // spawned: antTarget 8 with aliveAnts 5 spawns 3, and nothing is spawned
                        // when aliveAnts already meets the target.
                        screen.updateLevel();
                        if (screen.aliveAnts < screen.antTarget) {
                            screen.spawnAnts(screen.antTarget - screen.aliveAnts);
                        }
                        // The icon's region name carries the remaining count, so two bombs left
                        // picks "bomb2".
                        screen.bombButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("bomb" + screen.bombCount))));
                    }
                }

                break;
            // Any mode other than 0 and 1 runs freeze here, while touchDown and exit scale the
            // freeze button only for mode 2.
            default:
                super.clicked(event, x, y);
                if (!screen.gameOver && !screen.paused) {
                    if (screen.freezeCount > 0) {
                        screen.freezeCount--;
                        for (Actor actor : screen.stage.getActors()) {
                            if (actor.getName() != null) {
                                if (actor.getName().equals("ant")) {
                                    AntActor ant = (AntActor) actor;
                                    // Unlike the bomb test, only Touchable.enabled counts here;
                                    // clearActions cancels the ant's running actions before it is
                                    // marked frozen.
                                    if (ant.getTouchable() == Touchable.enabled && ant.tappable) {
                                        ant.clearActions();
                                        ant.state = AntActor.State.Freeze;
                                    }
                                }
                            }
                        }
                        if (Helpers.isSoundOn(screen.game.settings)) {
                            if (Assets.freezeSound != null) {
                                Assets.freezeSound.play();
                            }
                        }
                        // Same naming as the bomb icon: one freeze left picks "freeze1".
                        screen.freezeButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("freeze" + screen.freezeCount))));
                    }
                }

                break;
        }

    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor actor) {

        // Passing false shrinks the pressed bomb or freeze button back when the pointer leaves;
        // the pause button gets no scaling.
        switch (mode) {

            case 1:
                super.exit(event, x, y, pointer, actor);
                screen.game.scaleImageWithSound(screen.bombButton, false);

                break;
            case 2:
                super.exit(event, x, y, pointer, actor);
                screen.game.scaleImageWithSound(screen.freezeButton, false);

                break;
            default:
                super.exit(event, x, y, pointer, actor);

                break;
        }

    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchDown;

        // Scaling happens before super.touchDown, and its result is returned unchanged, so scene2d
        // still learns whether this listener takes the touch.
        switch (mode) {

            case 1:
                screen.game.scaleImageWithSound(screen.bombButton, true);
                touchDown = super.touchDown(event, x, y, pointer, button);

                break;
            case 2:
                screen.game.scaleImageWithSound(screen.freezeButton, true);
                touchDown = super.touchDown(event, x, y, pointer, button);

                break;
            default:
                touchDown = super.touchDown(event, x, y, pointer, button);

                break;
        }

        return touchDown;
    }

}
