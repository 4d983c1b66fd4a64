/*
 * Builds a strip of store-link buttons over a language-specific background. The strip is centred
 * horizontally on a given parent group and sits 75 units above the parent's bottom. The platform
 * decides the button count: four on Android, three on iOS, and none elsewhere, since buttonCount
 * then stays 0. Each button's click plays the tap sound through playClickSound and asks the game's
 * launcher to open a fixed market page.
 */
package app.dialogs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ads.AntSmasherGame;
import app.assets.Assets;
import app.util.Helpers;

/**
 * The type More games panel.
 */
public final class MoreGamesPanel extends Group {
    /**
     * The Game.
     */
    public final AntSmasherGame game;
    /**
     * The Button count.
     */
    public int buttonCount;

    /**
     * Instantiates a new More games panel.
     *
     * @param game       the game
     * @param moreGames1 the group the panel is centered on
     */
    public MoreGamesPanel(final AntSmasherGame game, final Group moreGames1) {
        this.game = game;

        setWidth(590);
        setHeight(256);
        // Align.bottom makes (x, y) the bottom-centre point. Inside a 630-wide parent, the
        // 590-wide panel's left edge therefore lands at 315 - 295 = 20.
        setPosition(moreGames1.getWidth() / 2, 75, Align.bottom);

        // Initialization of contents of the Group
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            buttonCount = 4;
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            buttonCount = 3;
        }

        // The path includes the game's current language value, so a different image is loaded for
        // each language.
        Image moreGamesBg = new Image(Assets.texture("images/moreGameBg-" + AntSmasherGame.language + ".png"));
        moreGamesBg.setBounds(0, 0, 590, 256);

        Image btGame1 = new Image(Assets.region("btGame1"));

        // Every button gets its listener here even if the layout below never adds it to the panel.
        // A button that is not added receives no input.
        btGame1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound(MoreGamesPanel.this);
                game.launcher.openMarketPage("com.example.cobyshy");
            }
        });

        Image btGame2 = new Image(Assets.region("btGame2"));
        btGame2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MoreGamesPanel.playClickSound(MoreGamesPanel.this);
                game.launcher.openMarketPage("com.example.duckhunt");
            }
        });

        Image btGame3 = new Image(Assets.region("btGame3"));
        btGame3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MoreGamesPanel.playClickSound(MoreGamesPanel.this);
                game.launcher.openMarketPage("com.example.pandaslide");
            }
        });

        Image btGame4 = new Image(Assets.region("btGame4"));
        btGame4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MoreGamesPanel.playClickSound(MoreGamesPanel.this);
                game.launcher.openMarketPage("com.example.zombiesmasher");
            }
        });

        // Add All the Actors and the Group
        addActor(moreGamesBg);

        if (buttonCount == 2) {
            btGame1.setPosition(getWidth() / 2 - 100, 0, Align.bottom);
            btGame2.setPosition(getWidth() / 2 + 100, 0, Align.bottom);

            addActor(btGame1);
            addActor(btGame2);
        } else if (buttonCount == 3) {
            // Three buttons are bottom-centred at x 145, 295 and 445 in the 590-wide panel, 150
            // apart.
            btGame1.setPosition(getWidth() / 2 - 150, 0, Align.bottom);
            btGame2.setPosition(getWidth() / 2, 0, Align.bottom);
            btGame3.setPosition(getWidth() / 2 + 150, 0, Align.bottom);

            addActor(btGame1);
            addActor(btGame2);
            addActor(btGame3);
        }

        if (buttonCount == 4) {
            // Four buttons sit in a row around the centre x 295 with 10-unit gaps. For button
            // width w, btGame2's right edge is at 290 and btGame1's right edge is at 280 - w,
            // leaving 10 between them. btGame3 starts at 300 and btGame4 starts at 310 + w,
            // mirroring the left pair.
            btGame1.setPosition(getWidth() / 2 - btGame1.getWidth() - 15, 0, Align.bottomRight);
            btGame2.setPosition(getWidth() / 2 - 5, 0, Align.bottomRight);
            btGame3.setPosition(getWidth() / 2 + 5, 0, Align.bottomLeft);
            btGame4.setPosition(getWidth() / 2 + btGame4.getWidth() + 15, 0, Align.bottomLeft);

            addActor(btGame1);
            addActor(btGame2);
            addActor(btGame3);
            addActor(btGame4);
        }
    }

    /**
     * Plays the click sound only when sound effects are on and the sound is loaded. A null sfxTap
     * is skipped.
     */
    public static void playClickSound(MoreGamesPanel moreGamesPanel) {
        // isSoundOn reads the game's settings, and the panel argument only supplies that game.
        if (Helpers.isSoundOn(moreGamesPanel.game.settings)) {
            if (Assets.sfxTap != null) Assets.sfxTap.play();
        }
    }

}
