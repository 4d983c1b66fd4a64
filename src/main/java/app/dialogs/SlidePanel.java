/*
 * Closes the main menu's sliding panel in one step. It parks gameModeBackground at the camera's
 * top edge and centres the panel half its height plus 350 units above the top.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.play.MainMenuScreen;

public final class SlidePanel extends Group {
    public MainMenuScreen menu;

    public void hide() {
        this.menu.gameModeBackground.setPosition(0.0f, AntSmasherGame.cameraHeight);
        setPosition(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight + (getHeight() / 2.0f)) + 350.0f, Align.center);
    }
}
