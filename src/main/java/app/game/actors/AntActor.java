package app.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import app.util.Helpers;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.play.PlayScreen;

/**
 * An ant of the normal and easy games: enters above the top edge at a random x and walks down the
 * play area. Each tap takes one point of health; an ant that walks out at the bottom costs a life.
 */
public final class AntActor extends com.badlogic.gdx.scenes.scene2d.Actor {

    public enum AntType { Normal, ShieldOne, ShieldTwo }

    public enum State { Walk, Freeze, Dead }

    public final AntSmasherGame game;
    public final PlayScreen screen;
    public final float speed = 180;
    public final Animation<TextureRegion> animation;
    public float stateTime;
    /**
     * Normal ants have 1, ShieldOne 2 and ShieldTwo 3.
     */
    public int health;
    public State state = State.Walk;
    public boolean tappable = true;
    public float frozenTime;
    public boolean fading;

    public AntActor(final AntSmasherGame game, final float size, final AntType type, final PlayScreen screen) {
        this.game = game;
        this.screen = screen;
        this.health = type.ordinal() + 1;
        setSize(size, size);
        setPosition(MathUtils.random(0f, AntSmasherGame.cameraWidth - size), AntSmasherGame.cameraHeight);
        setOrigin(Align.center);
        animation = new Animation<>(20f / speed, Assets.getFrames("ants" + MathUtils.random(1, 4)), Animation.PlayMode.LOOP);
    }

    /**
     * One tap: a shield takes +5, the last point of health kills the ant for +10.
     */
    public final void smash() {
        if (state == State.Dead || !tappable) {
            return;
        }
        health--;
        float centerX = getX() + getWidth() / 2f;
        float centerY = getY() + getHeight() / 2f;
        if (health > 0) {
            getStage().addActor(new ScorePopup(game, centerX, centerY, "+5"));
            screen.addScore(true, false);
            return;
        }
        tappable = false;
        state = State.Dead;
        setTouchable(Touchable.disabled);
        setZIndex(1);
        getStage().addActor(new ScorePopup(game, centerX, centerY, "+10"));
        screen.addScore(false, false);
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
        if (state == State.Dead) {
            // Stops where it died, fades out and leaves the stage.
            if (!fading) {
                fading = true;
                clearActions();
                addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
            }
            return;
        }
        if (state == State.Freeze) {
            frozenTime += delta;
            if (frozenTime >= 3f) {
                frozenTime = 0;
                state = State.Walk;
            }
            return;
        }
        stateTime += delta;
        if (getActions().size == 0) {
            float bottom = AntSmasherGame.safeBottom - getHeight();
            if (getY() <= bottom) {
                escape();
            } else {
                addAction(Actions.moveTo(getX(), bottom, (getY() - bottom) / speed));
            }
        }
    }

    /**
     * Out at the bottom: the ant is gone and a life is lost; the last life ends the game.
     */
    public final void escape() {
        tappable = false;
        remove();
        if (screen.gameOver) {
            return;
        }
        screen.aliveAnts--;
        screen.lives--;
        screen.scoreHud.setLives(screen.lives);
        boolean sound = Helpers.isSoundOn(game.settings);
        if (sound && Assets.lossAntSound != null) {
            Assets.lossAntSound.play();
        }
        if (screen.lives <= 0) {
            screen.gameOver = true;
            if (sound && Assets.overSound != null) {
                Assets.overSound.play();
            }
            return;
        }
        screen.updateLevel();
        if (screen.aliveAnts < screen.antTarget) {
            screen.spawnAnts(screen.antTarget - screen.aliveAnts);
        }
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(Color.WHITE);
    }
}
