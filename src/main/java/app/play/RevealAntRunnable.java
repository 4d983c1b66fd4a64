/*
 * Shows the exit overlay and slides the level-complete group to near the centre of the view,
 * keeping the group drawn in front of the overlay.
 */
package app.play;

import app.ads.AntSmasherGame;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class RevealAntRunnable implements Runnable {
    public final PlayScreen2 screen;

    public RevealAntRunnable(PlayScreen2 playScreen2) {
        this.screen = playScreen2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.screen.exitOverlay.setVisible(true);
        this.screen.exitOverlay.toFront();
        this.screen.levelCompleteGroup.toFront();
        // The target x is half the camera width and the target y is 85% of half its height, so a
        // height of 1000 gives 425. The move takes 0.5 s with swingOut easing.
        this.screen.levelCompleteGroup.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight / 2.0f) * 0.85f, 4, 0.5f, Interpolation.swingOut));
        this.screen.levelCompleteGroup.toFront();
    }
}
