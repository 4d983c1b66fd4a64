/*
 * Handles presses on the play screen's bomb and freeze buttons. Kind 0 is the bomb and any other
 * value is the freeze. touchDown scales the matching button group up and exit scales it back down.
 * A click spends one charge: a bomb kills every active, touchable ant on the stage and refills
 * ants, while a freeze stops every active, enabled ant. Each use writes the new count to
 * preferences. At zero the icon switches to its off image and the count label is cleared.
 */
package app.play;

import app.util.GameSettings;
import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.game.actors.Ant2;
import app.game.actors.Explosion;
import app.game.actors.ScorePopup;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import app.util.Helpers;

public final class ToolButtonListener extends ClickListener {
    public final PlayScreen2 screen;
    public final Label countLabel;
    public final Image image;
    /**
     * Chooses the branch in every override: 0 for the bomb, anything else for the freeze.
     */
    public final int kind;

    public ToolButtonListener(PlayScreen2 playScreen2, Label label, Image image, int i) {
        this.kind = i;
        this.screen = playScreen2;
        this.countLabel = label;
        this.image = image;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        switch (this.kind) {
            case 0:
                super.clicked(inputEvent, f, f2);
                // Clicks that come while the level has ended or is paused change nothing.
                if (this.screen.ended || this.screen.paused) {
                    return;
                }
                // With no bombs left nothing is spent, but the zero check below still runs, so the
                // off icon is applied again.
                if (this.screen.bombCount > 0) {
                    this.screen.bombCount--;
                    Array<Actor> actors = this.screen.stage.getActors();
                    // Ants are found by the actor name "ant" and then cast to Ant2, so every actor
                    // given that name must be an Ant2.
                    for (int i = 0; i < actors.size; i++) {
                        if (actors.get(i).getName() != null && actors.get(i).getName().equals("ant")) {
                            Ant2 ant = (Ant2) actors.get(i);
                            // Ants that are disabled or inactive are skipped. Each ant killed here
                            // is set to Touchable.disabled, so a second bomb cannot score it
                            // again. Every kill is reported through onAntTapped(false, true), adds
                            // a "+10" popup and an explosion centred on the ant, marks the ant
                            // Dead and moves it to z-index 1.
                            if (ant.getTouchable() != Touchable.disabled && ant.active) {
                                ant.health = 0;
                                ant.screen.onAntTapped(false, true);
                                ant.getStage().addActor(new ScorePopup(ant.game, ant.getX() + (ant.getWidth() / 2.0f), ant.getY() + (ant.getHeight() / 2.0f), "+10"));
                                ant.getStage().addActor(new Explosion(ant.game, ant.getX() + (ant.getWidth() / 2.0f), ant.getY() + (ant.getHeight() / 2.0f)));
                                ant.state = Ant2.AntState.Dead;
                                ant.setZIndex(1);
                                ant.setTouchable(Touchable.disabled);
                            }
                        }
                    }
                    if (Helpers.isSoundOn(this.screen.game.settings)) {
                        Sound bombSound = Assets.bombSound;
                        if (bombSound != null) {
                            bombSound.play();
                        }
                    }
                    // Runs once per bomb, after every kill in the loop has been reported to the
                    // screen.
                    this.screen.refillAnts();
                    this.countLabel.setText(String.valueOf(this.screen.bombCount));
                    // load is called before the write through GameSettings. The count is stored
                    // under "bombs" on every use.
                    this.screen.game.settings.load();
                    GameSettings.preferences.putInteger("bombs", this.screen.bombCount);
                    GameSettings.flush();
                }
                // This check also runs when the button is pressed with no bombs left. With 1 bomb,
                // a use brings the count to 0, the icon becomes btBombOff and the label is
                // emptied.
                if (this.screen.bombCount == 0) {
                    this.image.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btBombOff"))));
                    this.countLabel.setText("");
                    return;
                }
                return;
            // The freeze branch, taken for every kind other than 0.
            default:
                super.clicked(inputEvent, f, f2);
                if (this.screen.ended || this.screen.paused) {
                    return;
                }
                if (this.screen.freezeCount > 0) {
                    PlayScreen2 playScreen2 = this.screen;
                    playScreen2.freezeCount--;
                    Array<Actor> actors2 = this.screen.stage.getActors();
                    for (int i2 = 0; i2 < actors2.size; i2++) {
                        if (actors2.get(i2).getName() != null && actors2.get(i2).getName().equals("ant")) {
                            Ant2 ant2 = (Ant2) actors2.get(i2);
                            // Only ants that are exactly Touchable.enabled are frozen, so ants set
                            // to disabled or childrenOnly are skipped. clearActions drops each
                            // ant's queued actions before its state is set to Freeze.
                            if (ant2.getTouchable() == Touchable.enabled && ant2.active) {
                                ant2.clearActions();
                                ant2.state = Ant2.AntState.Freeze;
                            }
                        }
                    }
                    if (Helpers.isSoundOn(this.screen.game.settings)) {
                        Sound freezeSound = Assets.freezeSound;
                        if (freezeSound != null) {
                            freezeSound.play();
                        }
                    }
                    // Unlike the bomb branch, no refill follows, because no ant is removed.
                    this.countLabel.setText(String.valueOf(this.screen.freezeCount));
                    // The same load-then-write order as the bomb branch, with the count stored
                    // under the key "freezes".
                    this.screen.game.settings.load();
                    GameSettings.preferences.putInteger("freezes", this.screen.freezeCount);
                    GameSettings.flush();
                }
                if (this.screen.freezeCount == 0) {
                    this.image.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btFreezeOff"))));
                    this.countLabel.setText("");
                    return;
                }
                return;
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void exit(InputEvent inputEvent, float f, float f2, int i, Actor actor) {
        switch (this.kind) {
            case 0:
                super.exit(inputEvent, f, f2, i, actor);
                if (this.screen.ended || this.screen.paused) {
                    return;
                }
                AntSmasherGame.scaleGroup(this.screen.bombButton, false);
                return;
            default:
                super.exit(inputEvent, f, f2, i, actor);
                if (this.screen.ended || this.screen.paused) {
                    return;
                }
                AntSmasherGame.scaleGroup(this.screen.freezeButton, false);
                return;
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        switch (this.kind) {
            case 0:
                if (!this.screen.ended && !this.screen.paused) {
                    AntSmasherGame.scaleGroup(this.screen.bombButton, true);
                }
                return super.touchDown(inputEvent, f, f2, i, i2);
            default:
                if (!this.screen.ended && !this.screen.paused) {
                    AntSmasherGame.scaleGroup(this.screen.freezeButton, true);
                }
                return super.touchDown(inputEvent, f, f2, i, i2);
        }
    }
}
