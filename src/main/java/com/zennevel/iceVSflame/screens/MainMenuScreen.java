/*
 * Main menu drawn as a square board on the right of the window: a background, a black square, the
 * logo with a glow plate, four edge buttons hidden at start, four corner plates, and the menu
 * buttons ButtonsArray adds to the stage. ButtonsArray holds the chosen difficulty and step and
 * shares the curtain; once the curtain is fully opaque and the difficulty is nonzero, finalCheck
 * stops the theme and opens the game screen. Music volume follows the curtain, falling as it
 * darkens. setSettings, setStats and setAchs must be called before show, since their arrays go
 * into the buttons.
 */
package com.zennevel.iceVSflame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zennevel.iceVSflame.Boot;
import com.zennevel.iceVSflame.buttons.HorizontButton;
import com.zennevel.iceVSflame.buttons.VerticalButton;
import com.zennevel.iceVSflame.grounds.Ground;
import com.zennevel.iceVSflame.grounds.Plate;
import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.input.ButtonsArray;

/**
 * Класс основного меню.
 * Файл: MainMenuScreen.java<br>
 * Пакет: com.zennevel.iceVSflame.screens<br>
 *
 */

public class MainMenuScreen extends AbstractScreen {

    private Ground bg, logoFone, logoText;
    private Plate logoBlink, fieldCorner1, fieldCorner2, fieldCorner3, fieldCorner4, curtain;
    private Button blackGround;
    private HorizontButton upButton, downButton;
    private VerticalButton leftButton, rightButton;
    private ButtonsArray buttons;

    /**
     * In sets, index 0 enables music and index 2 picks the Russian label; these arrays are passed
     * on to ButtonsArray and the edge buttons.
     */
    private boolean[] sets, achs;
    private int[] stats;

    /**
     * Конструктор основного меню
     * @param game объект игры
     */

    public MainMenuScreen(Boot game) {
        super(game);
    }

    /**
     * Принимает конфигурационный массив с аудиофайла настройки.
     * @param settings массив, содержащий аудиофайла настройки.
     */

    public void setSettings(boolean[] settings) {
        sets = settings;
    }

    /**
     * Принимает массив со статистикой.
     * @param stats массив со значениями статистики.
     */

    public void setStats(int[] stats) {
        this.stats = stats;
    }

    /**
     * Принимает массив достижений.
     * @param achs массив достижений.
     */

    public void setAchs(boolean[] achs) {
        this.achs = achs;
    }

    @Override
    protected String getName() {
        return super.getName();
    }

    @Override
    public void show() {
        super.show();

        String[] emptyStr = {""};

        Gdx.input.setInputProcessor(stage);

        // Volume starts at 0 so the theme begins silent; render raises it as the curtain clears.
        mainTheme.setVolume(0);
        mainTheme.setLooping(true);
        if(sets[0]) {
            mainTheme.play();
        }

        // Regions come from the background texture and the shared sprite sheet; transparent is a
        // 10 by 10 patch handed to ButtonsArray.
        TextureRegion bgReg = new TextureRegion(ground, 0, 0, 800, 480);
        TextureRegion foneReg = new TextureRegion(sprite, 0, 0, 420, 420);
        TextureRegion blinkReg = new TextureRegion(sprite, 700, 0, 420, 420);
        TextureRegion textReg = new TextureRegion(sprite, 0, 700, 420, 180);
        TextureRegion statsReg = new TextureRegion(sprite, 700, 700, 420, 420);
        TextureRegion blackReg = new TextureRegion(sprite, 1465, 829, 5, 5);
        TextureRegion vButReg = new TextureRegion(sprite, 1400, 0, 30, 420);
        TextureRegion vShellReg = new TextureRegion(sprite, 1500, 0, 30, 420);
        TextureRegion vBlinkReg = new TextureRegion(sprite, 1700, 0, 30, 420);
        TextureRegion hButReg = new TextureRegion(sprite, 0, 1400, 420, 30);
        TextureRegion hShellReg = new TextureRegion(sprite, 0, 1500, 420, 30);
        TextureRegion hBlinkReg = new TextureRegion(sprite, 0, 1700, 420, 30);
        TextureRegion fCornReg = new TextureRegion(sprite, 1400, 836, 30, 30);
        TextureRegion butReg = new TextureRegion(sprite, 1400, 700, 270, 38);
        TextureRegion transparent = new TextureRegion(sprite, 2000, 2000, 10, 10);

        bg = new Ground(bgReg);
        blackGround = new Button(blackReg, emptyStr);
        logoFone = new Ground(foneReg);
        logoBlink = new Plate(blinkReg, false);
        logoBlink.setVisibilityWidth(50);
        logoText = new Ground(textReg);
        curtain = new Plate(blackReg, false);
        curtain.setMainColor(0, 0, 0);
        curtain.setVisibilityWidth(100);
        curtain.setVisible();
        upButton = new HorizontButton(hButReg, emptyStr, hShellReg, hBlinkReg, sets);
        downButton = new HorizontButton(hButReg, emptyStr, hShellReg, hBlinkReg, sets);
        leftButton = new VerticalButton(vButReg, emptyStr, vShellReg, vBlinkReg, sets);
        rightButton = new VerticalButton(vButReg, emptyStr, vShellReg, vBlinkReg, sets);
        // ButtonsArray receives the stage, the theme, the curtain, two sound clips and all three
        // data arrays, and adds its own actors to the stage.
        buttons = new ButtonsArray(stage, mainTheme, curtain, butReg, statsReg, transparent, sets, stats, achs, slideSound, clickSound);
        fieldCorner1 = new Plate(fCornReg, true);
        fieldCorner2 = new Plate(fCornReg, true);
        fieldCorner3 = new Plate(fCornReg, true);
        fieldCorner4 = new Plate(fCornReg, true);

        // The edge buttons start hidden.
        clearButtons();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Height is cut to a multiple of 80 with half the remainder, scrStep, as a margin; width
        // is used unchanged.
        int
                h = Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() % 80),
                w = Gdx.graphics.getWidth(),
                scrStep = (Gdx.graphics.getHeight() % 80) / 2;

