/*
 * Leaves play for the level selection screen, as the retry runnable does. On iOS it restarts music
 * through the screen's game, then replaces the current screen with a fresh LevelSelectScreen for
 * that game.
 */
package app.play;

import app.ads.AntSmasherGame;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class ReturnToMenuRunnable implements Runnable {
    public final PlayScreen2 screen;

    public ReturnToMenuRunnable(PlayScreen2 playScreen2) {
        this.screen = playScreen2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            this.screen.game.playMusic();
        }
        AntSmasherGame antSmasherGame = this.screen.game;
        antSmasherGame.setScreen(new LevelSelectScreen(antSmasherGame));
    }
}
