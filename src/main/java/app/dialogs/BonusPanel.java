package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.play.PlayScreen2;
import app.util.GameSettings;

/**
 * End-of-level panel. It awards freeze and bomb items once per level and may offer the rate
 * dialog.
 */
public final class BonusPanel extends Group {
    public AntSmasherGame game;
    public Label bonusLabel;
    public Label freezeLabel;
    public Label bombLabel;
    public Image freezeIcon;
    public Image bombIcon;
    public PlayScreen2 level;
    public int levelNumber;

    public void grantBonus(int bonus) {
        this.game.settings.load();
        // A nonzero "bonusLevel" + levelNumber entry means the award was already given. Later
        // calls then only show zeros and store nothing.
        boolean beaten = GameSettings.preferences.getInteger("bonusLevel" + this.levelNumber, 0) != 0;

        if (beaten) {
            this.bombLabel.setText("0");
            this.bonusLabel.setText("0");
        } else if (bonus == 2) {
            this.bombLabel.setText("1");
            this.bonusLabel.setText("1");
            this.game.settings.load();
            GameSettings.preferences.putInteger("bonusLevel" + this.levelNumber, 1);
            GameSettings.flush();
            this.game.settings.load();
            int freezes = GameSettings.preferences.getInteger("freezes", 0) + 1;
            GameSettings.preferences.putInteger("freezes", freezes);
            GameSettings.flush();
            this.game.settings.load();
            int bombs = GameSettings.preferences.getInteger("bombs", 0) + 1;
            GameSettings.preferences.putInteger("bombs", bombs);
            GameSettings.flush();

        } else {
            this.bombLabel.setText("1");
            this.bonusLabel.setText("0");
            this.game.settings.load();
            GameSettings.preferences.putInteger("bonusLevel" + this.levelNumber, 1);
            GameSettings.flush();
            this.game.settings.load();
            int freezes = GameSettings.preferences.getInteger("freezes", 0) + 1;
            GameSettings.preferences.putInteger("freezes", freezes);
            GameSettings.flush();
            this.game.settings.load();
            // In this branch bombs is written back at its current value.
            int bombs = GameSettings.preferences.getInteger("bombs", 0);
            GameSettings.preferences.putInteger("bombs", bombs);
            GameSettings.flush();
        }

        // Runs 1 s later on the libGDX Timer, which is when the icons appear. On every fifth level
        // (level.level % 5 == 0, e.g. 5 or 10) it shows a full-screen backdrop and RateDialog.
        // That happens only while game.adsReady is false and "rategame" is not set.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                BonusPanel.this.freezeIcon.setVisible(true);
                BonusPanel.this.bombIcon.setVisible(true);
                int levelNo = BonusPanel.this.level.level;
                AntSmasherGame game = BonusPanel.this.level.game;
                if (levelNo % 5 == 0) {
                    if (!game.adsReady) {
                        game.settings.load();
                        if (!GameSettings.preferences.getBoolean("rategame", false)) {
                            BonusPanel.this.level.backdrop = new Image(Assets.texture("images/backgroundExit.png"));
                            BonusPanel.this.level.backdrop.setBounds(0.0f, 0.0f, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
                            BonusPanel.this.level.stage.addActor(BonusPanel.this.level.backdrop);
                            RateDialog ex = new RateDialog();
                            ex.pauseScreen = BonusPanel.this.level;
                            ex.setup(game, levelNo);
                            ex.buildUi();
                            ex.setScale(game.uiScale);
                            BonusPanel.this.level.stage.addActor(ex);
                        }
                    }
                }
            }
        }, 1.0f);

    }
}
