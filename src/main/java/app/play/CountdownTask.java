/*
 * Timer task that starts the end of the game-over flow. With a positive score it sets up the score
 * roll-up fields on the screen; otherwise it writes the score to the dialog and schedules a
 * RateGameTask one second later.
 */
package app.play;

import app.dialogs.GameOverDialog;
import app.dialogs.RateGameTask;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

public final class CountdownTask extends Timer.Task {

    public final PlayScreen screen;

    public CountdownTask(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (screen.score > 0) {
            // Roll the score up in steps spread over about five seconds.
            screen.startTime = TimeUtils.millis();
            // The step is 10 below 500 points; from 500 up, score / 50 is rounded down to tens and
            // 5 is added, so 1200 gives 24, then 20 + 5 = 25.
            if (screen.score / 50 < 10) {
                screen.scoreStep = 10;
            } else {
                screen.scoreStep = ((screen.score / 50) / 10) * 10 + 5;
            }
            Gdx.app.log("PlayScreen", "numberAdd = " + screen.scoreStep);
            // The interval is five seconds over the number of steps, then capped at 0.06: 1200 /
            // 25 = 48 steps gives about 0.104, cut to 0.06. A score below the step makes the
            // integer quotient 0, so 5f / 0f is infinity and the cap applies too.
            screen.tickInterval = 5f / (float) (screen.score / screen.scoreStep);
            Gdx.app.log("PlayScreen", "TIME_DELAY = " + screen.tickInterval);
            if (screen.tickInterval > 0.06f) {
                screen.tickInterval = 0.06f;
            }
            screen.scoreRolling = true;
        } else {
            // A zero or negative score skips the roll-up and is put on the dialog at once.
            screen.overGroup.setScore(screen.score);
            GameOverDialog dialog = screen.overGroup;
            Timer.schedule(new RateGameTask(dialog), 1.0f);
        }
    }
}