        // Replaces the viewport set in super.resize with the trimmed height.
        stage.setViewport(w, h, true);

        bg.resize(w, Gdx.graphics.getHeight(), 0, 0);
        buttons.resize(fontScale);
        // At 800 by 480 (h 480, scrStep 0) the board is a 480 square at x 320, y 0, flush with the
        // right edge.
        blackGround.resize(h, h, (w - h) - scrStep, scrStep, 0);
        // The logo is 7/8 of h (420) with an h/16 (30) border, placed at 350, 30.
        logoFone.resize(h - (h/8), h - (h/8), (w - h) + (h/16) - scrStep, (h/16) + scrStep);
        logoBlink.resize(h - (h/8), h - (h/8), (w - h) + (h/16) - scrStep, (h/16) + scrStep, 0);
        // The text is 3/7 of the logo height (180), raised 4/7 of it: 30 + 240 = 270.
        logoText.resize(h - (h/8), ((h - (h/8))/7*3), (w - h) + (h/16) - scrStep, (h/16) + scrStep + (((h - (h/8))/7) *4));

        // Corners are h/16 squares at the board's corners: 320,450; 770,450; 320,0; 770,0 at 800
        // by 480.
        fieldCorner1.resize(h/16, h/16, w - h - scrStep, h - (h/16) + scrStep, 0);

        // Edge buttons span 418 (420-2) between corners with a 1 pixel gap at each end: top at
        // 351, 450; left at 320, 31.
        upButton.resize(h - (h/8) - 2, h/16, (w - h) + (h/16) + 1 - scrStep, h - (h/16) + scrStep, 0);
        leftButton.resize(h/16, h - (h/8) - 2, w - h - scrStep, (h/16) + 1 + scrStep, 0);

        fieldCorner2.resize(h/16, h/16, w - (h/16) - scrStep, h - (h/16) + scrStep, 0);

        fieldCorner3.resize(h/16, h/16, w - h - scrStep, scrStep, 0);

        downButton.resize(h - (h/8) - 2, h/16, (w - h) + (h/16) + 1 - scrStep, scrStep, 0);
        rightButton.resize(h/16, h - (h/8) - 2, w - (h/16) - scrStep, (h/16) + 1 + scrStep, 0);

        fieldCorner4.resize(h/16, h/16, w - (h/16) - scrStep, scrStep, 0);

        curtain.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        stage.draw();

        batch.begin();

        // Drawn back to front: background, board, logo, edges, corners, menu buttons, then the
        // curtain over all.
        bg.draw(batch);
        blackGround.update(batch);
        logoFone.draw(batch);
        logoBlink.update(batch);
        logoText.draw(batch);

        upButton.update(batch);
        downButton.update(batch);
        leftButton.update(batch);
        rightButton.update(batch);

        fieldCorner1.draw(batch);
        fieldCorner2.draw(batch);
        fieldCorner3.draw(batch);
        fieldCorner4.draw(batch);

        buttons.draw(batch);

        curtain.update(batch);

        // The label appears whenever the curtain is nearly black.
        if(curtain.getOpacity() > 0.95) {
            if(sets[2]) {
                font.draw(batch, "Загрузка...", 50, 50);
            } else {
                font.draw(batch, "Loading...", 50, 50);
            }
        }

        batch.end();

        // Runs after batch.end; it may stop the theme and switch screens.
        finalCheck();

        // Calls setVisible on the glow plate again whenever its opacity sits at 0 or 1.
        if (logoBlink.getOpacity() == 1 || logoBlink.getOpacity() == 0) {
            logoBlink.setVisible();
        }

        // Volume is 0.3 with the curtain clear and 0 when black; at opacity 0.5 it is 0.15.
        mainTheme.setVolume((1 - curtain.getOpacity()) / 10 * 3);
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

    private void clearButtons() {
        upButton.setVisible(false);
        downButton.setVisible(false);
        leftButton.setVisible(false);
        rightButton.setVisible(false);
    }

    private void finalCheck() {
        // A nonzero difficulty from ButtonsArray plus a fully opaque curtain triggers the switch.
        if(curtain.getOpacity() == 1 && buttons.getDifficulty() != 0) {
            mainTheme.stop();
            if(buttons.getDifficulty() == 1) {
                // Difficulty 1 is passed on as 0 with the flag false; any other nonzero value is
                // passed as is with the flag true.
                game.setScreen(game.getGameScreen(0, buttons.getStep(), false, sets));
            } else {
                game.setScreen(game.getGameScreen(buttons.getDifficulty(), buttons.getStep(), true, sets));
            }
        }
    }
}
