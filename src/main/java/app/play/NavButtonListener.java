/*
 * One listener class serves all three navigation buttons of the level select screen, chosen by
 * kind. Next and previous change the screen's currentPage, toggle button visibility and slide
 * levelContainer by one camera width over 0.3 seconds. Any other kind goes back to a new
 * MainMenuScreen. A press scales the matching button with sound, and leaving it scales the button
 * back.
 */
package app.play;

import static app.ads.AntSmasherGame.cameraWidth;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class NavButtonListener extends ClickListener {
    /**
     * Fixed at construction: 0 means next, 1 means previous and any other value means back.
     */
    public final int kind;
    public final LevelSelectScreen screen;

    public NavButtonListener(LevelSelectScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override public void clicked(InputEvent event, float x, float y) {
        switch (kind) {
            case 0:
                super.clicked(event, x, y);
                // The page counter only goes up to 1, since there are two pages of tiles.
                if (screen.currentPage < 1)
                    screen.currentPage++;
                if (screen.currentPage > 0)
                    screen.previewButton.setVisible(true);
                if (screen.currentPage == 1)
                    screen.nextButton.setVisible(false);
                // A negative shift moves the container left. A tile at x + cameraWidth on page 1
                // ends at x, in view.
                MoveByAction moveByActionRight = new MoveByAction();
                moveByActionRight.setDuration(0.3f);
                moveByActionRight.setAmountX(-cameraWidth);
                screen.levelContainer.addAction(moveByActionRight);
                break;
            case 1:
                super.clicked(event, x, y);
                if (screen.currentPage > 0)
                    screen.currentPage--;
                // Back on page 0 the next button shows again and the previous button hides.
                if (screen.currentPage < 1)
                    screen.nextButton.setVisible(true);
                if (screen.currentPage == 0)
                    screen.previewButton.setVisible(false);
                MoveByAction moveByActionLeft = new MoveByAction();
                moveByActionLeft.setDuration(0.3f);
                // A positive shift of one camera width brings the previous page's tiles back into
                // view.
                moveByActionLeft.setAmountX(cameraWidth);
                screen.levelContainer.addAction(moveByActionLeft);
                break;
            default:
                super.clicked(event, x, y);
                // Builds a fresh MainMenuScreen each time instead of reusing one.
                screen.game.setScreen(new MainMenuScreen(screen.game));
                break;
        }
    }

    /**
     * Each case undoes the press scaling on the same button that touchDown enlarged.
     */
    @Override public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        switch (kind) {
            case 0:
                super.exit(event, x, y, pointer, toActor);
                screen.game.scaleImageWithSound(screen.nextButton, false);
                break;
            case 1:
                super.exit(event, x, y, pointer, toActor);
                screen.game.scaleImageWithSound(screen.previewButton, false);
                break;
            default:
                super.exit(event, x, y, pointer, toActor);
                screen.game.scaleImageWithSound(screen.backButton, false);
                break;
        }
    }

    /**
     * Scales the pressed button up with sound before ClickListener handles the press.
     */
    @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (kind) {
            case 0:
                screen.game.scaleImageWithSound(screen.nextButton, true);
                break;
            case 1:
                screen.game.scaleImageWithSound(screen.previewButton, true);
                break;
            default:
                screen.game.scaleImageWithSound(screen.backButton, true);
                break;
        }
        // ClickListener's result decides whether this press is tracked, which clicked() depends
        // on.
        return super.touchDown(event, x, y, pointer, button);

    }
}
