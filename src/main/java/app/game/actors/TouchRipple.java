/*
 * Plays a short ripple animation centred on a given point, then removes itself after half a
 * second. The constructor builds a non-looping animation at 0.08 s per frame from the touch
 * frames, wraps it in FrameAnimation, sizes and centres the actor, disables touch and queues a
 * delay-then-remove sequence. draw passes the actor's bounds to FrameAnimation.
 */
package app.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.animation.FrameAnimation;
import app.assets.Assets;

public final class TouchRipple extends Actor {

    public final FrameAnimation frames;

    public TouchRipple(final AntSmasherGame game, final float originX, final float originY) {
        final String textureAssetKey = "touch";
        final float duration = 0.08f;
        final Animation<TextureRegion> animation = new Animation<>(duration, Assets.getFrames(textureAssetKey), Animation.PlayMode.NORMAL);
        frames = new FrameAnimation(animation);
        setWidth(130 * game.uiScale);
        setHeight(130 * game.uiScale);
        // Subtracting half the size centres the ripple: with uiScale 1, a 130 square starts 65
        // units left of and below the point.
        setPosition(originX - getWidth() / 2, originY - getHeight() / 2);
        setOrigin(Align.center);
        // Touch is disabled so taps pass through the ripple to actors beneath it.
        setTouchable(Touchable.disabled);
        // The lifetime is set by this fixed delay, whatever the number of frames.
        final Action delay = Actions.delay(0.5f);
        final Action remove = Actions.removeActor();
        final Action sequence = Actions.sequence(delay, remove);
        addAction(sequence);
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        final float x = getX();
        final float y = getY();
        final float width = getWidth();
        final float height = getHeight();
        frames.draw(batch, x, y, width, height);
    }
}
