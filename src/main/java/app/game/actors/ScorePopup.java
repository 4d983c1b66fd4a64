/*
 * Shows a floating score image that rises and then removes itself. Text exactly "+5" picks the
 * add5 region, and any other string picks add10. The popup starts 50 units above the given point,
 * and a queued move-then-remove sequence carries it up 75 more units over 0.5 s.
 */
package app.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ads.AntSmasherGame;
import app.assets.Assets;

public final class ScorePopup extends Actor {

    public final TextureRegion region;

    public ScorePopup(final AntSmasherGame game, final float originX, final float originY, final String text) {
        // The comparison is exact, so "+10" or any other value falls back to the add10 image.
        if (text.equals("+5")) region = new TextureRegion(Assets.region("add5"));
        else region = new TextureRegion(Assets.region("add10"));
        setWidth(70 * game.uiScale);
        setHeight(45 * game.uiScale);
        setTouchable(Touchable.disabled);
        // The point becomes the popup's bottom-left corner, lifted 50 units.
        setPosition(originX, originY + 50);
        final Action moveTo = Actions.moveTo(getX(), getY() + 75, 0.5f);
        final Action remove = Actions.removeActor();
        final Action sequence = Actions.sequence(moveTo, remove);
        addAction(sequence);
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        final float x = getX();
        final float y = getY();
        final float width = getWidth();
        final float height = getHeight();
        batch.draw(region, x, y, width, height);
    }
}
