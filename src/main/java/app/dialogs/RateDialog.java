/*
 * Shows a 590-unit square rating prompt centred on the camera, with Rate and Later buttons sitting
 * on its bottom edge. setup must run before buildUi, because buildUi sizes the background and
 * places the buttons from the group's width and height, which stay 0 until setup sets them. Both
 * buttons hide the dialog and, depending on source, the backdrop of the screen it covers. Rate
 * also stores rategame as true and calls the launcher's rateApp, while Later writes nothing to
 * preferences. On touch down and exit, each button is scaled through game.scaleImageWithSound.
 */
package app.dialogs;

import app.ads.AntSmasherGame;
import app.play.PlayScreen;
import app.play.PlayScreen2;
import app.assets.Assets;
import app.util.GameSettings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.util.Helpers;

public final class RateDialog extends Group {
    public AntSmasherGame game;
    // 0 when shown over the game screen, positive when shown over the second play screen
    public int source;
    public Image background, rateButton, laterButton;
    /**
     * gameScreen must be set before a click when source is 0, and levelScreen when source is
     * positive. A negative source hides neither.
     */
    public PlayScreen gameScreen;
    public PlayScreen2 levelScreen;

    public void buildUi() {

        background = new Image(Assets.texture("images/rateBg-" + AntSmasherGame.language + ".png"));
        background.setBounds(0, 0, getWidth(), getHeight());

        rateButton = new Image(Helpers.languageRegion("btRate5-", AntSmasherGame.language));
        // Align.right puts the right edge at x = 265 (295 − 30). With no vertical flag, the button
        // is centred vertically on y = 0, so it straddles the bottom edge. Later mirrors this with
        // its left edge at 325, leaving a 60-unit gap around the centre.
        rateButton.setPosition((getWidth() / 2) - 30, 0, Align.right);
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (source == 0) {
                    gameScreen.backdrop.setVisible(false);
                } else if (source > 0) {
                    levelScreen.backdrop.setVisible(false);
                }
                // ClickListener has no setVisible, so this resolves to the enclosing RateDialog
                // and hides the whole dialog, not just the button.
                setVisible(false);
                // Each access to GameSettings.preferences in these dialogs follows a
                // settings.load() call, and that order should be kept.
                game.settings.load();
                GameSettings.preferences.putBoolean("rategame", true);
                GameSettings.flush();
                // The flag is flushed before rateApp runs, so it is persisted whatever that call
                // does next.
                game.launcher.rateApp();
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.exit(event, x, y, pointer, fromActor);
                game.scaleImageWithSound(rateButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.scaleImageWithSound(rateButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        laterButton = new Image(Helpers.languageRegion("btLater-", AntSmasherGame.language));
        laterButton.setPosition((getWidth() / 2) + 30, 0, Align.left);
        laterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only Later sets rateLater; Rate leaves it unchanged.
                game.rateLater = true;
                if (source == 0) {
                    gameScreen.backdrop.setVisible(false);
                } else if (source > 0) {
                    levelScreen.backdrop.setVisible(false);
                }
                setVisible(false);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.exit(event, x, y, pointer, fromActor);
                game.scaleImageWithSound(laterButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.scaleImageWithSound(laterButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        addActor(background);
        addActor(rateButton);
        addActor(laterButton);
    }

    public void setup(AntSmasherGame game, int source) {
        this.game = game;
        this.source = source;
        setWidth(590);
        setHeight(590);
        // With the origin at the centre (295, 295), any scale or rotation action pivots around the
        // middle of the dialog.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setPosition(AntSmasherGame.cameraWidth / 2, AntSmasherGame.cameraHeight / 2, Align.center);
    }
}
