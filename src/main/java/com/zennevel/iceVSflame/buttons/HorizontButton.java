package com.zennevel.iceVSflame.buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.zennevel.iceVSflame.grounds.Plate;
import com.zennevel.iceVSflame.input.Button;

/*
A button class with a horizontal orientation that changes the texture when pushed (displays an asterisk or button being pressed with a map change of shadows and colors).
 */
public class HorizontButton extends Button {
    private Plate blink;  // asterisk background effect
    private Plate shell;  // button shadow for other shading (slit)
    private boolean status;  // current status
    /**
     * Shell rows are 100 pixels apart per player and blink rows 50 apart. For example, player 1
     * uses shell rows 1600 (up) and 1650 (pushed) and blink row 1750.
     */
    private int currentPlayer = 0;   // asterisk color depends on the player to whom this control belongs (for multiplayer)

    public HorizontButton(TextureRegion reg, String[] text, TextureRegion shellReg, TextureRegion blinkReg, boolean[] settings) {
        super(reg, text);

        // button shadow
        shell = new Plate(shellReg, false);
        // Both effects start fully transparent.
        shell.setVisibilityWidth(40);
        shell.setOpacity(0);
        shell.setVisible();

        // asterisk background
        blink = new Plate(blinkReg, false);
        blink.setVisibilityWidth(200);
        blink.setOpacity(0);
        blink.setVisible();

        // input processing
        addListener(
                new InputListener() {

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        push();
                        // Returning true is needed for scene2d to deliver the matching touchUp.
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        unpush();
                    }
                }
        );
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    // pushed button
    public void push() {
        // The pressed image and shell row sit 50 pixels below the up ones, and both are dimmed to
        // 0.9.
        setRegion(0, 1450, 420, 30);
        setColor(0.9f, 0.9f, 0.9f, 1);
        shell.setRegion(0, 1550 + currentPlayer * 100, 420, 30);
        shell.setMainColor(0.9f, 0.9f, 0.9f);
    }

    // button is up
    public void unpush() {
        setRegion(0, 1400, 420, 30);
        setColor(1, 1, 1, 1);
        shell.setRegion(0, 1500 + currentPlayer * 100, 420, 30);
        shell.setMainColor(1, 1, 1);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (status) {
            // Blink is retriggered only when fully transparent or fully opaque.
            if (blink.getOpacity() == 0 || blink.getOpacity() == 1)
                blink.setVisible(); // asterisk blinks synchronously with change in shell texture
        } else {
            // Inactive buttons keep blink hidden on every frame.
            blink.setOpacity(0);
            blink.setVisible();
        }
        blink.update(batch);
        shell.update(batch);
    }

    // method for setting a shell status
    public void setShell(boolean state) {
        if (state) {
            // Regions are refreshed only when switching on, so changePlayer takes effect here or
            // on the next push or unpush.
            shell.setRegion(0, 1500 + currentPlayer * 100, 420, 30);
            blink.setRegion(0, 1700 + currentPlayer * 50, 420, 30);
        }

        // shell.setVisible runs only when the status changes, so repeated calls with the same
        // state do not retrigger it.
        if (state != status) {
            shell.setVisible();
            status = state;
        }
    }

    @Override
    public void setVisible(boolean state) {
        super.setVisible(state);
        // Showing or hiding the button also switches the shell and blink effect on or off.
        setShell(state);
    }

    // Method for accessing the shell status - "getStatus".
    public boolean getStatus() {
        return status;
    }

    // change of the active player
    public void changePlayer(int player) {
        // Regions are not updated here; see setShell.
        currentPlayer = player;
    }

    // update - method of the scheduled update of the button.
    @Override
    public void update(SpriteBatch batch) {
        super.update(batch);
    }

    // resize - method to change the initial dimensions of the button
    @Override
    public void resize(int w, int h, int x, int y, float fontScale) {
        super.resize(w, h, x, y, fontScale);
        // Shell and blink get the same bounds as the button so that they overlay it.
        shell.resize(w, h, x, y, fontScale);
        blink.resize(w, h, x, y, fontScale);
    }
}
