/*
 * Base for the game's screens: it loads a bitmap font, a sprite batch, a stage, two textures and
 * the music and sound clips, and releases all of them in dispose. Subclasses call super.show to
 * set texture filtering and volumes, super.resize to update fontScale and the stage viewport, and
 * super.render to clear the frame to black before drawing. The assets are instance fields, so each
 * screen object loads its own copies when it is built.
 */
package com.zennevel.iceVSflame.screens;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zennevel.iceVSflame.Boot;

/**
 * Абстрактный класс экрана.
 * Файл: AbstractScreen.java<br>
 * Пакет: com.zennevel.iceVSflame.screens<br>
 *
 */

public abstract class AbstractScreen implements Screen {

    /**
     * Game object that subclasses use to switch screens.
     */
    protected final Boot game;

    protected final BitmapFont font;

    protected final SpriteBatch batch;

    protected final Stage stage;
    /**
     * Text scale handed to buttons; it stays 1 unless resize sees a small window.
     */
    protected float fontScale = 1f;

    /**
     * Field initializers run before the constructor body, so the libGDX file and audio modules
     * must be ready when any screen is created.
     */
    protected Texture
            ground = new Texture(Gdx.files.internal("data/images/bg.png")),
            sprite = new Texture(Gdx.files.internal("data/images/sprite.png"));

    protected Music gameTheme = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/gameplay.ogg", Files.FileType.Internal)),
        mainTheme = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/main.ogg", Files.FileType.Internal)),
        flameSound = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/flameTurn.ogg", Files.FileType.Internal)),
        iceSound = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/iceTurn.ogg", Files.FileType.Internal)),
        slideSound = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/turn.ogg", Files.FileType.Internal)),
        captureSound = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/capture.ogg", Files.FileType.Internal)),
        clickSound = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/audio/button.ogg", Files.FileType.Internal));

    /**
     * Метод возвращает название класс в виде строки.
     * @return имя класс.
     */

    protected String getName() {
        return getClass().getSimpleName();
    }

    public AbstractScreen(Boot game) {
        this.game = game;

        font = new BitmapFont(Gdx.files.internal("data/fonts/Ivffont.fnt"), false);
        batch = new SpriteBatch();
        // The stage starts at 0 by 0; resize gives it its real viewport.
        stage = new Stage(0, 0, true);
    }

    @Override
    public void show() {
        ground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        gameTheme.setVolume(0.6f);
        mainTheme.setVolume(0.6f);
        iceSound.setVolume(0.6f);
        flameSound.setVolume(0.6f);
        slideSound.setVolume(0.6f);
        captureSound.setVolume(1f);
        clickSound.setVolume(0.6f);
    }

    @Override
    public void resize(int width, int height) {
        // Applies only when the window is both under 480 high and under 800 wide; otherwise
        // fontScale keeps its last value. It reads Gdx.graphics, not the parameters.
        if(Gdx.graphics.getHeight() < 480 && Gdx.graphics.getWidth() < 800) {
            // Integer division runs before the float step: for height 320, 320/48 is 6, 320-60 is
            // 260, 260/10 is 26, and 26/64f*2 gives 0.8125.
            this.fontScale = (Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() / 48 * 10)) / 10 / 64f * 2;
        }
        stage.setViewport(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Releases every asset created above, so the screen must not render after this.
     */
    @Override
    public void dispose() {
        stage.dispose();
        font.dispose();
        batch.dispose();
        ground.dispose();
        sprite.dispose();
        gameTheme.dispose();
        mainTheme.dispose();
        flameSound.dispose();
        iceSound.dispose();
        slideSound.dispose();
        captureSound.dispose();
        clickSound.dispose();
    }
}
