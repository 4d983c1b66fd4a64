package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The type Image group.
 */
public final class ImageGroup extends Group {
    /**
     * The button.
     */
    public Image button;
}
