/*
 * Builds and lays out two side columns, one per player. Each column has a wizard picture, a name
 * plate and a block-count plate; each also has a give-up button with a small icon, except the
 * second player's when that player is the computer. Player 1's column rests on screen and player
 * 2's sits exactly one rounded screen height lower. slide(1) therefore moves every plate up by
 * that height, bringing the second column into the first column's place, and slide(0) brings it
 * back; the buttons receive the same mode. resize places everything, and draw advances each
 * element's animation every frame. Releasing either give-up button ends play.
 */
package com.zennevel.iceVSflame.grounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zennevel.iceVSflame.Boot;
import com.zennevel.iceVSflame.input.Button;

public class PlatesArray {
    private Plate player1Plate;
    private Plate count1Plate;
    private Button giveUp1Button;
    private Plate player2Plate;
    private Plate count2Plate;
    private Button giveUp2Button;
    private int h;
    private int w;
    private Plate flameWizard;
    private Plate iceWizard;
    private boolean ifCPU = false;
    /**
     * English labels sit at indexes 0 to 7 and Russian labels at 8 to 15, in matching order;
     * langStep adds 8 to pick the Russian set.
     */
    private String[][] buttonTxt = {
            {"Player #1"},
            {"Player #2"},
            {"Player"},
            {"Computer"},
            {"Blocks: 0"},
            {"Give up"},
            {"Tutorial"},
            {"Back to menu"},
            //russian
            {"Игрок #1"},
            {"Игрок #2"},
            {"Игрок"},
            {"Компьютер"},
            {"Блоки: 0"},
            {"Сдаться"},
            {"Обучение"},
            {"Назад в меню"},
            {""},
    };
    private Button giveUp1Icon;
    private Button giveUp2Icon;
    private int diff = 0;
    /**
     * Half of the height's remainder modulo 80, added to positions to centre the rounded layout.
     */
    int scrStep;
    private int diffStep = 0;
    private boolean ifPlay = true;
    private boolean[] sets;
    private int langStep = 0;

