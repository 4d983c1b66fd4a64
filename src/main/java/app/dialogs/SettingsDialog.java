/*
 * Builds the settings panel: a background, a title, music, volume and vibrate toggles, a close
 * button and, when the consent manager reports privacy options as required, a privacy button. game
 * must be set before build runs. menu must be set before the close or privacy button is clicked,
 * since their listeners read it. The panel starts above the visible area, and the close and
 * privacy listeners send it back to that same spot. Toggle icons are chosen from the stored
 * settings at build time, and the listeners then keep them in step.
 */
package app.dialogs;

import app.ads.AntSmasherGame;
import app.play.MainMenuScreen;
import app.assets.Assets;
import app.util.GameSettings;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.util.Helpers;
import com.google.android.ump.ConsentInformation;

public final class SettingsDialog extends Group {
    public Image privacyButton;
    public AntSmasherGame game;
    public MainMenuScreen menu;
    public boolean privacyRequired;

    public void build() {
        // This is false when there is no consent manager, so the smaller 350-high layout without a
        // privacy button is used.
        privacyRequired = game.launcher.consentManager != null && game.launcher.consentManager.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        setWidth(600);
        if(!privacyRequired){
            setHeight(350);
        }else{
            setHeight(640);
        }
        setOrigin(getWidth() / 2, getHeight() / 2);
        // The centre y is cameraHeight + h/2 + 350, so the bottom edge sits 350 above the camera
        // top. With h = 350, the centre is at cameraHeight + 525.
        setPosition(AntSmasherGame.cameraWidth / 2, AntSmasherGame.cameraHeight + (getHeight() / 2) + 350, Align.center);

        Image background;
        if(privacyRequired){
            background = new Image(Assets.texture("images/settingsNormalBg.png"));
        }else{
            background = new Image(Assets.texture("images/settingsSmallBg.png"));
        }
        background.setBounds(0, 0, getWidth(), getHeight());

        float titleHeight, musicHeight;

        if(privacyRequired){
            // Layout heights are fractions of the panel height. At 640, the title sits at 556.8
            // and the toggle row at 384; at 350, they sit at 269.5 and 122.5.
            titleHeight = getHeight() * 0.87f;
            musicHeight = getHeight() * 0.6f;
        }else{
            titleHeight = getHeight() * 0.77f;
            musicHeight = getHeight() * 0.35f;
        }

        Image title = new Image(Helpers.languageRegion("settings-", AntSmasherGame.language));
        title.setPosition(getWidth() / 2, titleHeight, Align.center);



        game.settings.load();
        Image musicButton;
        if(GameSettings.preferences.getBoolean("music", true)){
            musicButton = new Image(Assets.region("btMusicOn"));
        }else{
            musicButton = new Image(Assets.region("btMusicOff"));
        }

        musicButton.setWidth(100);
        musicButton.setHeight(100);
        // The three toggles sit at 25%, 50% and 75% of the 600 width, that is, x = 150, 300 and
        // 450.
        musicButton.setPosition(getWidth() * 0.25f, musicHeight, Align.center);
        musicButton.addListener(new ToggleClickListener(this, musicButton, 0));

        Image volumeButton;
        if(Helpers.isSoundOn(game.settings)){
            volumeButton = new Image(Assets.region("btVolumeOn"));
        }else{
            volumeButton = new Image(Assets.region("btVolumeOff"));
        }

        volumeButton.setWidth(100);
        volumeButton.setHeight(100);
        volumeButton.setPosition(getWidth() * .5f, musicHeight, Align.center);
        volumeButton.addListener(new ToggleClickListener(this, volumeButton, 1));

        game.settings.load();
        Image vibrateButton;
        if(GameSettings.preferences.getBoolean("vibrate", true)){
            vibrateButton = new Image(Assets.region("btVibrateOn"));
        }else{
            vibrateButton = new Image(Assets.region("btVibrateOff"));
        }

        vibrateButton.setWidth(100);
        vibrateButton.setHeight(100);
        vibrateButton.setPosition(getWidth() * 0.75f, musicHeight, Align.center);
        vibrateButton.addListener(new VibrateToggleListener(this, vibrateButton));


        Image close = new Image(Assets.region("btClose"));
        close.setWidth(100);
        close.setHeight(100);
        // Align.topRight puts the close button's top-right corner 25 units beyond the panel's own
        // top-right corner, so it overhangs the edge.
        close.setPosition(getWidth() + 25, getHeight() + 25, Align.topRight);
        close.addListener(new ToggleClickListener(this, close, 2));

        // Background and title are added first, so the actors added after them draw on top.
        addActor(background);
        addActor(title);

        if(privacyRequired){
            privacyButton = new Image(Assets.texture("images/btPrivacySettings.png"));

            privacyButton.setPosition(getWidth() / 2, getHeight() * 0.25f, Align.center);
            // The type-0 ButtonClickListener reads dialog.privacyButton, which is assigned just
            // above and only when privacyRequired is true.
            privacyButton.addListener(new ButtonClickListener(this, 0));
            addActor(privacyButton);
        }

        addActor(musicButton);
        addActor(volumeButton);
        addActor(vibrateButton);
        addActor(close);
    }
}
