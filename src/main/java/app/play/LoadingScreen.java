/*
 * Loads the game's assets behind a progress bar, then moves to the main menu. show() first blocks
 * until any already-queued assets are done, then queues the atlas, four fonts, music and sounds on
 * the game's AssetManager. Each render() advances that queue, eases the shown progress toward the
 * manager's fraction and draws the bar. Once progress holds exactly 1, the next frame copies every
 * asset into the static Assets fields and switches screens. Nothing here creates stage,
 * shapeRenderer, game or the bar geometry, so they must be assigned before show() and render()
 * run.
 */
package app.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.Assets;
import app.ads.AntSmasherGame;

import java.util.HashMap;

public final class LoadingScreen implements Screen {
	public Stage stage;
	public Image image;
	public Texture backgroundTexture;
	public ShapeRenderer shapeRenderer;
	public float barX;
	public float barY;
	public float barWidth;
	/**
	 * Fraction drawn on the bar, from 0 to 1; it eases toward the manager's real progress and also
	 * triggers the handover when it equals 1.
	 */
	public float progress;
	public AntSmasherGame game;
	@Override
	public void dispose()
	{
		// The null checks let dispose run even if these fields were never assigned.
		if (stage != null) 
		{
			stage.dispose();
		}
		if(backgroundTexture != null){
			backgroundTexture.dispose();
		}
	}
	@Override
	public void hide() {
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Everything is loaded: hand the assets over and go to the main menu
		if(progress == 1){
			Assets.game = game;
			// The cache is created only when absent, so one built earlier is kept.
			if (Assets.regionCache == null) {
				Assets.regionCache = new HashMap<>();
			}
			Assets.atlas = Assets.game.assets.get("images/antsmasherimages.atlas", TextureAtlas.class);
			// Every atlas page gets linear filtering so scaled sprites look smooth rather than
			// blocky.
			for (Texture texture : Assets.atlas.getTextures()) {
				if (texture != null) {
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				}
			}
			Assets.highlightFont = Assets.game.assets.get("fonts/Brush-Script-Std_60.fnt", BitmapFont.class);
			Assets.hudFont = Assets.game.assets.get("fonts/score.fnt", BitmapFont.class);
			Assets.font = Assets.game.assets.get("fonts/fontBerlinDemi65pt.fnt", BitmapFont.class);
			Assets.awchonFont = Assets.game.assets.get("fonts/fontVNI-Awchon50pt.fnt", BitmapFont.class);
			Texture.TextureFilter filter = Texture.TextureFilter.Linear;
			// Font glyphs live on their own textures, so they need the same filter set separately.
			Assets.highlightFont.getRegion().getTexture().setFilter(filter, filter);
			Assets.hudFont.getRegion().getTexture().setFilter(filter, filter);
			Assets.font.getRegion().getTexture().setFilter(filter, filter);
			Assets.awchonFont.getRegion().getTexture().setFilter(filter, filter);
			Assets.sfxTap = Assets.game.assets.get("sounds/click.mp3", Sound.class);
			Assets.missSound = Assets.game.assets.get("sounds/touch.mp3", Sound.class);
			Assets.bombSound = Assets.game.assets.get("sounds/bomb.mp3", Sound.class);
			Assets.freezeSound = Assets.game.assets.get("sounds/freeze.mp3", Sound.class);
			Assets.shieldSound = Assets.game.assets.get("sounds/shield.mp3", Sound.class);
			Assets.overSound = Assets.game.assets.get("sounds/over.mp3", Sound.class);
			Assets.lossAntSound = Assets.game.assets.get("sounds/lossAnt.mp3", Sound.class);
			Assets.killSound1 = Assets.game.assets.get("sounds/antDead1.mp3", Sound.class);
			Assets.killSound2 = Assets.game.assets.get("sounds/antDead2.mp3", Sound.class);
			Assets.killSound3 = Assets.game.assets.get("sounds/antDead3.mp3", Sound.class);
			Assets.killSound4 = Assets.game.assets.get("sounds/antDead4.mp3", Sound.class);
			Assets.counterSound = Assets.game.assets.get("sounds/counter.mp3", Sound.class);
			Assets.music = Assets.game.assets.get("sounds/musicbg.mp3", Music.class);
			// Execution continues after this call, so this frame still updates the manager and
			// draws the bar.
			game.setScreen(new MainMenuScreen(game));
		}
		if (game.assets.update()) {
			progress = 1;
		}
		// Loading bar
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.begin(ShapeType.Filled);

		// border
		shapeRenderer.setColor(0, 0, 0, 1);
		// The three layers overlap: a black border 5 units outside the bar, white 3 units outside,
		// then the black fill; with barWidth 400 they are 410, 406 and 0 to 400 wide.
		shapeRenderer.rect(barX - 5, barY - 5, barWidth + 10, 60);

		// Background
		shapeRenderer.setColor(1, 1, 1, 1);
		shapeRenderer.rect(barX - 3, barY - 3, barWidth + 6, 56);

		// Actual loading progress
		shapeRenderer.setColor(0, 0, 0, 1);
		// Linear interpolation by 0.1 closes a tenth of the gap each frame: shown 0.5 with real
		// 0.8 becomes 0.53. After the assignment to 1 above, real progress is also 1, so it stays
		// 1.
		progress = Interpolation.linear.apply(progress, game.assets.getProgress(), 0.1f);
		shapeRenderer.rect(barX, barY, progress * barWidth, 50);

		shapeRenderer.end();

		// The stage is drawn after the bar, so its actors appear on top of it.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera, keeping the bar coordinates aligned after a resize.
		stage.getViewport().update(width, height, true);
		
	}
	@Override
	public void resume() {
	}
	@Override
	public void show() {

		 // Catching the back key keeps an Android back press from closing the app during loading.
		 Gdx.input.setCatchKey(Keys.BACK, true);

		// Tell the manager to load assets for the loading screen
		game.assets.finishLoading();
		// Now load the real thing
		game.assets.load("images/antsmasherimages.atlas", TextureAtlas.class);
		game.assets.load("fonts/Brush-Script-Std_60.fnt", BitmapFont.class);
		game.assets.load("fonts/score.fnt", BitmapFont.class);
		game.assets.load("fonts/fontBerlinDemi65pt.fnt", BitmapFont.class);
		game.assets.load("fonts/fontVNI-Awchon50pt.fnt", BitmapFont.class);

		// Music is streamed rather than held in memory, unlike the short Sound effects below.
		game.assets.load("sounds/musicbg.mp3", Music.class);
		game.assets.load("sounds/click.mp3", Sound.class);
		game.assets.load("sounds/touch.mp3", Sound.class);
		game.assets.load("sounds/bomb.mp3", Sound.class);
		game.assets.load("sounds/freeze.mp3", Sound.class);
		game.assets.load("sounds/shield.mp3", Sound.class);
		game.assets.load("sounds/over.mp3", Sound.class);
		game.assets.load("sounds/lossAnt.mp3", Sound.class);
		game.assets.load("sounds/antDead1.mp3", Sound.class);
		game.assets.load("sounds/antDead2.mp3", Sound.class);
		game.assets.load("sounds/antDead3.mp3", Sound.class);
		game.assets.load("sounds/antDead4.mp3", Sound.class);
		game.assets.load("sounds/counter.mp3", Sound.class);
		
	}

}
