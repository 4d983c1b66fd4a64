/*
 * Moves an animated ant between random on-screen points. The constructor places it just above the
 * visible top at a random x and builds a looping animation from one of four frame sets. Each act
 * call advances the animation clock and, whenever the actor has no pending action, picks a new
 * target, turns toward it and queues a move timed so the ant covers 180 units per second. draw
 * renders the current frame with the actor's scale and rotation about its centre.
 */
package app.game.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.assets.Assets;

public final class Ant extends Actor {

    /**
     * Refreshed from getX and getY on every act, so distance and heading are measured from where
     * the ant currently is.
     */
    public final Vector2 position = new Vector2();
    public final Vector2 target = new Vector2();
    public final float speed = 180;
    public final Animation<TextureRegion> animation;
    public float stateTime;
    public float distance;

    public Ant(final AntSmasherGame game) {
        setWidth(156 * game.uiScale);
        setHeight(156 * game.uiScale);
        // A y of cameraHeight plus its own height puts the ant fully above the top edge, so it
        // enters from off screen.
        setPosition(MathUtils.random(0f, AntSmasherGame.cameraWidth), AntSmasherGame.cameraHeight + getHeight());
        final String textureAssetKey = "ants" + MathUtils.random(1, 4);
        // Frame time is tied to speed: 20 / 180 gives about 0.111 s per frame.
        final float duration = 20f / speed;
        animation = new Animation<>(duration, Assets.getFrames(textureAssetKey), Animation.PlayMode.LOOP);
        setOrigin(Align.center);
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
        stateTime += delta;
        final float positionX = getX();
        final float positionY = getY();
        position.set(positionX, positionY);
        // A new target is chosen only once the previous moveTo has finished and no other action is
        // queued, so legs are chained one after another.
        if (getActions().size == 0) {
            final float maxX = AntSmasherGame.cameraWidth - getWidth();
            final float targetX = MathUtils.random(0, maxX);
            final float minY = AntSmasherGame.safeBottom;
            // The target y is kept between safeBottom and the top edge minus height and safeTop,
            // so the ant stops fully inside the safe area.
            final float maxY = AntSmasherGame.cameraHeight - getHeight() - AntSmasherGame.safeTop;
            final float targetY = MathUtils.random(minY, maxY);
            target.set(targetX, targetY);
            distance = position.dst(target);
            // atan2 gives the angle from the +x axis in radians; it is converted to degrees and 90
            // is added before rotating about the centre origin.
            final float angle = (float) Math.toDegrees(Math.atan2(target.y - position.y, target.x - position.x)) + 90;
            setRotation(angle);
            // Time is distance over speed, so speed stays constant: a 360-unit leg takes 2 s.
            final float time = distance / speed;
            addAction(Actions.moveTo(target.x, target.y, time));
        }
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
        final float x = getX();
        final float y = getY();
        final float originX = getOriginX();
        final float originY = getOriginY();
        final float width = getWidth();
        final float height = getHeight();
        final float scaleX = getScaleX();
        final float scaleY = getScaleY();
        final float rotation = getRotation();
        batch.draw(animation.getKeyFrame(stateTime), x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
