/*
 * Shows the game-over dialog and settles the score once play ends. It raises the exit overlay and
 * then the dialog above it, and saves a new best under the key for the current game mode. On
 * Android it also submits the score through playGames. It then schedules CountdownTask for the
 * score display and sets the best-score label last.
 */
package app.play;

import app.util.GameSettings;
import app.ads.AntSmasherGame;
import app.dialogs.GameOverDialog;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public final class GameOverRunnable implements Runnable {

    public final PlayScreen screen;

    public GameOverRunnable(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {

        // On iOS music is played when the dialog appears; other platforms leave playback as it is.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            screen.game.playMusic();
        }
        Gdx.app.log("PlayScreen", "showOverGroup");
        Actor overBackground = screen.exitOverlay;
        overBackground.setVisible(true);
        overBackground.toFront();
        GameOverDialog dialog = screen.overGroup;
        if (AntSmasherGame.isNotIos()) {
            // Non-iOS screens put the dialog's bottom edge at 40% of cameraHeight (cameraHeight/2 * 0.8). iOS
            // screens centre it 60 units above the middle.
            dialog.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f * 0.8f, Align.bottom));
        } else {
            dialog.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f + 60f, Align.center));
        }
        // The dialog is brought to front after the overlay, so it draws on top of it.
        dialog.toFront();
        int score = screen.score;
        AntSmasherGame game = screen.game;
        // Compares against the stored best; when the score does not beat it, the else branch only
        // flushes.
        if (score > game.settings.load().getBestScore()) {
            GameSettings prefs = game.settings.load();
            int newScore = screen.score;
            // Only prefs.getGameMode() values 1 and 2 write a key; any other value saves no score.
            if (prefs.getGameMode() == 1 && newScore > prefs.getBestScore()) {
                GameSettings.preferences.putInteger("highScore", newScore);
                GameSettings.flush();
            } else if (prefs.getGameMode() == 2 && newScore > prefs.getBestScore()) {
                GameSettings.preferences.putInteger("highScoreKid", newScore);
                GameSettings.flush();
            }
            GameSettings.flush();
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                game.settings.getGameMode();
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                long scoreValue = screen.score;
                int mode = game.settings.getGameMode();
                // The score is widened to long for submitScore, and the current game mode is
                // passed with it.
                game.playGames.submitScore(mode, scoreValue);
            }
        } else {
            GameSettings.flush();
        }
        // CountdownTask is scheduled with no delay; it reads screen.score to either start the
        // roll-up or show the score on the dialog.
        Timer.schedule(new CountdownTask(screen), 0.0f);

        // Settings are loaded again here rather than reusing prefs, after the save above has been
        // flushed.
        dialog.bestScoreLabel.setText(String.valueOf(game.settings.load().getBestScore()));
    }
}
