/*
 * Handles two kinds of button through an integer type chosen at construction: type 0 serves the
 * privacy button of a SettingsDialog, and any other type serves the pause button of a PlayScreen2.
 * The target is cast to the class that its type expects, so a mismatched pair throws
 * ClassCastException on the first event. For type 0, touchDown and exit scale the privacy button
 * through game.scaleImageWithSound. On click, type 0 hides the banner, parks the dialog off-screen
 * and posts a LauncherTask; other types pause the play screen.
 */
package app.dialogs;

import app.ads.AntSmasherGame;
import app.ads.LauncherTask;
import app.play.PlayScreen2;
import app.assets.Assets;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.velveno.antsmasher.AndroidLauncher;

public final class ButtonClickListener extends ClickListener {
    /**
     * Selects the behaviour: 0 is the settings dialog's privacy button, and every other value is
     * the pause button.
     */
    public final int type;
    public final Object target;
    public ButtonClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        switch (type) {
            case 0: {
                super.clicked(event, x, y);
                SettingsDialog dialog = (SettingsDialog) target;
                dialog.game.launcher.hideBanner();
                dialog.menu.exitBackground.setPosition(0, AntSmasherGame.cameraHeight);
                // A duration of 0 ends the move on the dialog's next act with no visible swing. It
                // puts the centre 350 units plus half the dialog's height above the camera top,
                // the same spot where SettingsDialog.build first places it.
                dialog.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2, AntSmasherGame.cameraHeight + (dialog.getHeight() / 2) + 350, Align.center, 0, Interpolation.swingIn));

                AndroidLauncher launcher = dialog.game.launcher;
                // The task goes through the launcher's runOnUiThread, so it runs on that thread
                // rather than inside this input callback.
                launcher.runOnUiThread(new LauncherTask(launcher, 0));
                break;
            }
            default: {
                super.clicked(event, x, y);
                PlayScreen2 screen2 = (PlayScreen2) target;
                // Skipped once the screen has ended or is already paused, so repeat taps neither
                // replay the sound nor show the pause menu again.
                if (!screen2.ended && !screen2.paused) {
                    screen2.game.playClickSound();
                    screen2.paused = true;
                    screen2.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btHeaderResume"))));
                    screen2.pauseMenu.show();
                }
            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        switch (type) {
            default:
                super.exit(event, x, y, pointer, fromActor);
                break;
            case 0:
                super.exit(event, x, y, pointer, fromActor);
                SettingsDialog dialog = (SettingsDialog) target;
                dialog.game.scaleImageWithSound(dialog.privacyButton, false);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (type) {
            case 1:
                return super.touchDown(event, x, y, pointer, button);
            case 0:
                SettingsDialog dialog = (SettingsDialog) target;
                // The press scale is applied before super.touchDown, so it happens even if the
                // superclass declines the touch.
                dialog.game.scaleImageWithSound(dialog.privacyButton, true);
                return super.touchDown(event, x, y, pointer, button);
            default:
                return super.touchDown(event, x, y, pointer, button);
        }
    }
}
