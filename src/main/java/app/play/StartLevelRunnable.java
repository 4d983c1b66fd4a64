/*
 * On iOS it restarts the music. It then queues the reveal of the level-complete group among that
 * group's own actions and schedules two timer tasks for half a second later.
 */
package app.play;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Timer;

public final class StartLevelRunnable implements Runnable {
    public final PlayScreen2 screen;

    public StartLevelRunnable(PlayScreen2 playScreen2) {
        this.screen = playScreen2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            this.screen.game.playMusic();
        }
        PlayScreen2 playScreen2 = this.screen;
        Actor actor = playScreen2.levelCompleteGroup;
        // A zero delay still puts RevealAntRunnable off until the stage next updates the group's
        // actions, rather than running it inside this call.
        SequenceAction sequence = Actions.sequence(Actions.delay(0.0f), Actions.run(new RevealAntRunnable(playScreen2)));
        actor.addAction(sequence);
        // Both tasks use the same 0.5 s delay, so they are due at the same moment.
        Timer.schedule(new TimeAddTask(this.screen), 0.5f);
        Timer.schedule(new SettleRefreshTask(this.screen), 0.5f);
    }
}
