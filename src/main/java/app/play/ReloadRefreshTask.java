package app.play;

import com.badlogic.gdx.utils.Timer;

public final class ReloadRefreshTask extends Timer.Task {

    public final PlayScreen2 screen;

    public ReloadRefreshTask(PlayScreen2 screen) {
        this.screen = screen;
    }

    /**
     * Timer callback that only asks the screen's activity to show the banner.
     */
    @Override
    public final void run() {
        screen.activity.showBanner();
    }
}
