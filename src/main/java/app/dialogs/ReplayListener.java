/*
 * Handles the game-over dialog's restart button. Pressing scales the button up and leaving scales
 * it down. A click shows the banner, slides the dialog off, and then starts a new PlayScreen.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.play.PlayScreen;

/**
 * The type Replay listener.
 */
public final class ReplayListener extends ClickListener {
    /**
     * The Dialog.
     */
    public final GameOverDialog dialog;

    /**
     * Instantiates a new Replay listener.
     *
     * @param gameOverDialog the game over dialog
     */
    public ReplayListener(GameOverDialog gameOverDialog) {
        super();
        this.dialog = gameOverDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The banner is requested at once on click, before the 0.5 second delay, and not when the
        // new screen opens.
        dialog.screen.activity.showBanner();
        dialog.hide();
        // The switch waits 0.5 seconds, the length of hide's swing-in move, so the dialog is off
        // view before a fresh PlayScreen replaces the current one.
        dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog.game.setScreen(new PlayScreen(dialog.game));
            }
        })));
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        dialog.game.scaleImageWithSound(dialog.restartButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Scaling runs before super.touchDown, and super's return value decides whether the touch
        // stays tracked so that clicked can fire on release.
        dialog.game.scaleImageWithSound(dialog.restartButton, true);
        return super.touchDown(event, x, y, pointer, button);

    }
}
