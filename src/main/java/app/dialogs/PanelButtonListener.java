/*
 * Drives a button on the main menu's SlidePanel. Each click first hides the panel; mode 0 then
 * opens level selection, and mode 1 hides the banner, stores gameMode 1 and starts a PlayScreen.
 * Other modes stop after hiding. Pressing and releasing scale the one button passed in, whatever
 * the mode.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.ads.AntSmasherGame;
import app.play.LevelSelectScreen;
import app.play.PlayScreen;
import app.util.GameSettings;

public final class PanelButtonListener extends ClickListener {

    // 0: open level selection, 1: start game mode 1, anything else: only close the panel
    public final int mode;
    public final SlidePanel panel;
    public final AntSmasherGame game;
    public final Image button;

    public PanelButtonListener(SlidePanel slidePanel, AntSmasherGame antSmasherGame, Image image, final int mode) {
        this.mode = mode;
        this.panel = slidePanel;
        this.game = antSmasherGame;
        this.button = image;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        panel.hide();
        switch (this.mode) {
            case 0:
                game.setScreen(new LevelSelectScreen(game));
                return;
            case 1:
                game.launcher.hideBanner();
                // gameMode is flushed before the PlayScreen is built, so the stored value is in
                // place when the new screen starts.
                game.settings.load();
                GameSettings.preferences.putInteger("gameMode", 1);
                GameSettings.flush();
                game.setScreen(new PlayScreen(game));
                return;
            // No screen change here: the panel closes and the menu stays.
            default:
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.exit(event, x, y, pointer, fromActor);
        game.scaleImageWithSound(button, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        game.scaleImageWithSound(this.button, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
