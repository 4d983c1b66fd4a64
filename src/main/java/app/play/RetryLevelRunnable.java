/*
 * Leaves play for the level selection screen when run. On iOS it first restarts the game's music,
 * then gives the shared game a new LevelSelectScreen through setScreen.
 */
package app.play;

import app.ads.AntSmasherGame;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class RetryLevelRunnable implements Runnable {
    public final PlayScreen2 screen;

    public RetryLevelRunnable(PlayScreen2 playScreen2) {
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
