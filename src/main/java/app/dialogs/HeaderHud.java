/*
 * Builds the top bar of a play screen: a background strip, a score label, a lives image and, for
 * nonzero levels, a level caption. The constructor sizes every child from game.uiScale and places
 * each one relative to the bar's own height, and the bar ignores touches. Level 0 gets only an
 * orange score label, while other levels get localized level and score caption images, each
 * followed by a white number label. setLives later swaps the lives image by name, so the art must
 * hold an imgLife region for each value passed.
 */
package app.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.util.Helpers;

public final class HeaderHud extends Group {
    /**
     * Starts as imgLife3; setLives replaces its drawable.
     */
    public final Image lifeImage;
    public Label scoreLabel;
    /**
     * Stays null when level is 0, so callers must check it before setting text.
     */
    public Label levelLabel;

    public HeaderHud(AntSmasherGame game, int level) {
        setWidth(AntSmasherGame.cameraWidth);
        // 100 units at scale 1; for example, a uiScale of 1.5 gives a 150-unit bar.
        setHeight(game.uiScale * 100.0f);
        // Anchored by its top centre at the camera top minus safeTop, so the bar sits below the
        // top inset.
        setPosition(AntSmasherGame.cameraWidth / 2.0f, (AntSmasherGame.cameraHeight - AntSmasherGame.safeTop), Align.top);
        setZIndex(3);
        setTouchable(Touchable.disabled);
        Image bgImage = new Image(Assets.region("headerBg"));
        bgImage.setBounds(0.0f, 0.0f, getWidth(), getHeight());
        bgImage.setTouchable(Touchable.disabled);
        addActor(bgImage);
        if (level != 0) {
            Image levelImage = new Image(Helpers.languageRegion("level-", AntSmasherGame.language));
            levelImage.setWidth(levelImage.getWidth() * game.uiScale);
            levelImage.setHeight(levelImage.getHeight() * game.uiScale);
            // The level caption's bottom sits 2 units below the bar's middle, and the score
            // caption's top sits at the middle, so the two form upper and lower rows.
            levelImage.setPosition(10.0f * game.uiScale, (getHeight() / 2.0f) - 2.0f, Align.bottomLeft);
            addActor(levelImage);
            this.levelLabel = new Label("0", new Label.LabelStyle(Assets.hudFont, Color.WHITE));
            this.levelLabel.setFontScale(game.uiScale);
            // Placed 15 scaled units right of the caption's right edge and centred vertically on
            // it.
            this.levelLabel.setPosition(levelImage.getX(Align.topRight) + (15.0f * game.uiScale), levelImage.getY(Align.center), Align.left);
            this.levelLabel.setAlignment(Align.left);
            addActor(this.levelLabel);

            Image scoreImage = new Image(Helpers.languageRegion("score-", AntSmasherGame.language));
            scoreImage.setWidth(scoreImage.getWidth() * game.uiScale);
            scoreImage.setHeight(scoreImage.getHeight() * game.uiScale);
            scoreImage.setPosition(10.0f * game.uiScale, getHeight() / 2.0f, Align.topLeft);
            addActor(scoreImage);
            this.scoreLabel = new Label("0", new Label.LabelStyle(Assets.hudFont, Color.WHITE));
            this.scoreLabel.setFontScale(game.uiScale);
            // The 15-unit gap here is not multiplied by uiScale, unlike the level label's gap.
            this.scoreLabel.setPosition(15.0f + scoreImage.getX(Align.topRight), scoreImage.getY(Align.center), Align.left);
            this.scoreLabel.setAlignment(Align.left);
        }
        if (level == 0) {
            this.scoreLabel = new Label("0", new Label.LabelStyle(Assets.highlightFont, Color.ORANGE));
            this.scoreLabel.setFontScale(game.uiScale);
            this.scoreLabel.setPosition(20.0f * game.uiScale, getHeight() / 2.0f, Align.left);
            this.scoreLabel.setAlignment(Align.left);
        }
        this.lifeImage = new Image(Assets.region("imgLife3"));
        this.lifeImage.setWidth(177.0f * game.uiScale);
        this.lifeImage.setHeight(53.0f * game.uiScale);
        // The right edge sits 20 scaled units in from the bar's right, centred vertically.
        this.lifeImage.setPosition(getWidth() - (20.0f * game.uiScale), getHeight() / 2.0f, Align.right);
        // Added after both branches so whichever score label was built is added once; lifeImage is
        // added last and draws on top.
        addActor(this.scoreLabel);
        addActor(this.lifeImage);
    }

    /**
     * The region name is built from the count; for example, 2 selects imgLife2.
     */
    public void setLives(int newLife) {
        this.lifeImage.setDrawable(new SpriteDrawable(new Sprite(Assets.region("imgLife" + newLife))));
    }
}
