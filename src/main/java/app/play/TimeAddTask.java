/*
 * Timer task that prepares PlayScreen2's score count-up. For a positive score it records the start
 * time, picks a step and tick interval and sets counting; a zero or negative score leaves the
 * screen unchanged.
 */
package app.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

public final class TimeAddTask extends Timer.Task {

    public final PlayScreen2 screen;

    public TimeAddTask(PlayScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (screen.score > 0) {
            // Roll the score up in steps spread over about five seconds.
            screen.startTime = TimeUtils.millis();
            // Same step rule as CountdownTask: 300 points gives 300 / 50 = 6, under 10, so the
            // step is 10.
            if (screen.score / 50 < 10) {
                screen.tickStep = 10;
            } else {
                screen.tickStep = ((screen.score / 50) / 10) * 10 + 5;
            }
            Gdx.app.log("PlayScreen", "numberAdd = " + screen.tickStep);
            screen.tickInterval = 5f / (float) (screen.score / screen.tickStep);
            Gdx.app.log("PlayScreen", "TIME_DELAY = " + screen.tickInterval);
            // For that 300-point case, 30 steps give 5 / 30 ≈ 0.167 seconds, capped to 0.06.
            if (screen.tickInterval > 0.06f) {
                screen.tickInterval = 0.06f;
            }
            screen.counting = true;
        }
    }
}
