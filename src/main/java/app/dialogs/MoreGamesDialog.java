package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.assets.Assets;

/**
 * The type More games dialog.
 */
public final class MoreGamesDialog extends Group {
    /**
     * Instantiates a new More games dialog.
     *
     * @param game the game
     * @param xpos the xpos
     * @param ypos the ypos
     */
    public MoreGamesDialog(AntSmasherGame game, float xpos, float ypos) {
        // Size comes before setPosition so that Align.top makes (xpos, ypos) the dialog's top
        // centre.
        setWidth(630);
        setHeight(347);
        setPosition(xpos, ypos, Align.top);

        // Initialization of contents of the Group
        Image moreBg = new Image(Assets.texture("images/moreBg.png"));
        moreBg.setBounds(0, 0, getWidth(), getHeight());

        // The panel centres itself on this group's width of 630, at x 315. The background is added
        // first so it draws behind the panel.
        MoreGamesPanel panel = new MoreGamesPanel(game, this);

        addActor(moreBg);
        addActor(panel);
    }
}
