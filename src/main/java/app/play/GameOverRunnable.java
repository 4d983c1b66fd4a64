package app.play;

import androidx.appcompat.app.g_2;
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

        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            screen.game.playMusic();
        }
        Gdx.app.log("PlayScreen", "showOverGroup");
        Actor overBackground = screen.exitOverlay;
        overBackground.setVisible(true);
        // The background is raised first so the later dialog.toFront puts the dialog above it.
        overBackground.toFront();
        GameOverDialog dialog = screen.overGroup;
        if (AntSmasherGame.isNotIos()) {
            // Non-iOS screens put the dialog's bottom edge at 40% of cameraHeight (cameraHeight/2 * 0.8). iOS
            // screens centre it 60 units above the middle.
            dialog.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f * 0.8f, Align.bottom));
        } else {
            dialog.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, AntSmasherGame.cameraHeight / 2f + 60f, Align.center));
        }
        dialog.toFront();
        int score = screen.score;
        AntSmasherGame game = screen.game;
        // The comparison is strictly greater, so a score equal to the stored value writes nothing.
        if (score > game.settings.getPreferences().d()) {
            g_2 prefs = game.settings.getPreferences();
            int newScore = screen.score;
            // Only prefs.c() values 1 and 2 write a key; any other value saves no score.
            if (prefs.c() == 1 && newScore > prefs.d()) {
                prefs.b.putInteger("highScore", newScore);
                prefs.f();
            } else if (prefs.c() == 2 && newScore > prefs.d()) {
                prefs.b.putInteger("highScoreKid", newScore);
                prefs.f();
            }
            game.settings.getPreferences().f();
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                game.settings.getPreferences().c();
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                long scoreValue = screen.score;
                int mode = game.settings.getPreferences().c();
                game.gameContext.submitScore(mode, scoreValue);
            }
        } else {
            game.settings.getPreferences().f();
        }
        Timer.schedule(new CountdownTask(screen), 0.0f);

        // This value is read after the writes above rather than taken from screen.score.
        dialog.titleLabel.setText(String.valueOf(game.settings.getPreferences().d()));
    }
}
