/*
 * Holds the images of the main-menu overlay and closes it again. hide restarts the music, puts the
 * menu's exitBackground at the camera's top edge, and over 0.3 s swings the panel until its centre
 * sits half its height plus 450 units above the top, out of view.
 */
package app.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.play.MainMenuScreen;

public final class OverlayPanel extends Group {
    public AntSmasherGame game;
    public MainMenuScreen menu;
    public MoreGamesDialog moreGamesDialog;
    public MoreGamesPanel moreGames;
    public Image noImage;
    public Image rateImage;
    public Image yesImage;
    public Image closeImage;
    public Image titleImage;

    public void hide() {
        this.game.playMusic();
        this.menu.exitBackground.setPosition(0.0f, AntSmasherGame.cameraHeight);
        addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight + (getHeight() / 2.0f)) + 450.0f, Align.center, 0.3f, Interpolation.swingIn));
    }
}
