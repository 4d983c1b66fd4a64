package app.dialogs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.play.PlayScreen;

/**
 * The type Close dialog listener.
 */
public final class CloseDialogListener extends ClickListener {
    /**
     * The Game.
     */
    public final AntSmasherGame game;
    /**
     * The Holder.
     */
    public final ImageGroup holder;
    /**
     * The Screen.
     */
    public final PlayScreen screen;

    /**
     * Instantiates a new Close dialog listener.
     *
     * @param holder the holder
     * @param game   the game
     * @param screen the screen
     */
    public CloseDialogListener(ImageGroup holder, AntSmasherGame game, PlayScreen screen) {
        super();
        this.holder = holder;
        this.game = game;
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // The target puts the holder's centre 150 units plus half its height above the top edge,
        // so it leaves the view entirely. With no duration given, the move completes on the next
        // act without animation.
        float distBelowScreen = AntSmasherGame.cameraHeight + holder.getHeight() / 2 + 150;
        holder.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2f, distBelowScreen, Align.center));
        game.screenType = 3;
        // Music is stopped only on iOS; elsewhere this listener leaves it running. The
        // interstitial is requested last.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            AntSmasherGame.stopMusic();
        }
        screen.activity.refreshBanner();
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        game.scaleImageWithSound(holder.button, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Scales the holder's button up on press and back down on exit. Returning super's
        // result keeps the press tracked so clicked can fire.
        game.scaleImageWithSound(holder.button, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