    public PlatesArray(final Stage stage, final Boot game, boolean ifCPU, final TextureRegion butReg,
                       final TextureRegion flameWiz, final TextureRegion iceWiz, final boolean[] settings, final Music clickSound){
        this.ifCPU = ifCPU;
        sets = settings;
        // settings[2] selects Russian text; settings[1] gates the click sound in the listeners
        // below.
        if(settings[2]) langStep = 8;
        giveUp1Icon = new Button(butReg, buttonTxt[14]);
        giveUp1Icon.setRegion(1650, 936, 30,30);
        giveUp2Icon = new Button(butReg, buttonTxt[14]);
        giveUp2Icon.setRegion(1650, 936, 30,30);

        flameWizard = new Plate(flameWiz, true);
        player1Plate = new Plate(butReg, true);
            if(ifCPU) player1Plate.rewrite(buttonTxt[langStep+2]); else player1Plate.rewrite(buttonTxt[langStep+0]);
        count1Plate = new Plate(butReg, true);
            count1Plate.rewrite(buttonTxt[langStep+4]);
        giveUp1Button = new Button(butReg, buttonTxt[langStep+5]);
            stage.addActor(giveUp1Button);
            giveUp1Button.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer,
                                         final int button) {
                    if (clickSound.isPlaying()) clickSound.stop();
                    if (settings[1]) clickSound.play();
                    giveUp1Icon.slide();
                    // Returning true makes the stage deliver the matching touchUp to this
                    // listener.
                    return true;
                }
                @Override
                public void touchUp(final InputEvent event, final float x, final float y, final int pointer,
                                    final int button) {
                    // Ends play: once ifPlay is false, draw stops updating both give-up buttons
                    // and icons.
                    ifPlay = false;
                    clearButtons();
                    giveUp1Icon.unslide();
                }
            });

        iceWizard = new Plate(iceWiz, true);
        player2Plate = new Plate(butReg, true);
            if (ifCPU) player2Plate.rewrite(buttonTxt[langStep+3]); else player2Plate.rewrite(buttonTxt[langStep+1]);
        count2Plate = new Plate(butReg, true);
            count2Plate.rewrite(buttonTxt[langStep+4]);
        // Against the computer there is no second give-up button, so giveUp2Button stays null and
        // every later use of it is guarded by ifCPU.
        if(!ifCPU){
            giveUp2Button = new Button(butReg, buttonTxt[langStep+5]);
            stage.addActor(giveUp2Button);
            giveUp2Button.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer,
                                         final int button) {
                    if (clickSound.isPlaying()) clickSound.stop();
                    if (settings[1]) clickSound.play();
                    giveUp2Icon.slide();
                    return true;
                }
                @Override
                public void touchUp(final InputEvent event, final float x, final float y, final int pointer,
                                    final int button) {
                    ifPlay = false;
                    clearButtons();
                    giveUp2Icon.unslide();
                }
            });
        }
    }

    public void draw(SpriteBatch batch, final boolean collapse) {
        flameWizard.update(batch);
        player1Plate.update(batch);
        count1Plate.update(batch);
        // The give-up controls update only when collapse and ifPlay both hold; the icons also need
        // a screen at least 480 pixels wide.
        if (collapse && ifPlay){
            giveUp1Button.update(batch);
            if (Gdx.graphics.getWidth() >= 480) giveUp1Icon.update(batch);
        }

        iceWizard.update(batch);
        player2Plate.update(batch);
        count2Plate.update(batch);
        if (collapse && ifPlay && !ifCPU){
            giveUp2Button.update(batch);
            if (Gdx.graphics.getWidth() >= 480) giveUp2Icon.update(batch);
        }
    }

    private void clearButtons(){
        giveUp1Button.setVisible(false);
        if(!ifCPU) giveUp2Button.setVisible(false);
    }

    public void slide(final int currentPlayer) {
        // Mode 1 slides all elements up by one rounded screen height, showing player 2's column;
        // mode 0 slides them back.
        flameWizard.changeMode(currentPlayer);  //slide mode
        player1Plate.changeMode(currentPlayer);
        count1Plate.changeMode(currentPlayer);
        giveUp1Button.changeMode(currentPlayer);
        giveUp1Icon.changeMode(currentPlayer);

        iceWizard.changeMode(currentPlayer);
        player2Plate.changeMode(currentPlayer);
        count2Plate.changeMode(currentPlayer);
        if(!ifCPU){
            giveUp2Button.changeMode(currentPlayer);
            giveUp2Icon.changeMode(currentPlayer);
        }
    }

    /**
     * Builds the label in the language that settings[2] chooses. Player 0 updates the first count
     * plate and any other value updates the second.
     */
    public void rewrite(final int player, final int count){
        String[] text = {""};
        if(sets[2]) text[0] = "Блоки: " + String.valueOf(count);
        else text[0] = "Blocks: " + String.valueOf(count);
        if (player == 0) count1Plate.rewrite(text);
        else count2Plate.rewrite(text);
    }

    public boolean ifReady(final int player) {
        boolean ready = true;
        // tmp equals the flame wizard's resting Y. While diff is below it, diff is seeded from the
        // given player's wizard Y. Each call then adds a growing step of 1, 2, 3 and so on,
        // returning false until diff passes tmp + 600. At that point diff and diffStep reset and
        // the call returns true. Starting at tmp, diff reaches tmp + 630 after 35 calls, so the
        // 36th call returns true.
        final int tmp = h - h/16 - (w-h-w/16) + scrStep;
        if (player == 0 && diff < tmp) {
            diff = flameWizard.getY();
        }
        else if (player == 1 && diff < tmp) {
            diff = iceWizard.getY();
        }

        if (diff > tmp + 600){
            diff = 0;
            diffStep = 0;
        }
        else {
            diffStep ++;
            diff += diffStep;
            ready = false;
        }
        return ready;
    }

    public boolean getIfPlay() {
        return ifPlay;
    }

    /**
     * Worked example at 1280x720: h is 720, w is 1280 and scrStep is 0. The column width and
     * wizard size are 1280-720-80 = 480, and x is 40. The flame wizard sits at y 195. Each plate
     * is 57 high with a 7-pixel gap, so the three below it start at y 131, 67 and 3.
     */
    public void resize(final float fontScale) {
        // Both sizes drop the height's remainder modulo 80, so h equals the slide distance that
        // each Plate computes.
        h = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() % 80;
        w = Gdx.graphics.getWidth() - Gdx.graphics.getHeight() % 80;
        scrStep = Gdx.graphics.getHeight() % 80 / 2;
        flameWizard.resize(w-h-w/16, w-h-w/16, w/32 + scrStep, h - h/16 - (w-h-w/16) + scrStep, 0);
        player1Plate.resize(w-h-w/16, (h-h/48*10)/10, w/32 + scrStep, h - h/16 - (w-h-w/16) - ((h-h/48*10)/10+h/96)
                + scrStep, fontScale);
        count1Plate.resize(w-h-w/16, (h-h/48*10)/10, w/32 + scrStep, h - h/16 - (w-h-w/16) - ((h-h/48*10)/10+h/96)*2
                + scrStep, fontScale);
        giveUp1Button.resize(w-h-w/16, (h-h/48*10)/10, w/32 + scrStep, h - h/16 - (w-h-w/16) - ((h-h/48*10)/10+h/96)*3
                + scrStep, fontScale);
        // An h/16 square, inset from the button's left and bottom edges by half the leftover
        // button height: (57-45)/2 = 6 at 720 pixels high.
        giveUp1Icon.resize(h/16, h/16, w/32 + scrStep + ((h-h/48*10)/10 - h/16)/2, h - h/16 - (w-h-w/16)
                - ((h-h/48*10)/10+h/96)*3 + scrStep + ((h-h/48*10)/10 - h/16)/2, 0);

        // Player 2's column uses the same layout exactly h lower, below the screen until slide(1).
        iceWizard.resize(w-h-w/16, w-h-w/16, w/32 + scrStep, -h/16 - (w-h-w/16) + scrStep, 0);
        player2Plate.resize(w-h-w/16, (h-h/48*10)/10, w/32 + scrStep, -h/16 - (w-h-w/16) - ((h-h/48*10)/10+h/96)
                + scrStep, fontScale);
        count2Plate.resize(w-h-w/16, (h-h/48*10)/10, w/32 + scrStep, -h/16 - (w-h-w/16) - ((h-h/48*10)/10+h/96)*2
                + scrStep, fontScale);
        if(!ifCPU){
            giveUp2Button.resize(w-h-w/16, (h-h/48*10)/10, w/32 + scrStep, -h/16 - (w-h-w/16)
                    - ((h-h/48*10)/10+h/96)*3 + scrStep, fontScale);
            giveUp2Icon.resize(h/16, h/16, w/32 + scrStep + ((h-h/48*10)/10 - h/16)/2, -h/16 - (w-h-w/16)
                    - ((h-h/48*10)/10+h/96)*3 + scrStep + ((h-h/48*10)/10 - h/16)/2, 0);
        }
    }

    public void setTutorial(){
        // Tutorial mode relabels the give-up buttons as back-to-menu and switches the icons to
        // another texture region; releasing a button still ends play the same way.
        giveUp1Button.rewrite(buttonTxt[langStep+7]);
        giveUp1Icon.setRegion(1650, 886, 30,30);
        if(!ifCPU){
            giveUp2Button.rewrite(buttonTxt[langStep+7]);
            giveUp2Icon.setRegion(1650, 886, 30,30);
        }
    }
}
