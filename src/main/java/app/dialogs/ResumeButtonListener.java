/*
 * The move has no duration, so the panel disappears in one frame. The current screen is kept,
 * because nothing here calls setScreen. Music stops only when the app runs on iOS. Pressing and
 * releasing scale panel.menuButton up and back.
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
 * Menu button on OptionsPanel. It moves the panel at once 450 units above the top, sets
 * screenType to 2 and notifies the launcher.
 */
public final class ResumeButtonListener extends ClickListener {

    public final OptionsPanel panel;
    public final AntSmasherGame game;

    public ResumeButtonListener(OptionsPanel options, AntSmasherGame antSmasherGame) {
        this.panel = options;
        this.game = antSmasherGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Uses the same off-screen spot as LevelNavListener's replay move: the bottom edge sits
        // half the panel height plus 450 units above the camera top.
        this.panel.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight + (this.panel.getHeight() / 2.0f)) + 450.0f, Align.bottom));
        // screenType is static, so the new value is shared by every screen and listener that reads
        // it.
        AntSmasherGame.screenType = 2;
        // On other platforms the music keeps playing.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            AntSmasherGame.stopMusic();
        }
        this.game.launcher.refreshBanner();
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.game.scaleImageWithSound(this.panel.menuButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.game.scaleImageWithSound(this.panel.menuButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
