package app.play;

import com.badlogic.gdx.utils.Timer;

public final class PauseRefreshTask extends Timer.Task {

    public final PlayScreen screen;

    public PauseRefreshTask(PlayScreen screen) {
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
