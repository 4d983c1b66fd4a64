/*
 * Drives the menu button on the game-over dialog. touchDown enlarges the button with sound and
 * exit shrinks it again. clicked moves the dialog out and then opens a fresh main menu screen.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.play.MainMenuScreen;

/**
 * The type Menu listener.
 */
public final class MenuListener extends ClickListener {
    /**
     * The Dialog.
     */
    public final GameOverDialog dialog;

    /**
     * Instantiates a new Menu listener.
     *
     * @param gameOverDialog the game over dialog
     */
    public MenuListener(GameOverDialog gameOverDialog) {
        super();
        this.dialog = gameOverDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // hide just queues the 0.5 second slide above the screen, and nothing waits for it here.
        dialog.hide();
        // The screen change runs after a matching 0.5 second delay, so the slide-out finishes
        // before the current screen is replaced.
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
