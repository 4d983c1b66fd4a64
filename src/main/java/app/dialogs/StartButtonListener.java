/*
 * A click moves the panel instantly, so its bottom sits half its height plus 250 units above the
 * camera top. It then sets the static screenType, which is shared with all code that reads it,
 * stops music only on iOS and calls refreshBanner on the launcher. Nothing here changes the
 * screen. Pressing scales the button up and leaving scales it back.
 */
package app.dialogs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;

/**
 * Start button on BonusPanel. It moves the panel off the top, sets screenType to 4 and notifies the
 * launcher. Its pressed look scales menuButton.
 */
public final class StartButtonListener extends ClickListener {

    public final BonusPanel bonusPanel;
    public final AntSmasherGame game;

    public StartButtonListener(BonusPanel bonusPanel, AntSmasherGame antSmasherGame) {
        this.bonusPanel = bonusPanel;
        this.game = antSmasherGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Same target as LevelNavListener's mode 0, so either button leaves the bonus panel in the
        // same off-screen spot.
        this.bonusPanel.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight + (this.bonusPanel.getHeight() / 2.0f)) + 250.0f, Align.bottom));
        AntSmasherGame.screenType = 4;
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            AntSmasherGame.stopMusic();
        }
        this.game.launcher.refreshBanner();
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.game.scaleImageWithSound(this.bonusPanel.menuButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.game.scaleImageWithSound(this.bonusPanel.menuButton, true);
        // Returns the superclass result so the press is tracked and clicked can fire on release.
        return super.touchDown(event, x, y, pointer, button);
    }
}
