/*
 * Drives three settings-panel buttons selected by type: 0 toggles the music preference, 1 toggles
 * the volume preference, and any other value closes the panel. Each toggle reads the current
 * state, swaps the icon to the new state, then writes the inverse and flushes it. Every type
 * scales its icon through game.scaleImageWithSound on touch down and undoes the scale on exit, so
 * touchDown and exit do the same work in each case.
 */
package app.dialogs;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.util.GameSettings;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import app.util.Helpers;

public final class ToggleClickListener extends ClickListener {
    /**
     * 0 is music and 1 is volume; any other value, such as the 2 that SettingsDialog uses, is the
     * close button.
     */
    public final int type;
    public final SettingsDialog panel;
    public final Image icon;

    public ToggleClickListener(SettingsDialog panel, Image icon, int type) {
        this.type = type;
        this.panel = panel;
        this.icon = icon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        switch (type) {
            case 0: {
                super.clicked(event, x, y);
                panel.game.settings.load();
                // The default of true matches SettingsDialog.build, so when the key is unset the
                // icon shows music on and the first click turns it off.
                if (GameSettings.preferences.getBoolean("music", true)) {
                    icon.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btMusicOff"))));
                    panel.game.settings.load();
                    GameSettings.preferences.putBoolean("music", false);
                    GameSettings.flush();
                    // Stopping goes through the static AntSmasherGame.stopMusic, while restarting
                    // uses the instance's playMusic.
                    AntSmasherGame.stopMusic();
                } else {
                    icon.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btMusicOn"))));
                    panel.game.settings.load();
                    GameSettings.preferences.putBoolean("music", true);
                    GameSettings.flush();
                    panel.game.playMusic();
                }
                break;
            }
            case 1: {
                super.clicked(event, x, y);
                // Which branch runs depends only on Helpers.isSoundOn. Unlike music, no playback
                // call follows the write.
                if (Helpers.isSoundOn(panel.game.settings)) {
                    icon.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btVolumeOff"))));
                    panel.game.settings.load();
                    GameSettings.preferences.putBoolean("volume", false);
                    GameSettings.flush();
                } else {
                    icon.setDrawable(new SpriteDrawable(new Sprite(Assets.region("btVolumeOn"))));
                    panel.game.settings.load();
                    GameSettings.preferences.putBoolean("volume", true);
                    GameSettings.flush();

                }
                break;
            }
            default:{
                super.clicked(event, x, y);
                // exitBackground jumps straight to y = cameraHeight, the camera's top edge, while
                // the panel itself swings away.
                panel.menu.exitBackground.setPosition(0, AntSmasherGame.cameraHeight);
                // Over 0.3 seconds with swingIn, the panel returns to the off-screen centre that
                // build gave it, 350 plus half its height above the camera top. Unlike the privacy
                // button's zero-length move, this one is animated.
                panel.addAction(Actions.moveToAligned(AntSmasherGame.cameraWidth / 2, AntSmasherGame.cameraHeight + (panel.getHeight() / 2) + 350, Align.center, .3f, Interpolation.swingIn));

            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        switch (type){
            case 0: {
                super.exit(event, x, y, pointer, fromActor);
                panel.game.scaleImageWithSound(icon, false);
                break;
            }
            case 1: {
                super.exit(event, x, y, pointer, fromActor);
                panel.game.scaleImageWithSound(icon, false);
                break;
            }
            default:{
                super.exit(event, x, y, pointer, fromActor);
                panel.game.scaleImageWithSound(icon, false);
                break;
            }
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (type){
            case 0:{
                panel.game.scaleImageWithSound(icon, true);
                // The return value of super.touchDown decides whether this listener receives the
                // rest of the touch, but the scale has already been applied either way.
                return super.touchDown(event, x, y, pointer, button);
            }
            case 1:{
                panel.game.scaleImageWithSound(icon, true);
                return super.touchDown(event, x, y, pointer, button);
            }
            default:{
                panel.game.scaleImageWithSound(icon, true);
                return super.touchDown(event, x, y, pointer, button);
            }
        }
    }
}
