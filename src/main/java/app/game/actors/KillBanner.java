/*
 * Shows a localized multi-kill banner that floats upward and then disappears. The multi count
 * selects which language-specific region is drawn. The banner is anchored by its bottom-right
 * corner just below the given point, and a move-then-remove sequence queued in the constructor
 * ends its life after half a second.
 */
package app.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import app.util.Helpers;

import app.ads.AntSmasherGame;

public final class KillBanner extends Actor {

    public TextureRegion region;

    public KillBanner(final AntSmasherGame game, final float originX, final float originY, final int multi) {
        // Counts 2 through 5 map to the double, triple, quadra and penta banners in the current
        // game language.
        if (multi == 2) region = new TextureRegion(Helpers.languageRegion("doubleKill-", AntSmasherGame.language));
        else if (multi == 3) region = new TextureRegion(Helpers.languageRegion("tripleKill-", AntSmasherGame.language));
        else if (multi == 4) region = new TextureRegion(Helpers.languageRegion("quadraKill-", AntSmasherGame.language));
        else if (multi == 5) region = new TextureRegion(Helpers.languageRegion("pentaKill-", AntSmasherGame.language));
        setWidth(250 * game.uiScale);
        setHeight(125 * game.uiScale);
        setTouchable(Touchable.disabled);
        // Align.bottomRight makes (originX, originY - 30) the banner's bottom-right corner; with
        // uiScale 1 its left edge lands at originX - 250.
        setPosition(originX, originY + -30, Align.bottomRight);
        // getX and getY now hold the bottom-left corner, so the banner rises 50 units from there
        // over 0.5 s before it is removed.
        final Action moveTo = Actions.moveTo(getX(), getY() + 50, 0.5f);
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
