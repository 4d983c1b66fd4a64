/*
 * Builds and runs the game's main menu as a libGDX Screen. The constructor lays out every actor on
 * one Stage in a fixed virtual space of cameraWidth by cameraHeight, and render, resize and
 * dispose only drive or free that stage. Menu buttons are images with click listeners that scale
 * on press and then start a game, open the store, show leaderboards, switch language or bring in a
 * dialog. The three dialogs (exit, settings, level) are built once and parked above the top edge;
 * showing one moves it and a full-screen backdrop into view, and the dialogs reach back into the
 * public fields here through their menu reference. Stage order sets drawing order, so actors added
 * later cover those added earlier.
 */
package app.play;

import app.dialogs.MenuButtonListener;
import app.dialogs.MoreGamesDialog;
import app.dialogs.MoreGamesPanel;
import app.dialogs.OverlayPanel;
import app.dialogs.PanelButtonListener;
import app.dialogs.SettingsDialog;
import app.dialogs.SlidePanel;
import app.ads.AntSmasherGame;
import app.ads.PlayServicesCallback;
import app.ads.PlayServicesHelper;
import app.assets.Assets;
import app.game.actors.Ant;
import app.util.GameSettings;
import app.util.Helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.velveno.antsmasher.AndroidLauncher;

public final class MainMenuScreen implements Screen {
   /**
    * Holds every actor of the menu; it receives input in show and is the only resource freed in
    * dispose.
    */
   public final Stage stage;
   public final AntSmasherGame game;
   public final Image easyModeButton;
   /**
    * Full-screen backdrop behind the level panel, parked at y = cameraHeight just off the top
    * until the play button moves it to (0, 0).
    */
   public final Image gameModeBackground;
   /**
    * Backdrop shared by the exit and settings dialogs, parked off screen like gameModeBackground
    * and moved to (0, 0) when either opens.
    */
   public final Image exitBackground;
   public final Image playButton;
   public final Image moreGameButton;
   public final Image highScoreButton;
   public final Image backButton;
   /**
    * Stays null when languageTarget is -1; only in the other cases is it built, given a listener
    * and added to the stage.
    */
   public Image languageButton;
   public final Image settingsButton;
   public final OverlayPanel exitDialog;
   public final SettingsDialog settingsDialog;
   public final SlidePanel levelDialog;
   /**
    * Android activity used to show or hide the banner and to start the store intent.
    */
   public final AndroidLauncher launcher;
   public final GameSettings storage;
   /**
    * The safe-area fields are set only when safeTop is non-zero; otherwise they stay null.
    */
   public Group safeAreaGroup;
   public Image safeAreaTop;
   public Image safeAreaBottom;

   /**
    * Frees only the stage; textures come from Assets and are not released here.
    */
   public final void dispose() {
      this.stage.dispose();
   }

   public final void render(float delta) {
      // Each frame clears the screen, advances actions such as the dialog slides with act, then
      // draws, so an animation step shows in the same frame it is computed.
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      // Only the colour buffer is cleared each frame, to opaque black.
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      Stage stage = this.stage;
      stage.act(delta);
      stage.draw();
   }

   public final void hide() {
   }

   public final void show() {
      // Catching the Android back key keeps the system from closing the activity
      // while this screen has input.
      Gdx.input.setCatchKey(Input.Keys.BACK, true);
      // The stage becomes the input processor each time the screen is shown, so its listeners get
      // touches again after another screen held input.
      Gdx.input.setInputProcessor(this.stage);
      this.game.playMusic();
      // The banner is requested only while canShowAds is false; setting it to true keeps later
      // shows from requesting it again unless the flag is reset elsewhere.
      if (!this.game.canShowAds) {
         this.game.canShowAds = true;
         this.launcher.showBanner();
      }

      // The condition reduces to iOS with insetsApplied set: on showing this screen the flag is
      // cleared there, and left as it is on Android and other platforms.
      if (Gdx.app.getType() != Application.ApplicationType.Android && Gdx.app.getType() == Application.ApplicationType.iOS && this.game.insetsApplied) {
         this.game.insetsApplied = false;
      }

   }

   public final void resize(int width, int height) {
      // StretchViewport stretches the fixed virtual size to the window without keeping aspect
      // ratio, so every coordinate in this class is in virtual units.
      this.stage.getViewport().update(width, height);
   }

