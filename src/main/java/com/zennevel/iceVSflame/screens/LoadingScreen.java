/*
 * Splash screen that fades the logo in and out and then moves on: to the language screen when
 * index 3 of the settings array is true, otherwise to the main menu. Two flags track progress:
 * ifVis is set after the logo sits at zero opacity, ifInvis after it reaches full opacity, and
 * only with both set does a return to zero switch screens. setSettings must be called before
 * render, which reads indices 2 and 3.
 */
package com.zennevel.iceVSflame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zennevel.iceVSflame.Boot;
import com.zennevel.iceVSflame.grounds.Plate;

/**
 * Класс загрузочного экрана.
 * Файл: LoadingScreen.java<br>
 * Пакет: com.zennevel.iceVSflame.screens<br>
 *
 */

public class LoadingScreen extends AbstractScreen {

    private Plate logo;
    private Texture logoTex;
    private boolean ifVis = false, ifInvis = false;
    private boolean[] sets;

    /**
     * Конструктор загрузочного экрана
     * @param game объект игры
     */

    public LoadingScreen(Boot game) {
        super(game);
    }

    /**
     * Принимает конфигурационный массив с аудиофайла настройки.
     * @param settings массив, содержащий аудиофайла настройки.
     */

    public void setSettings(boolean[] settings) {
        sets = settings;
    }

    @Override
    public void show() {
        super.show();
        Gdx.input.setInputProcessor(stage);

        // The logo texture belongs to this screen alone and is released in its dispose.
        logoTex = new Texture(Gdx.files.internal("data/images/logo.png"));
        logoTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion comLogoReg = new TextureRegion(logoTex, 0, 0, 1024, 512);

        logo = new Plate(comLogoReg, false);

        logo.setVisibilityWidth(100);
        // Starting at 0 opacity sends the first render into the zero-opacity branch.
        logo.setOpacity(0);
        logo.setVisible();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        int h = Gdx.graphics.getHeight(), w = Gdx.graphics.getWidth();

        // The logo is 80% of the width, half that high to match the 1024 by 512 region, and
        // centred: at 800 by 480 it is 640 by 320 at 80, 80.
        logo.resize((int) (w * 0.8f), ((int) (w * 0.8f) / 2), ((int) (w * 0.1f)), (int) (h - (w * 0.8f) / 2) / 2, 0);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        stage.draw();

        batch.begin();

        logo.update(batch);

        // Shown only near the end of the fade-out that leads to the main menu.
        if(logo.getOpacity() < 0.1 && ifInvis && !sets[3]) {
            if(sets[2]) {
                font.draw(batch, "Загрузка...", 50, 50);
            } else {
                font.draw(batch, "Loading...", 50, 50);
            }
        }

        batch.end();

        // At zero: on the first pass this pauses 1 s and calls setVisible; after the full-opacity
        // pass it switches screens.
        if(logo.getOpacity() == 0) {
            if (ifVis && ifInvis) {
                if(sets[3]) {
                    game.setScreen(game.getLanguageScreen());
                } else {
                    game.setScreen(game.getMainMenuScreen(sets));
                }
            }
            try {
                // The pause blocks the render thread, so nothing is redrawn during it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            logo.setVisible();
            ifVis = true;
        }
        if(logo.getOpacity() == 1) {
            try {
                // Holds the fully shown logo for two seconds before setVisible is called again.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            logo.setVisible();
            ifInvis = true;
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose() {
        super.dispose();
        logoTex.dispose();
    }
}
