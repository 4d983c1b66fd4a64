/*
 * Shows the reward earned at the end of a level and records it in the shared GameSettings
 * preferences. grantBonus checks a per-level flag first, so the freeze and bomb counters rise only
 * the first time a level's bonus is granted; later calls just show zeros. After the preferences
 * are written, a one-second timer shows the menu and next-level buttons and may open the rate
 * prompt. game, screen, levelNumber, both bonus labels and both buttons must be set before
 * grantBonus runs, since it reads each of them.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.play.PlayScreen2;
import app.util.GameSettings;

public final class BonusPanel extends Group {
    public AntSmasherGame game;
    public Label bombBonusLabel;
    public Label scoreLabel;
    public Label freezeBonusLabel;
    public Image menuButton;
    public Image nextLevelButton;
    /**
     * Screen whose level, stage and backdrop the delayed task uses; the rate check reads
     * screen.level, not levelNumber.
     */
    public PlayScreen2 screen;
    /**
     * Suffix of the per-level flag key; for example, level 7 uses the key bonusLevel7.
     */
    public int levelNumber;

    /**
     * A bonus of exactly 2 grants one freeze and one bomb; any other value grants one freeze only,
     * and the labels show "1" or "0" to match.
     */
    public void grantBonus(int bonus) {
        this.game.settings.load();
        // A nonzero stored flag means this level's bonus was already granted, so nothing is added;
        // a missing key reads as 0 and counts as not yet granted.
        boolean beaten = GameSettings.preferences.getInteger("bonusLevel" + this.levelNumber, 0) != 0;

        if (beaten) {
            this.freezeBonusLabel.setText("0");
            this.bombBonusLabel.setText("0");
        } else if (bonus == 2) {
            this.freezeBonusLabel.setText("1");
            this.bombBonusLabel.setText("1");
            this.game.settings.load();
            // The flag is written and flushed before the counters, so replaying the same level
            // later takes the beaten branch.
            GameSettings.preferences.putInteger("bonusLevel" + this.levelNumber, 1);
            GameSettings.flush();
            this.game.settings.load();
            // Each counter is read after a fresh load and written back with flush; for example, 3
            // stored freezes become 4.
            int freezes = GameSettings.preferences.getInteger("freezes", 0) + 1;
            GameSettings.preferences.putInteger("freezes", freezes);
            GameSettings.flush();
            this.game.settings.load();
            int bombs = GameSettings.preferences.getInteger("bombs", 0) + 1;
            GameSettings.preferences.putInteger("bombs", bombs);
            GameSettings.flush();

        } else {
            this.freezeBonusLabel.setText("1");
            this.bombBonusLabel.setText("0");
            this.game.settings.load();
            GameSettings.preferences.putInteger("bonusLevel" + this.levelNumber, 1);
            GameSettings.flush();
            this.game.settings.load();
            int freezes = GameSettings.preferences.getInteger("freezes", 0) + 1;
            GameSettings.preferences.putInteger("freezes", freezes);
            GameSettings.flush();
            this.game.settings.load();
            // In this branch the bomb count is written back unchanged, which matches the "0" shown
            // in bombBonusLabel.
            int bombs = GameSettings.preferences.getInteger("bombs", 0);
            GameSettings.preferences.putInteger("bombs", bombs);
            GameSettings.flush();
        }

        // Runs 1 s later on the libGDX Timer, which is when the buttons appear. On every fifth level
        // (screen.level % 5 == 0, e.g. 5 or 10) it shows a full-screen backdrop and RateDialog.
        // That happens only while game.rateLater is false and "rategame" is not set.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                BonusPanel.this.menuButton.setVisible(true);
                BonusPanel.this.nextLevelButton.setVisible(true);
                int levelNo = BonusPanel.this.screen.level;
                AntSmasherGame game = BonusPanel.this.screen.game;
                if (levelNo % 5 == 0) {
                    if (!game.rateLater) {
                        game.settings.load();
                        if (!GameSettings.preferences.getBoolean("rategame", false)) {
                            BonusPanel.this.screen.backdrop = new Image(Assets.texture("images/backgroundExit.png"));
                            BonusPanel.this.screen.backdrop.setBounds(0.0f, 0.0f, AntSmasherGame.cameraWidth, AntSmasherGame.cameraHeight);
                            BonusPanel.this.screen.stage.addActor(BonusPanel.this.screen.backdrop);
                            RateDialog rateDialog = new RateDialog();
                            rateDialog.levelScreen = BonusPanel.this.screen;
                            rateDialog.setup(game, levelNo);
                            rateDialog.buildUi();
                            rateDialog.setScale(game.uiScale);
                            BonusPanel.this.screen.stage.addActor(rateDialog);
                        }
                    }
                }
            }
        }, 1.0f);

    }
}
