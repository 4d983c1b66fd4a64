/*
 * Reacts to the buttons of a main-menu OverlayPanel. The action code fixed at construction maps
 * pairs of values to one behaviour (0 and 3 exit, 1 and 4 rate), and the same code picks which of
 * the panel's yes, rate or no images is scaled on press and release. Rating first stores the
 * rategame flag, which BonusPanel checks before offering its rate prompt again.
 */
package app.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.ads.AntSmasherGame;
import app.util.GameSettings;

public final class MenuButtonListener extends ClickListener {
    // 0 and 3: exit the app, 1 and 4: rate the game, anything else: close the panel
    public final int action;
    /**
     * Supplies the images to scale and, through panel.game, the settings and launcher.
     */
    public final OverlayPanel panel;

    public MenuButtonListener(OverlayPanel panel, final int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        switch (this.action) {
            case 0:
            case 3:
                super.clicked(event, x, y);
                // Exits straight away; nothing is saved on this path.
                Gdx.app.exit();
                return;
            case 1:
            case 4: {
                super.clicked(event, x, y);
                panel.game.settings.load();
                // Stored and flushed before rateApp is called, so the flag is kept whatever the
                // launcher call does.
                GameSettings.preferences.putBoolean("rategame", true);
                GameSettings.flush();
                panel.game.launcher.rateApp();
                return;
            }
            default:
                super.clicked(event, x, y);
                // Closing goes through OverlayPanel.hide, which also restarts the music.
                this.panel.hide();
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        switch (this.action) {
            case 0:
            case 3:
                // The yes image uses the static scaleImage rather than scaleImageWithSound, which
                // the other two buttons use.
                AntSmasherGame.scaleImage(panel.yesImage, false);
                return;
            case 1:
            case 4:
                panel.game.scaleImageWithSound(panel.rateImage, false);
                return;
            default:
                panel.game.scaleImageWithSound(panel.noImage, false);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (this.action) {
            case 0:
            case 3:
                AntSmasherGame.scaleImage(panel.yesImage, true);
                break;
            case 1:
            case 4:
                panel.game.scaleImageWithSound(panel.rateImage, true);
                break;
            default:
                panel.game.scaleImageWithSound(panel.noImage, true);
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
