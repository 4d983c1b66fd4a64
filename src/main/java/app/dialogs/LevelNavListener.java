/*
 * Handles the buttons that start a fresh PlayScreen2 from either end-of-level panel. The mode
 * fixed at construction decides which panel type the stored Group is cast to and which button gets
 * scaled: in mode 0 the BonusPanel's next-level button, otherwise the OptionsPanel's replay
 * button. Pressing scales that button up and leaving scales it back. A click hides the banner,
 * moves the panel off the top and swaps in a new play screen. The Group passed in must match the
 * mode, or the casts throw ClassCastException.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.play.PlayScreen2;

public final class LevelNavListener extends ClickListener {

    // 0: go to the next level from the bonus panel, anything else: replay the level from the options panel
    public final int mode;
    public final Group panel;
    /**
     * Current level number; mode 0 starts levelIndex + 1, and any other mode restarts levelIndex
     * itself.
     */
    public final int levelIndex;
    public final AntSmasherGame game;
    /**
     * Screen that owns the panel; only its activity is used here, to hide the banner.
     */
    public final PlayScreen2 level;

    public LevelNavListener(Group group, AntSmasherGame antSmasherGame, PlayScreen2 playScreen2, int nextLevel, final int mode) {
        this.panel = group;
        this.game = antSmasherGame;
        this.level = playScreen2;
        this.levelIndex = nextLevel;
        this.mode = mode;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        switch (this.mode) {
            case 0: {
                super.clicked(event, x, y);
                // hideBanner is called before the panel moves and the new screen is set.
                this.level.activity.hideBanner();
                BonusPanel bonusPanel = (BonusPanel) this.panel;
                // With no duration the move is instant: the bottom edge lands half the panel
                // height plus 250 units above the camera top, so the whole panel leaves view.
                bonusPanel.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight + (bonusPanel.getHeight() / 2.0f)) + 250.0f, Align.bottom));
                int nextLevelNumber = this.levelIndex + 1;
                // Replaces the current screen; for example, a click on level 4 starts level 5.
                this.game.setScreen(new PlayScreen2(this.game, nextLevelNumber));
                return;
            }
            default: {
                super.clicked(event, x, y);
                this.level.activity.hideBanner();
                OptionsPanel optionsPanel = (OptionsPanel) this.panel;
                // Same instant off-screen move as mode 0, but with a 450-unit margin.
                optionsPanel.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight + (optionsPanel.getHeight() / 2.0f)) + 450.0f, Align.bottom));
                this.game.setScreen(new PlayScreen2(this.game, this.levelIndex));
            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.exit(event, x, y, pointer, fromActor);
        switch (this.mode) {
            case 0:
                // Passing false undoes the scaling that touchDown applied.
                this.game.scaleImageWithSound(((BonusPanel) this.panel).nextLevelButton, false);
                return;
            default:
                this.game.scaleImageWithSound(((OptionsPanel) this.panel).replayButton, false);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (this.mode) {
            case 0:
                this.game.scaleImageWithSound(((BonusPanel) this.panel).nextLevelButton, true);
                break;
            default:
                this.game.scaleImageWithSound(((OptionsPanel) this.panel).replayButton, true);
        }
        // Returns the superclass result so ClickListener still tracks the press and can fire
        // clicked.
        return super.touchDown(event, x, y, pointer, button);
    }
}
