package app.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.play.PlayScreen;
import app.util.Helpers;

/**
 * The type Game over dialog.
 */
public final class GameOverDialog extends Group {
    /**
     * The Game.
     */
    public AntSmasherGame game;
    /**
     * The Screen.
     */
    public PlayScreen screen;
    /**
     * The best score label.
     */
    public Label bestScoreLabel;
    /**
     * The Score label.
     */
    public Label scoreLabel;
    /**
     * The background.
     */
    public Image background;
    /**
     * The Restart button.
     */
    public Image restartButton;
    /**
     * The Menu button.
     */
    public Image menuButton;
    /**
     * The More games dialog.
     */
    public MoreGamesDialog moreGamesDialog;
    /**
     * The More games.
     */
    public MoreGamesPanel moreGames;

    /**
     * Sets score.
     *
     * @param score the score
     */
    public void setScore(int score) {
        // The score sound plays only when sound effects are on and the sound is loaded.
        scoreLabel.setText(String.valueOf(score));
        if (Helpers.isSoundOn(game.settings)) {
            if (Assets.counterSound != null) Assets.counterSound.play();
        }
    }

    /**
     * Hide.
     */
    public void hide() {
        // Moves the centre 450 units plus half the height above the top edge, so the whole dialog
        // leaves the view. For example, height 400 with cameraHeight 1280 gives 1930. The 0.5 s
        // duration is what the listeners wait before switching screens.
        float ypos = AntSmasherGame.cameraHeight + getHeight() / 2 + 450;
        addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, ypos, Align.center, 0.5f, Interpolation.swingIn));
    }
}
