package app.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws the frame of an animation for the time it has been shown.
 */
public final class FrameAnimation {
    public final Animation<TextureRegion> animation;
    public float stateTime;

    public FrameAnimation(Animation<TextureRegion> animation) {
        this.animation = animation;
    }

    public final void draw(Batch batch, float x, float y, float width, float height) {
        stateTime += Gdx.graphics.getDeltaTime();
        batch.draw(animation.getKeyFrame(stateTime), x, y, width, height);
    }
}
