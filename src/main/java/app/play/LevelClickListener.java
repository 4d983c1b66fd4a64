/*
 * Click listener for one level tile on the level select screen. A press scales the tile to 1.1
 * with a sound, and leaving the tile scales it back to 1.0. A click starts that level in a new
 * PlayScreen2 only when the level is unlocked, and hides the banner first.
 */
package app.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class LevelClickListener extends ClickListener {
    public final LevelSelectScreen screen;
    public final int index;

    public LevelClickListener(LevelSelectScreen screen) {
        this.screen = screen;
        // The screen sets tileIndex to the loop index just before building this listener, so index
        // is the tile's slot in levelGroups, from 0 to 39.
        this.index = screen.tileIndex;
    }

    @Override public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Gdx.app.log("DB", "index = " + index);
        // Tiles are zero-based and levels are one-based. Tile 0 is level 1, so with unlockedLevels
        // equal to 3, only tiles 0 to 2 start a game.
        int level = index + 1;
        // Clicks on locked tiles do nothing beyond ClickListener's own bookkeeping.
        if (level <= screen.unlockedLevels) {
            screen.game.launcher.hideBanner();
            screen.game.setScreen(new PlayScreen2(screen.game, level));
        }
    }

    @Override public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        // Resets the scale that touchDown raised, both through the game helper and directly, so
        // the tile does not stay enlarged.
        screen.game.scaleGroupWithSound(screen.levelGroups[index], false);
        screen.levelGroups[index].setScale(1.0f);
    }

    @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.game.scaleGroupWithSound(screen.levelGroups[index], true);
        screen.levelGroups[index].setScale(1.1f);
        // Passes the press on to ClickListener so it can track it and later report clicked.
        return super.touchDown(event, x, y, pointer, button);
    }
}
