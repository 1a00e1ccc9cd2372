/*
 * Language chooser, reached from the loading screen when index 3 of the settings array is true:
 * two buttons, English and Russian, each with an icon that slides while the button is held.
 * Releasing a button writes the choice into the shared array (index 2 true for Russian, false for
 * English), clears index 3, hides both buttons and calls setVisible on the black curtain. render
 * waits for the curtain's opacity to reach 1 and then hands the same array to the main menu.
 * setSettings must be called before show, since the listeners and render index the array up to 3.
 */
package com.zennevel.iceVSflame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.zennevel.iceVSflame.Boot;
import com.zennevel.iceVSflame.grounds.Plate;
import com.zennevel.iceVSflame.input.Button;

public class LanguageScreen extends AbstractScreen {

    private Plate curtain;

    private Button eng,
            rus, engIcon, rusIcon;

    /**
     * Shared settings array; only indices 2 and 3 are read or written here.
     */
    private boolean[] sets;
    /**
     * This hides AbstractScreen.fontScale; resize copies the inherited value into it after
     * super.resize updates that one.
     */
    private float fontScale = 1f;
    /**
     * Labels for each Button; the third, an empty string, serves the icon buttons.
     */
    private String[][] buttonTxt = new String[][] {
            {"English"},
            {"Русский"},
            {""}
    };

    public LanguageScreen(Boot game) {
        super(game);
    }

    public void setSettings(boolean[] settings) {
        sets = settings;
    }

    @Override
    public void show() {
        super.show();
        Gdx.input.setInputProcessor(stage);

        // Both regions come from the shared sprite sheet: a 5 by 5 patch for the curtain and a 270
        // by 38 button face.
        TextureRegion blackReg = new TextureRegion(sprite, 1465, 829, 5, 5);
        TextureRegion butReg = new TextureRegion(sprite, 1400, 700, 270, 38);

        eng = new Button(butReg, buttonTxt[0]);
        stage.addActor(eng);
        // The listener uses engIcon and rus, which are created further down; it only runs on
        // touches after show has finished.
        eng.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                clickSound.play();
                engIcon.slide();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                engIcon.unslide();
                // Index 2 false selects English labels; index 3 false lets render leave this
                // screen.
                sets[2] = false;
                sets[3] = false;
                eng.setVisible(false);
                rus.setVisible(false);
                curtain.setVisible();
            }
        });
        rus = new Button(butReg, buttonTxt[1]);
        stage.addActor(rus);
        rus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                clickSound.play();
                rusIcon.slide();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                rusIcon.unslide();
                // Index 2 true selects the Russian loading label.
                sets[2] = true;
                sets[3] = false;
                eng.setVisible(false);
                rus.setVisible(false);
                curtain.setVisible();
            }
        });
        engIcon = new Button(butReg, buttonTxt[2]);
        engIcon.setRegion(1700, 836, 30, 30);
        rusIcon = new Button(butReg, buttonTxt[2]);
        rusIcon.setRegion(1650, 836, 30, 30);

        curtain = new Plate(blackReg, false);
        curtain.setMainColor(0, 0, 0);
        curtain.setVisibilityWidth(100);
        curtain.setVisible();
    }

    @Override
    public void resize(int width, int height) {
        // super.resize updates the inherited fontScale before it is copied here.
        super.resize(width, height);
        fontScale = super.fontScale;
        // The buttons are created in show, so this needs show to have run. Height is cut to a
        // multiple of 80; the width subtracts the height's remainder too, and half that remainder,
        // scrStep, shifts every element. At 800 by 480: h 480, w 800, scrStep 0.
        int
                h = Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() % 80),
                w = Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() % 80),
                scrStep = (Gdx.graphics.getHeight() % 80) / 2;


        // At 800 by 480: width 320-50 = 270, height (480-100)/10 = 38, x 400-135 = 265, y 240 +
        // 38/3*2 = 264; rus mirrors this below the centre at 216.
        eng.resize(((w - h) - w/16), ((h - ((h / 48) * 10)) / 10), (w / 2) - (((w - h) - w/16) / 2) + scrStep, (h / 2) + (((h - ((h / 48) * 10)) / 10)/3*2) + scrStep, fontScale);
        rus.resize(((w - h) - w/16), ((h - ((h / 48) * 10)) / 10), (w / 2) - (((w - h) - w/16) / 2) + scrStep, (h / 2) - (((h - ((h / 48) * 10)) / 10)/3*2) + scrStep, fontScale);

        // Icons are h/16 square (30 at height 480) and inset by (38-30)/2 = 4, so engIcon sits at
        // 269, 268 inside its button.
        engIcon.resize((h/16), (h/16), (w / 2) - (((w - h) - w/16) / 2) + scrStep + ((((h - ((h / 48) * 10)) / 10) - (h/16))/2), (h / 2) + (((h - ((h / 48) * 10)) / 10)/3*2) + scrStep + ((((h - ((h / 48) * 10)) / 10) - (h/16))/2), fontScale);
        rusIcon.resize((h/16), (h/16), (w / 2) - (((w - h) - w/16) / 2) + scrStep + ((((h - ((h / 48) * 10)) / 10) - (h/16))/2), (h / 2) - (((h - ((h / 48) * 10)) / 10)/3*2) + scrStep + ((((h - ((h / 48) * 10)) / 10) - (h/16))/2), fontScale);

        // The curtain covers the whole window, ignoring the trimmed sizes.
        curtain.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        stage.draw();

        batch.begin();

        eng.update(batch);
        rus.update(batch);
        // Icons are skipped on windows narrower than 480.
        if(Gdx.graphics.getWidth() >= 480) {
            engIcon.update(batch);
            rusIcon.update(batch);
        }
        curtain.update(batch);

        // While index 3 is still true, that is before any button release, neither this label nor
        // the switch below happens, however opaque the curtain is.
        if (!sets[3] && curtain.getOpacity() > 0.95) {
            if (sets[2]) {
                font.draw(batch, "Загрузка...", 50, 50);
            } else {
                font.draw(batch, "Loading...", 50, 50);
            }
        }
        batch.end();

        // Exact comparison: the switch waits until opacity is exactly 1.
        if (!sets[3] && curtain.getOpacity() == 1) {
            game.setScreen(game.getMainMenuScreen(sets));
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
    }
}
