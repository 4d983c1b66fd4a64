package app.play;

import app.ads.AntSmasherGame;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

public final class ResetCounterTask extends Timer.Task {
    public final PlayScreen2 screen;

    public ResetCounterTask(PlayScreen2 playScreen2) {
        this.screen = playScreen2;
    }

    @Override // com.badlogic.gdx.utils.Timer.Task
    public final void run() {
        // AntSmasherGame.screenType is set to 1 before the activity is told. Music stops only on
        // iOS.
        AntSmasherGame.screenType = 1;
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            AntSmasherGame.stopMusic();
        }
        this.screen.activity.refreshBanner();
    }
}
