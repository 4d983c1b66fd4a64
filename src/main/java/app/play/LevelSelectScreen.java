/*
 * Level selection screen with 40 numbered tiles laid out as two pages of 20 inside one container
 * group that slides sideways by whole camera widths. The unlocked count is read from preferences
 * when the screen is built, and it picks both each tile's locked look and which page show() jumps
 * to. LevelClickListener and NavButtonListener share its public fields: levelGroups for tile
 * scaling, currentPage and the button images for paging, and levelContainer for slide actions.
 */
package app.play;

import static app.ads.AntSmasherGame.cameraHeight;
import static app.ads.AntSmasherGame.cameraWidth;
import static app.ads.AntSmasherGame.safeBottom;
import static app.ads.AntSmasherGame.safeTop;

import app.util.GameSettings;
import app.ads.AntSmasherGame;
import app.assets.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public final class LevelSelectScreen implements Screen {
    public final AntSmasherGame game;
    public final Stage stage;
    public final Group board, levelContainer;
    /**
     * Indexed by tile slot 0 to 39; listeners read this array to scale the tile being pressed.
     */
    public final Group[] levelGroups;
    public final Image nextButton, previewButton, backButton;
    /**
     * Read once in the constructor, so progress saved later only shows up in a newly built screen.
     */
    public final int unlockedLevels;
    public final Label.LabelStyle unlockedStyle, lockedStyle;
    /**
     * currentPage is 0 or 1 during paging; tileIndex only passes each loop index to its
     * LevelClickListener.
     */
    public int currentPage = 0, tileIndex = 0;
    /**
     * Created only when the top safe inset is nonzero, otherwise these stay null.
     */
    public Group safeAreaGroup;
    public Image topSafeArea, bottomSafeArea;

    public LevelSelectScreen(final AntSmasherGame game) {
        this.game = game;
        // StretchViewport maps the fixed camera size onto any window, stretching rather than
        // letterboxing.
        stage = new Stage(new StretchViewport(cameraWidth, cameraHeight));

        Image backgroundImg = new Image(Assets.texture("images/background.png"));
        // The background fills only the band between the bottom and top safe insets.
        backgroundImg.setBounds(0, safeBottom, cameraWidth, cameraHeight - (safeBottom + safeTop));
        backgroundImg.setZIndex(0);
        backgroundImg.setTouchable(Touchable.disabled);
        stage.addActor(backgroundImg);

        board = new Group();
        board.setSize(720, 1280);
        // The board is centred and scaled about its centre. Scaling does not change getWidth(), so
        // the tile layout below uses the unscaled 720.
        board.setPosition(cameraWidth / 2 - board.getWidth() / 2, cameraHeight / 2 - board.getHeight() / 2);
        board.setTransform(true);
        board.setOrigin(board.getWidth() / 2, board.getHeight() / 2);
        board.setScale(game.uiScale);
        stage.addActor(board);

        GameSettings settings = game.settings;
        settings.load();
        // Defaults to 1, so level 1 is open when nothing has been saved.
        unlockedLevels = GameSettings.preferences.getInteger("unlockLevel", 1);

        levelGroups = new Group[40];
        levelContainer = new Group();
        unlockedStyle = new Label.LabelStyle(Assets.font, Color.WHITE);
        lockedStyle = new Label.LabelStyle(Assets.font, Color.DARK_GRAY);

        for (int i = 0; i < 40; i++) {
            int levelNumber = i + 1;
            Image levelBgImg;
            boolean isLocked;
            if (levelNumber <= unlockedLevels) {
                levelBgImg = new Image(Assets.region("levelUnlockBg"));
                isLocked = false;
            } else {
                levelBgImg = new Image(Assets.region("levelLockBg"));
                isLocked = true;
            }
            // Tiles are scaled in size rather than with setScale, so the group built from these
            // sizes matches the image.
            levelBgImg.setWidth(levelBgImg.getWidth() * game.uiScale);
            levelBgImg.setHeight(levelBgImg.getHeight() * game.uiScale);
            levelBgImg.setOrigin(levelBgImg.getWidth() / 2, levelBgImg.getHeight() / 2);

            levelGroups[i] = new Group();
            levelGroups[i].setWidth(levelBgImg.getWidth());
            levelGroups[i].setHeight(levelBgImg.getHeight());
            levelGroups[i].setOrigin(levelBgImg.getWidth() / 2, levelBgImg.getHeight() / 2);

            // Position within a page, where every 20th level maps to 0. Level 20 gives 0 and level
            // 21 gives 1.
            int levelIndex = levelNumber % 20;
            float padding = 0.2f;
            // Four columns at 0.2, 0.4, 0.6 and 0.8 of the board width, plus one camera width per
            // page. Level 23 gives 0.6 × 720 + 1 × cameraWidth. Level 20 gives 20 / 20 = 1, so
            // case 0 subtracts one page to stay on page 0 in the fourth column.
            float xx = switch (levelIndex) {
                case 1, 5, 9, 13, 17 -> padding * board.getWidth() + (levelNumber / 20) * cameraWidth;
                case 2, 6, 10, 14, 18 -> (padding + 0.2f) * board.getWidth() + (levelNumber / 20) * cameraWidth;
                case 3, 7, 11, 15, 19 -> (padding + 0.4f) * board.getWidth() + (levelNumber / 20) * cameraWidth;
                case 4, 8, 12, 16 -> (padding + 0.6f) * board.getWidth() + (levelNumber / 20) * cameraWidth;
                case 0 -> (padding + 0.6f) * board.getWidth() + (levelNumber / 20 - 1) * cameraWidth;
                default -> 0;
            };
            // Five rows from top to bottom at 0.8, 0.6675, 0.535, 0.4025 and 0.27 of the camera
            // height. Level 1 sits at 0.8 × cameraHeight and level 20 at 0.27 × cameraHeight.
            float yy = switch (levelIndex) {
                case 1, 2, 3, 4 -> (padding * 4) * cameraHeight;
                case 5, 6, 7, 8 -> 0.6675f * cameraHeight;
                case 9, 10, 11, 12 -> 0.535f * cameraHeight;
                case 13, 14, 15, 16 -> 0.4025f * cameraHeight;
                case 17, 18, 19, 0 -> (padding + 0.07f) * cameraHeight;
                default -> 0;
            };
            // The computed point is the tile's centre, not its corner.
            levelGroups[i].setPosition(xx, yy, Align.center);

            String levelNumberText;
            // i below 9 covers levels 1 to 9, which get a leading zero ("01" to "09") so every
            // label has two digits.
            if (i < 9)
                levelNumberText = "0" + levelNumber;
            else
                levelNumberText = levelNumber + "";
            Label number;
            if (isLocked)
                number = new Label(levelNumberText, lockedStyle);
            else
                number = new Label(levelNumberText, unlockedStyle);
            number.setFontScale(game.uiScale);
            number.setAlignment(Align.center);
            number.setPosition(levelGroups[i].getWidth() / 2, levelGroups[i].getHeight() / 2, Align.center);
            levelGroups[i].addActor(levelBgImg);
            levelGroups[i].addActor(number);
            // Every tile belongs to levelContainer, so one MoveByAction on the container pans all
            // 40 at once.
            levelContainer.addActor(levelGroups[i]);
            // Must be set before the listener is built, because the listener copies tileIndex as
            // its tile slot.
            tileIndex = i;
            levelGroups[i].addListener(new LevelClickListener(this));
        }
        stage.addActor(levelContainer);

        nextButton = new Image(Assets.region("btNext"));
        nextButton.setWidth(game.uiScale * 50);
        nextButton.setHeight(game.uiScale * 70);
        nextButton.setPosition(cameraWidth * 0.6f, cameraHeight * 0.15f + safeBottom, Align.center);
        // Kind 0 is next, 1 is previous and 2 is back, matching the switch cases in
        // NavButtonListener.
        nextButton.addListener(new NavButtonListener(this, 0));

        previewButton = new Image(Assets.region("btPreview"));
        previewButton.setWidth(game.uiScale * 50);
        previewButton.setHeight(game.uiScale * 70);
        previewButton.setPosition(cameraWidth * 0.4f, cameraHeight * 0.15f + safeBottom, Align.center);
        previewButton.addListener(new NavButtonListener(this, 1));

        backButton = new Image(Assets.region("btBack"));
        backButton.setWidth(game.uiScale * 85);
        backButton.setHeight(game.uiScale * 85);
        // Near the top-left corner, 20 units below the top safe inset.
        backButton.setPosition(60 * game.uiScale, cameraHeight - backButton.getHeight() / 2 - 20 - safeTop, Align.center);
        backButton.addListener(new NavButtonListener(this, 2));

        // Added after levelContainer, so the buttons draw over the tiles and receive hits first.
        stage.addActor(nextButton);
        stage.addActor(previewButton);
        stage.addActor(backButton);

        // Only the starting state; show() sets the page and button visibility again from
        // unlockedLevels.
        currentPage = 0;
        nextButton.setVisible(true);
        previewButton.setVisible(false);
        
        // Black bars cover the inset areas only when there is a top inset. They are added last so
        // they draw over everything, and touch is disabled so input passes through.
        if (safeTop != 0f) {
            safeAreaGroup = new Group();
            safeAreaGroup.setBounds(0, 0, cameraWidth, cameraHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);

            topSafeArea = new Image(Assets.texture("images/safeAreaBlack.png"));
            topSafeArea.setBounds(0, safeAreaGroup.getHeight() - safeTop, safeAreaGroup.getWidth(), safeTop);
            safeAreaGroup.addActor(topSafeArea);

            bottomSafeArea = new Image(Assets.texture("images/safeAreaBlack.png"));
            bottomSafeArea.setBounds(0, 0, safeAreaGroup.getWidth(), safeBottom);
            safeAreaGroup.addActor(bottomSafeArea);
        }
    }

    @Override public void show() {
        // The Android back key is caught so the system does not act on it while this screen is
        // shown.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);
        // Opens on the page holding the highest unlocked level. 20 gives page 0, 21 gives page 1
        // and 40 gives page 1 through the %20 branch.
        if (unlockedLevels % 20 == 0)
            currentPage = unlockedLevels / 20 - 1;
        else
            currentPage = unlockedLevels / 20;
        if (currentPage == 0){
            previewButton.setVisible(false);
            nextButton.setVisible(true);
        }
        else if (currentPage == 1){
            previewButton.setVisible(true);
            nextButton.setVisible(false);
        }
        else {
            previewButton.setVisible(true);
            nextButton.setVisible(true);
        }
        // A zero-duration move jumps at the next act(). It is relative, so it shifts the container
        // from wherever it currently is.
        if (currentPage != 0) {
            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setDuration(0f);
            moveByAction.setAmountX(-currentPage * cameraWidth);
            levelContainer.addAction(moveByAction);
        }
    }

    @Override public void render(float delta) {
        // Clear screen
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Render stage
        stage.act(delta);
        stage.draw();
    }

    @Override public void resize(int width, int height) {
        // Recomputes the stretch mapping for the new window size.
        stage.getViewport().update(width, height);
    }

    @Override public void pause() {}

    @Override public void resume() {}

    @Override public void hide() {}

    @Override public void dispose() {
        // Frees the stage's batch and its actors' resources held by the stage.
        stage.dispose();
    }
}
