/*
 * Toggles the vibrate preference of a SettingsDialog, keeps its icon in step and gives one
 * vibration as feedback when the setting is turned on. Like the other panel listeners, it scales
 * the icon through game.scaleImageWithSound on touch down and undoes the scale on exit.
 */
package app.dialogs;

import app.assets.Assets;
import app.util.GameSettings;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public final class VibrateToggleListener extends ClickListener {
    public final SettingsDialog panel;
    public final Image icon;

    public VibrateToggleListener(SettingsDialog panel, Image icon) {
        this.panel = panel;
        this.icon = icon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        panel.game.settings.load();
        // An unset key counts as on, as in SettingsDialog.build, so the first click in that state
        // turns vibration off.
        if(GameSettings.preferences.getBoolean("vibrate", true)){
            icon.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btVibrateOff"))));
            panel.game.settings.load();
            GameSettings.preferences.putBoolean("vibrate", false);
            GameSettings.flush();
        }else {
            icon.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btVibrateOn"))));
            panel.game.settings.load();
            GameSettings.preferences.putBoolean("vibrate", true);
            GameSettings.flush();
            // Feedback runs only after enabling: on Android through the launcher's vibrate, on iOS
            // for 200 ms through Gdx.input, and not at all on other platforms.
            if(Gdx.app.getType() == Application.ApplicationType.Android){
                panel.game.launcher.vibrate();
            }else if(Gdx.app.getType() == Application.ApplicationType.iOS){
                Gdx.input.vibrate(200);
            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.exit(event, x, y, pointer, fromActor);
        panel.game.scaleImageWithSound(icon, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        panel.game.scaleImageWithSound(icon, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
