package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Options panel holding the replay and menu buttons, which LevelNavListener and
 * ResumeButtonListener scale while pressed.
 */
public final class OptionsPanel extends Group {
    public Image replayButton;
    public Image menuButton;
}
