/*
 * Handles the game-over dialog's menu button. Pressing scales the button up with sound and leaving
 * scales it back down. A completed click slides the dialog away and then switches the game to a
 * new main menu screen.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.play.MainMenuScreen;

/**
 * The type Main menu listener.
 */
public final class MainMenuListener extends ClickListener {
    /**
     * The Dialog.
     */
    public final GameOverDialog dialog;

    /**
     * Instantiates a new Main menu listener.
     *
     * @param gameOverDialog the game over dialog
     */
    public MainMenuListener(GameOverDialog gameOverDialog) {
        super();
        this.dialog = gameOverDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // hide only adds a 0.5 second swing-in move above the camera area, so it returns at once
        // and the dialog is still visible here.
        dialog.hide();
        // The 0.5 second delay matches hide's move time, so the screen change runs only once the
        // dialog has left view.
        dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog.game.setScreen(new MainMenuScreen(dialog.game));
            }
        })));
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        dialog.game.scaleImageWithSound(dialog.menuButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        dialog.game.scaleImageWithSound(dialog.menuButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

}
