package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

import app.ads.AntSmasherGame;
import app.assets.Assets;

/**
 * Timer task that reveals the game over buttons and, on a new high score of at least 10000,
 * shows the rate dialog unless the game was already rated.
 */

public final class RateGameTask extends Timer.Task {
    public final GameOverDialog dialog;

    /**
     * Instantiates a new Rate game task.
     *
     * @param dialog the dialog
     */
    public RateGameTask(GameOverDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The buttons are revealed on every run, whether or not the rate dialog follows.
        dialog.menuButton.setVisible(true);
        dialog.restartButton.setVisible(true);

        int highscore = dialog.screen.score;
        AntSmasherGame game = dialog.screen.game;
        int storedHighScore = game.settings.load().getBestScore();

        // The rate dialog opens only when the score equals the best score, is at least 10000,
        // rateLater is false, and "rategame" is unset or false.
        if (highscore == storedHighScore && dialog.screen.score >= 10000 && !game.rateLater && !game.settings.load().preferences.getBoolean("rategame", false)) {
            // The backdrop covers the whole camera area and is added before the dialog, so the
            // dialog draws over it.
            dialog.screen.backdrop = new Image(Assets.texture("images/backgroundExit.png"));
            dialog.screen.backdrop.setBounds(0, 0, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
            dialog.screen.stage.addActor(dialog.screen.backdrop);

            RateDialog rateDialog = new RateDialog();
            rateDialog.gameScreen = dialog.screen;
            // setup receives the game before buildUi runs, and scaling is applied once the UI is
            // built.
            rateDialog.setup(game, 0);
            rateDialog.buildUi();
            rateDialog.setScale(game.uiScale);

            dialog.screen.stage.addActor(rateDialog);
        }
    }
}