   public final void resume() {
   }

   public final void pause() {
   }

   public MainMenuScreen(AntSmasherGame game) {
      this.game = game;
      this.launcher = game.launcher;
      this.storage = game.settings;
      this.stage = new Stage(new StretchViewport((float)AntSmasherGame.cameraWidth, (float)AntSmasherGame.cameraHeight));
      // A 300 by 400 group holding the main buttons, aligned by its top edge (align 2) to the
      // screen centre so it hangs down from the middle, then scaled by uiScale about its own
      // centre.
      Group buttonGroup = new Group();
      buttonGroup.setWidth(300.0F);
      buttonGroup.setHeight(400.0F);
      buttonGroup.setOrigin(buttonGroup.getWidth() / 2.0F, buttonGroup.getHeight() / 2.0F);
      buttonGroup.setPosition((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight / 2.0F, 2);
      buttonGroup.setScale(game.uiScale);
      // The exit dialog reads game and menu when its buttons fire, so both are set before any
      // listener can run.
      OverlayPanel exitDialog = new OverlayPanel();
      exitDialog.game = game;
      exitDialog.menu = this;
      // Two layouts: a 650 by 335 dialog with a MoreGamesDialog hanging below it, and on iOS a 650
      // by 645 dialog with a MoreGamesPanel inside it.
      if (AntSmasherGame.isNotIos()) {
         exitDialog.setWidth(650.0F);
         exitDialog.setHeight(335.0F);
         exitDialog.setOrigin(exitDialog.getWidth() / 2.0F, exitDialog.getHeight() / 2.0F);
         // Parked above the top: its centre sits at cameraHeight + 167.5 + 450, so the back
         // button's slide has to bring it down into view.
         exitDialog.setPosition((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight + exitDialog.getHeight() / 2.0F + 450.0F, 1);
         exitDialog.titleImage = new Image(Assets.texture("images/exitNewBg-" + AntSmasherGame.language + ".png"));
         exitDialog.titleImage.setWidth(650.0F);
         exitDialog.titleImage.setHeight(335.0F);
         exitDialog.titleImage.setPosition(exitDialog.getWidth() / 2.0F, exitDialog.getHeight() / 2.0F, 1);
         exitDialog.yesImage = new Image(Helpers.languageRegion("btYes-", AntSmasherGame.language));
         exitDialog.yesImage.setWidth(160.0F);
         exitDialog.yesImage.setHeight(60.0F);
         // The three buttons are first laid out in a row at y = 100, but rate is then hidden and
         // yes and no are re-anchored below.
         exitDialog.yesImage.setPosition(exitDialog.getWidth() / 2.0F - exitDialog.yesImage.getWidth() - 30.0F, 100.0F, 1);
         // Each button passes its own code to MenuButtonListener; this layout uses 0 to 2 and the
         // iOS layout 3 to 5.
         exitDialog.yesImage.addListener(new MenuButtonListener(exitDialog, 0));
         exitDialog.rateImage = new Image(Helpers.languageRegion("btRate-", AntSmasherGame.language));
         exitDialog.rateImage.setWidth(160.0F);
         exitDialog.rateImage.setHeight(60.0F);
         exitDialog.rateImage.setPosition(exitDialog.getWidth() / 2.0F, 100.0F, 1);
         exitDialog.rateImage.addListener(new MenuButtonListener(exitDialog, 1));
         exitDialog.noImage = new Image(Helpers.languageRegion("btNo-", AntSmasherGame.language));
         exitDialog.noImage.setWidth(160.0F);
         exitDialog.noImage.setHeight(60.0F);
         exitDialog.noImage.setPosition(exitDialog.noImage.getWidth() + exitDialog.getWidth() / 2.0F + 30.0F, 100.0F, 1);
         exitDialog.noImage.addListener(new MenuButtonListener(exitDialog, 2));
         exitDialog.rateImage.setVisible(false);
         // Align 16 (right) and 8 (left) make yes end 50 units left of centre and no start 50
         // units right of it, leaving a 100-unit gap centred under the title.
         exitDialog.yesImage.setPosition(exitDialog.getWidth() / 2.0F - 50.0F, 100.0F, 16);
         exitDialog.noImage.setPosition(exitDialog.getWidth() / 2.0F + 50.0F, 100.0F, 8);
         // Anchored at the dialog's horizontal centre and below its bottom edge, at -20 times
         // uiScale in the dialog's own coordinates.
         MoreGamesDialog moreGamesDialog = new MoreGamesDialog(game, exitDialog.getWidth() / 2.0F, (float)game.uiScale * -20.0F);
         exitDialog.moreGamesDialog = moreGamesDialog;
         // The title is added first so the buttons draw over it.
         exitDialog.addActor(exitDialog.titleImage);
         exitDialog.addActor(exitDialog.yesImage);
         exitDialog.addActor(exitDialog.rateImage);
         exitDialog.addActor(exitDialog.noImage);
         exitDialog.addActor(exitDialog.moreGamesDialog);
      } else {
         exitDialog.setWidth(650.0F);
         exitDialog.setHeight(645.0F);
         exitDialog.setOrigin(exitDialog.getWidth() / 2.0F, exitDialog.getHeight() / 2.0F);
         // Parked with its centre 322.5 + 50 units above the top of the screen.
         exitDialog.setPosition((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight + exitDialog.getHeight() / 2.0F + 50.0F, 1);
         exitDialog.titleImage = new Image(Assets.texture("images/exitBg-" + AntSmasherGame.language + ".png"));
         exitDialog.titleImage.setWidth(650.0F);
         exitDialog.titleImage.setHeight(645.0F);
         exitDialog.titleImage.setPosition(exitDialog.getWidth() / 2.0F, exitDialog.getHeight() / 2.0F, 1);
         exitDialog.closeImage = new Image(Assets.region("whiteBg"));
         exitDialog.closeImage.setWidth(619.0F);
         exitDialog.closeImage.setHeight(50.0F);
         // A 619-wide white strip at 78% of the dialog height, above the button row at height / 2
         // + 100 = 422.5.
         exitDialog.closeImage.setPosition(exitDialog.getWidth() / 2.0F, exitDialog.getHeight() * 0.78F, 1);
         exitDialog.moreGames = new MoreGamesPanel(game, exitDialog);
         exitDialog.yesImage = new Image(Helpers.languageRegion("btYes-", AntSmasherGame.language));
         exitDialog.yesImage.setWidth(160.0F);
         exitDialog.yesImage.setHeight(60.0F);
         exitDialog.yesImage.setPosition(exitDialog.getWidth() / 2.0F - exitDialog.yesImage.getWidth() - 30.0F, exitDialog.getHeight() / 2.0F + 100.0F, 1);
         exitDialog.yesImage.addListener(new MenuButtonListener(exitDialog, 3));
         exitDialog.rateImage = new Image(Helpers.languageRegion("btRate-", AntSmasherGame.language));
         exitDialog.rateImage.setWidth(160.0F);
         exitDialog.rateImage.setHeight(60.0F);
         exitDialog.rateImage.setPosition(exitDialog.getWidth() / 2.0F, exitDialog.getHeight() / 2.0F + 100.0F, 1);
         exitDialog.rateImage.addListener(new MenuButtonListener(exitDialog, 4));
         exitDialog.noImage = new Image(Helpers.languageRegion("btNo-", AntSmasherGame.language));
         exitDialog.noImage.setWidth(160.0F);
         exitDialog.noImage.setHeight(60.0F);
         exitDialog.noImage.setPosition(exitDialog.noImage.getWidth() + exitDialog.getWidth() / 2.0F + 30.0F, exitDialog.getHeight() / 2.0F + 100.0F, 1);
         exitDialog.noImage.addListener(new MenuButtonListener(exitDialog, 5));
         exitDialog.closeImage.setVisible(true);
         exitDialog.rateImage.setVisible(false);
         exitDialog.yesImage.setPosition(exitDialog.getWidth() / 2.0F - 50.0F, exitDialog.getHeight() / 2.0F + 100.0F, 16);
         exitDialog.noImage.setPosition(exitDialog.getWidth() / 2.0F + 50.0F, exitDialog.getHeight() / 2.0F + 100.0F, 8);
         exitDialog.addActor(exitDialog.titleImage);
         exitDialog.addActor(exitDialog.closeImage);
         exitDialog.addActor(exitDialog.moreGames);
         exitDialog.addActor(exitDialog.yesImage);
         exitDialog.addActor(exitDialog.rateImage);
         exitDialog.addActor(exitDialog.noImage);
      }

      this.exitDialog = exitDialog;
      // All three dialogs are scaled by uiScale; their positions are given in unscaled units, and
      // scaling happens about their origin.
      this.exitDialog.setScale(game.uiScale);
      Image bg = new Image(Assets.texture("images/background.png"));
      // Fills the area between the insets: for example, with cameraHeight 800, safeTop 40 and
      // safeBottom 20 it starts at y = 20 and is 740 high.
      bg.setBounds(0.0F, AntSmasherGame.safeBottom, (float)AntSmasherGame.cameraWidth, (float)AntSmasherGame.cameraHeight - (AntSmasherGame.safeTop + AntSmasherGame.safeBottom));
      bg.setZIndex(0);
      // Added to the stage first and not touchable, so it draws under every other actor and lets
      // taps through.
      bg.setTouchable(Touchable.disabled);
      this.stage.addActor(bg);
      this.stage.addActor(buttonGroup);
      Image title = new Image(Assets.region("title"));
      title.setOrigin(title.getWidth() / 2.0F, title.getHeight() / 2.0F);
      // The title is centred (align 1) at 70% of the screen height.
      title.setPosition((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight * 0.7F, 1);
      title.setScale(game.uiScale);
      this.stage.addActor(title);
      // Three decorative ants; touch is disabled so they can't be hit and don't block the buttons.
      Ant firstAnt = new Ant(game);
      firstAnt.setTouchable(Touchable.disabled);
      Ant secondAnt = new Ant(game);
      secondAnt.setTouchable(Touchable.disabled);
      Ant thirdAnt = new Ant(game);
      thirdAnt.setTouchable(Touchable.disabled);
      this.stage.addActor(firstAnt);
      this.stage.addActor(secondAnt);
      this.stage.addActor(thirdAnt);
      this.playButton = new Image(Helpers.languageRegion("btPlay-", AntSmasherGame.language));
      // Sits at the top-centre of the button group.
      this.playButton.setPosition(buttonGroup.getWidth() / 2.0F, buttonGroup.getHeight(), 2);
      // Every button listener follows one pattern: touchDown scales the image with
      // scaleImageWithSound(..., true), exit restores it with false, and clicked does the action;
      // touchDown returns the superclass result because ClickListener needs the touch-down
      // accepted to report a click.
      this.playButton.addListener(new ClickListener() {
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Shows the level panel at once, with no animation: its backdrop jumps to (0, 0) and
            // the panel is centred on screen.
            SlidePanel panel = MainMenuScreen.this.levelDialog;
            panel.menu.gameModeBackground.setPosition(0.0F, 0.0F);
            panel.setPosition((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight / 2.0F, 1);
         }

         public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            Image button = MainMenuScreen.this.playButton;
            game.scaleImageWithSound(button, false);
         }

         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Image image = MainMenuScreen.this.playButton;
            game.scaleImageWithSound(image, true);
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      this.easyModeButton = new Image(Helpers.languageRegion("btEasyMode-", AntSmasherGame.language));
      this.easyModeButton.setPosition(buttonGroup.getWidth() / 2.0F, buttonGroup.getHeight() / 2.0F, 1);
      this.easyModeButton.addListener(new ClickListener() {
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Starts a game straight away: banner hidden, settings loaded, gameMode set to 2 and
            // flushed to preferences before the PlayScreen is constructed.
            MainMenuScreen.this.launcher.hideBanner();
            MainMenuScreen.this.storage.load();
            GameSettings.preferences.putInteger("gameMode", 2);
            GameSettings.flush();
            MainMenuScreen.this.game.setScreen(new PlayScreen(MainMenuScreen.this.game));
         }

         public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            Image button = MainMenuScreen.this.easyModeButton;
            game.scaleImageWithSound(button, false);
         }

         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Image image = MainMenuScreen.this.easyModeButton;
            game.scaleImageWithSound(image, true);
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      this.moreGameButton = new Image(Helpers.languageRegion("btMoreGame-", AntSmasherGame.language));
      // Align 20 is bottom plus right, so this button ends 15 units left of the group centre,
      // mirroring the high score button's align 12 (bottom plus left) 15 units right.
      this.moreGameButton.setPosition(buttonGroup.getWidth() / 2.0F - 15.0F, 0.0F, 20);
      this.moreGameButton.addListener(new ClickListener() {
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Context context = MainMenuScreen.this.launcher;
            try {
               // Opens a store search through an Android VIEW intent; ActivityNotFoundException is
               // caught and ignored, so a device with no handler just gets no response.
               context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Publisher")));
            } catch (ActivityNotFoundException e) {
            }
         }

         public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            Image button = MainMenuScreen.this.moreGameButton;
            game.scaleImageWithSound(button, false);
         }

         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Image image = MainMenuScreen.this.moreGameButton;
            game.scaleImageWithSound(image, true);
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      this.highScoreButton = new Image(Helpers.languageRegion("btHighScore-", AntSmasherGame.language));
      this.highScoreButton.setPosition(buttonGroup.getWidth() / 2.0F + 15.0F, 0.0F, 12);
      this.highScoreButton.addListener(new ClickListener() {
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Leaderboards are handled only on Android: iOS returns at once and other platforms
            // fall through doing nothing.
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
               return;
            }
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
               PlayServicesHelper helper = game.playGames;
               // When signed in, the all-leaderboards intent is requested and success and failure
               // go to PlayServicesCallback with codes 1 and 2.
               if (helper.isSignedIn()) {
                  if (!helper.isSignedIn()) {
                     Log.w("GPGSImpl", "showAllLeaderboards() called, but was not signed in!");
                     return;
                  }
                  helper.leaderboards.getAllLeaderboardsIntent().addOnSuccessListener(new PlayServicesCallback(helper, 1)).addOnFailureListener(new PlayServicesCallback(helper, 2));
                  return;
               }
               // When not signed in, a sign-in attempt starts only if connectOnStart is set, with
               // code 3 on completion; otherwise the click has no effect.
               Log.d("GPGSImpl", "connect()");
               if (helper.connectOnStart) {
                  helper.signInClient.signIn().addOnCompleteListener(new PlayServicesCallback(helper, 3));
               }
            }

         }

         public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            Image button = MainMenuScreen.this.highScoreButton;
            game.scaleImageWithSound(button, false);
         }

         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Image image = MainMenuScreen.this.highScoreButton;
            game.scaleImageWithSound(image, true);
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      this.backButton = new Image(Assets.region("btBack"));
      // Top-bar icons are 85 times uiScale square; a centre y of cameraHeight - height / 2 - 20 -
      // safeTop puts their top edge 20 units below the top inset.
      this.backButton.setWidth((float)game.uiScale * 85.0F);
      this.backButton.setHeight((float)game.uiScale * 85.0F);
      this.backButton.setPosition((float)game.uiScale * 60.0F, (float)AntSmasherGame.cameraHeight - this.backButton.getHeight() / 2.0F - 20.0F - AntSmasherGame.safeTop, 1);
      this.backButton.addListener(new ClickListener() {
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Stops the music, covers the menu with exitBackground and slides the exit dialog from
            // its parked spot over 0.3 s with a swing-out ease; the non-iOS dialog lands with its
            // bottom edge (align 4) at screen centre, the iOS one with its centre (align 1).
            OverlayPanel panel = MainMenuScreen.this.exitDialog;
            AntSmasherGame.stopMusic();
            panel.menu.exitBackground.setPosition(0.0F, 0.0F);
            if (AntSmasherGame.isNotIos()) {
               panel.addAction(Actions.moveToAligned((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight / 2.0F, 4, 0.3F, Interpolation.swingOut));
               return;
            }
            panel.addAction(Actions.moveToAligned((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight / 2.0F, 1, 0.3F, Interpolation.swingOut));
         }

         public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            Image button = MainMenuScreen.this.backButton;
            game.scaleImageWithSound(button, false);
         }

         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Image image = MainMenuScreen.this.backButton;
            game.scaleImageWithSound(image, true);
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      // 0: switch to English, 1: switch to the device language, -1: no language button
      int languageTarget;
      // Offers exactly one other language: from English to supportedLanguage when that differs,
      // from any other language back to English; English with English support gets no button.
      if (AntSmasherGame.language.equals("en")) {
         if (!AntSmasherGame.supportedLanguage.equals("en")) {
            this.languageButton = new Image(Helpers.languageRegion("btLanguage-", AntSmasherGame.supportedLanguage));
            languageTarget = 1;
         } else {
            languageTarget = -1;
         }
      } else {
         this.languageButton = new Image(Assets.region("btLanguage-en"));
         languageTarget = 0;
      }

      if (languageTarget != -1) {
         this.languageButton.setWidth((float)game.uiScale * 85.0F);
         this.languageButton.setHeight((float)game.uiScale * 85.0F);
         // Same top bar as the back button, placed further right at uiScale * 160.
         this.languageButton.setPosition((float)game.uiScale * 160.0F, (float)AntSmasherGame.cameraHeight - this.languageButton.getHeight() / 2.0F - 20.0F - AntSmasherGame.safeTop, 1);
         // Copied into a final local so the anonymous listener can capture it.
         final int target = languageTarget;
         this.languageButton.addListener(new ClickListener() {
            public final void clicked(InputEvent event, float x, float y) {
               super.clicked(event, x, y);
               if (target == 0) {
                  AntSmasherGame.language = "en";
               } else {
                  AntSmasherGame.language = AntSmasherGame.supportedLanguage;
               }

               // Switching language builds a whole new MainMenuScreen so every language-dependent
               // image is loaded with the new code; that screen's show then takes input.
               MainMenuScreen.this.game.setScreen(new MainMenuScreen(MainMenuScreen.this.game));
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
               super.exit(event, x, y, pointer, toActor);
               Image button = MainMenuScreen.this.languageButton;
               game.scaleImageWithSound(button, false);
            }

            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               Image image = MainMenuScreen.this.languageButton;
               game.scaleImageWithSound(image, true);
               return super.touchDown(event, x, y, pointer, button);
            }
         });
         this.stage.addActor(this.languageButton);
      }

      this.settingsButton = new Image(Assets.region("btSettings"));
      this.settingsButton.setWidth((float)game.uiScale * 85.0F);
      this.settingsButton.setHeight((float)game.uiScale * 85.0F);
      // Mirrors the back button against the right edge.
      this.settingsButton.setPosition((float)AntSmasherGame.cameraWidth - (float)game.uiScale * 60.0F, (float)AntSmasherGame.cameraHeight - this.settingsButton.getHeight() / 2.0F - 20.0F - AntSmasherGame.safeTop, 1);
      this.settingsButton.addListener(new ClickListener() {
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // build runs again on each open, before the dialog slides from its parked spot to the
            // screen centre over 0.3 s in front of exitBackground.
            MainMenuScreen.this.settingsDialog.build();
            SettingsDialog dialog = MainMenuScreen.this.settingsDialog;
            dialog.menu.exitBackground.setPosition(0.0F, 0.0F);
            dialog.addAction(Actions.moveToAligned((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight / 2.0F, 1, 0.3F, Interpolation.swingOut));
         }

         public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            super.exit(event, x, y, pointer, toActor);
            Image button = MainMenuScreen.this.settingsButton;
            game.scaleImageWithSound(button, false);
         }

         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Image image = MainMenuScreen.this.settingsButton;
            game.scaleImageWithSound(image, true);
            return super.touchDown(event, x, y, pointer, button);
         }
      });
      this.stage.addActor(this.backButton);
      this.stage.addActor(this.settingsButton);
      buttonGroup.addActor(this.playButton);
      buttonGroup.addActor(this.easyModeButton);
      // Non-iOS layouts move high score to bottom-centre and leave moreGameButton out of the
      // group; on iOS both sit side by side at the bottom.
      if (AntSmasherGame.isNotIos()) {
         this.highScoreButton.setPosition(buttonGroup.getWidth() / 2.0F, 0.0F, 4);
         buttonGroup.addActor(this.highScoreButton);
      } else {
         buttonGroup.addActor(this.highScoreButton);
         buttonGroup.addActor(this.moreGameButton);
      }

      // The settings dialog is built once here so it already has content before it is first shown.
      SettingsDialog settings = new SettingsDialog();
      settings.game = game;
      settings.menu = this;
      settings.build();
      this.settingsDialog = settings;
      this.settingsDialog.setScale(game.uiScale);
      SlidePanel levelPanel = new SlidePanel();
      levelPanel.menu = this;
      levelPanel.setWidth(350.0F);
      levelPanel.setHeight(600.0F);
      // Origin set from align 1, the centre, so uiScale scaling keeps the panel centred.
      levelPanel.setOrigin(1);
      // Parked with its centre at cameraHeight + 300 + 350, off the top, until the play button
      // centres it.
      levelPanel.setPosition((float)AntSmasherGame.cameraWidth / 2.0F, (float)AntSmasherGame.cameraHeight + levelPanel.getHeight() / 2.0F + 350.0F, 1);
      Image levelButton = new Image(Helpers.languageRegion("btLevel-", AntSmasherGame.language));
      levelButton.setPosition(levelPanel.getWidth() / 2.0F, levelPanel.getHeight(), 2);
      // PanelButtonListener gets the panel, the game, its own image and a distinct code 0, 1 or 2
      // per button.
      levelButton.addListener(new PanelButtonListener(levelPanel, game, levelButton, 0));
      Image normalButton = new Image(Helpers.languageRegion("btNormal-", AntSmasherGame.language));
      normalButton.setPosition(levelPanel.getWidth() / 2.0F, levelPanel.getHeight() / 2.0F, 1);
      normalButton.addListener(new PanelButtonListener(levelPanel, game, normalButton, 1));
      Image backBigButton = new Image(Assets.region("btBackBig"));
      backBigButton.setPosition(levelPanel.getWidth() / 2.0F, 0.0F, 4);
      backBigButton.addListener(new PanelButtonListener(levelPanel, game, backBigButton, 2));
      levelPanel.addActor(levelButton);
      levelPanel.addActor(normalButton);
      levelPanel.addActor(backBigButton);
      this.levelDialog = levelPanel;
      this.levelDialog.setScale(game.uiScale);
      // Both backdrops start at y = cameraHeight, one full screen above view, and are added after
      // the menu actors so they cover the menu once moved to (0, 0).
      this.exitBackground = new Image(Assets.texture("images/backgroundExit.png"));
      this.exitBackground.setBounds(0.0F, (float)AntSmasherGame.cameraHeight, (float)AntSmasherGame.cameraWidth, (float)AntSmasherGame.cameraHeight);
      this.stage.addActor(this.exitBackground);
      this.gameModeBackground = new Image(Assets.texture("images/backgroundGameMode.png"));
      this.gameModeBackground.setBounds(0.0F, (float)AntSmasherGame.cameraHeight, (float)AntSmasherGame.cameraWidth, (float)AntSmasherGame.cameraHeight);
      this.stage.addActor(this.gameModeBackground);
      // Dialogs are added after the backdrops so they draw above them, with exitDialog last and
      // topmost of the three.
      this.stage.addActor(this.settingsDialog);
      this.stage.addActor(this.levelDialog);
      this.stage.addActor(this.exitDialog);
      // Black bars over the top and bottom insets, added last so they cover everything; the group
      // is untouchable so taps reach the actors beneath.
      if (AntSmasherGame.safeTop != 0.0F) {
         this.safeAreaGroup = new Group();
         this.safeAreaGroup.setBounds(0.0F, 0.0F, (float)AntSmasherGame.cameraWidth, (float)AntSmasherGame.cameraHeight);
         this.safeAreaGroup.setTouchable(Touchable.disabled);
         this.stage.addActor(this.safeAreaGroup);
         this.safeAreaTop = new Image(Assets.texture("images/safeAreaBlack.png"));
         this.safeAreaTop.setBounds(0.0F, this.safeAreaGroup.getHeight() - AntSmasherGame.safeTop, this.safeAreaGroup.getWidth(), AntSmasherGame.safeTop);
         this.safeAreaGroup.addActor(this.safeAreaTop);
         this.safeAreaBottom = new Image(Assets.texture("images/safeAreaBlack.png"));
         this.safeAreaBottom.setBounds(0.0F, 0.0F, this.safeAreaGroup.getWidth(), AntSmasherGame.safeBottom);
         this.safeAreaGroup.addActor(this.safeAreaBottom);
      }

   }
}
