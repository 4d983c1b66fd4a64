/*
 * Listens on the restart button of the game-over dialog. touchDown grows the button with sound and
 * exit shrinks it back. clicked shows the banner, moves the dialog out of view, and then begins a
 * new round on a fresh PlayScreen.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.play.PlayScreen;

/**
 * The type Restart listener.
 */
public final class RestartListener extends ClickListener {
    /**
     * The Dialog.
     */
    public final GameOverDialog dialog;

    /**
     * Instantiates a new Restart listener.
     *
     * @param gameOverDialog the game over dialog
     */
    public RestartListener(GameOverDialog gameOverDialog) {
        super();
        this.dialog = gameOverDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The banner is shown straight away, ahead of the slide and the delayed screen change.
        dialog.screen.activity.showBanner();
        dialog.hide();
        // Waiting 0.5 seconds, the same time hide's move takes, lets the dialog finish leaving
        // before the screen is replaced.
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
        dialog.game.scaleImageWithSound(dialog.restartButton, true);
        // Returning super's result keeps the press tracked, which clicked needs in order to fire.
        return super.touchDown(event, x, y, pointer, button);

    }
}
