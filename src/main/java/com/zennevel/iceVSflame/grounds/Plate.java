/*
 * Draws one textured panel with an optional darker shadow copy offset two pixels right and down,
 * plus centred lines of text with a one-pixel text shadow. resize or move sets the resting
 * position. update is then called each frame: it advances a vertical slide whose direction
 * changeMode picks, steps the opacity one notch toward the target that setVisible toggles, pushes
 * the resulting colours onto sprite, shadow and both fonts, and draws. The shadow sprite and
 * shadow text always get half the plate's current opacity.
 */
package com.zennevel.iceVSflame.grounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Plate {
    private BitmapFont font;
    private BitmapFont fontSH;
    private Sprite sprite;
    private int w;
    private int h;
    private int x;
    private int y;
    private int txtX;
    private int txtY;
    private Sprite SHsprite;
    private boolean ifShadow = true;
    private int shx;
    private int shy;
    private int scrH;
    /**
     * Screen height read once, when the plate is built; update uses it to skip drawing while a
     * sliding plate is off screen.
     */
    private int fullH = Gdx.graphics.getHeight();
    //RGB
    private float red = 1.0f;
    private float green = 1.0f;
    private float blue = 1.0f;
    //text RGB
    private String[] text = {""};
    private float textRed = 1.0f;
    private float textGreen = 1.0f;
    private float textBlue = 1.0f;
    //slide variables
    private int currentMode = 0;
    /**
     * Ranges from 0 to 20. Each unit shifts the plate up by scrH/20, so 20 steps move it a full
     * scrH.
     */
    private int slideStep = 0;

    //visibility variables
    private float[] visArray = {0,1};
    private int visibility = 1;
    private int visCount = 1;

    public Plate(final TextureRegion reg, final boolean ifShadow) {
        this.ifShadow = ifShadow;
        font = new BitmapFont(Gdx.files.internal("data/fonts/Ivffont.fnt"), false);
        // Both fonts load the same file; the copy used for shadows starts as half-transparent
        // black.
        fontSH = new BitmapFont(Gdx.files.internal("data/fonts/Ivffont.fnt"), false);
        fontSH.setColor(0,0,0,0.5f);
        sprite = new Sprite();
        sprite.setRegion(reg);
        if (ifShadow) {
            SHsprite = new Sprite();
            SHsprite.setRegion(reg);
            SHsprite.setColor(0,0,0,0.5f);
        }
    }

    /**
     * Layers paint in order: shadow sprite, plate, then for each line the shadow text one pixel
     * left and up before the main text.
     */
    public void draw(final SpriteBatch batch){
        if (ifShadow) {
            SHsprite.draw(batch);
        }
        sprite.draw(batch);
        // Lines are stored reversed by rewrite and stacked upward two x-heights apart, so the
        // first given line ends up on top.
        for (int n = 0; n<text.length; n++){
            fontSH.drawWrapped(batch, text[n], txtX-1, txtY+1 + n*font.getXHeight()*2, w, BitmapFont.HAlignment.CENTER);
            font.drawWrapped(batch, text[n], txtX, txtY + n*font.getXHeight()*2, w, BitmapFont.HAlignment.CENTER);
        }
    }

    public void update(SpriteBatch batch) {
        int tmpY = 0;
        // Mode 0 walks slideStep down to 0 and mode 1 walks it up to 20, one unit per call. For
        // example, in mode 1 the test reads slideStep < 20 and the step adds 1. When no step is
        // taken, tmpY stays 0, which passes the on-screen test below.
        if (-slideStep*(1-currentMode*2) < currentMode*20) {
                slideStep-=1-currentMode*2;
                tmpY = y + slideStep*(scrH / 20);
                sprite.setPosition(x, tmpY);
                if (ifShadow) {
                    SHsprite.setPosition(shx, tmpY - 2);
                }
                // Centres the text block. text.length/2 is integer division, so 3 lines shift down
                // by 2 x-heights, the same as 2 lines.
                txtY = (int)(h / 2 + font.getXHeight() / 2 - text.length/2*font.getXHeight()*2 + tmpY);
        }
        // Moves one level per frame until the level equals the target, so a full fade takes
        // visArray.length-1 frames.
        if (visArray[visCount]<visibility) visCount++;
        else if (visArray[visCount]>visibility) visCount--;
        if (ifShadow) SHsprite.setColor(0,0,0, visArray[visCount]/2);
        sprite.setColor(red, green, blue, visArray [visCount]);
        fontSH.setColor(0,0,0, visArray[visCount]/2);
        font.setColor(textRed, textGreen, textBlue, visArray[visCount]);
        if (tmpY > -h && tmpY < fullH && visArray [visCount] > 0){
            draw(batch);
        }
    }

    public int getY(){
        return y + slideStep*(scrH / 20);
    }

    public void changeMode(final int num){
        currentMode = num;
    }

    /**
     * Stores a reversed copy so that draw, which stacks lines upward, shows them top to bottom in
     * the given order.
     */
    public void rewrite(final String[] text){
        this.text = new String[text.length];
        for (int n = 0; n<text.length; n++){
            this.text[n] = text[(text.length-1-n)];
        }
    }

    public void setTextColor(final float r, final float g, final float b){
        textRed = r;
        textGreen = g;
        textBlue = b;
    }

    public void setMainColor(final float r, final float g, final float b){
        red = r;
        green = g;
        blue = b;
    }

    //visibility settings
    public void setOpacity(final int opacity) {
        // Takes an index into visArray, not an alpha value; the index must lie within the current
        // array.
        visCount = opacity;
    }

    /**
     * Rebuilds the fade ramp with diff levels, the inner ones set to i/diff. For example, diff 5
     * gives 0, 0.2, 0.4, 0.6, 1. The plate is then set fully opaque. A diff of zero or less
     * throws.
     */
    public void setVisibilityWidth(final int diff) {
        visArray = new float[diff];
        visArray [0] = 0;
        visArray [diff-1] = 1;
        for (int i = 1; i < diff-1; i++){
            visArray [i] = i*(float)Math.pow(diff,-1);
        }
        setOpacity(diff - 1);
    }

    public float getOpacity(){
        return visArray [visCount];
    }

    public void setVisible() {
        // Toggles the fade target between 0 and 1 rather than forcing the plate visible.
        visibility = (visibility + 1) % 2;
    }

    public void setRegion(int w, int h, int x, int y) {
        // The arguments pass in the same order to Sprite.setRegion, which reads them as x, y,
        // width and height in the texture.
        sprite.setRegion(w, h, x, y);
        if (ifShadow) {
            SHsprite.setRegion(w, h, x, y);
        }
    }

    public void resize(final int w, final int h, final int x, final int y, final float fontScale) {
        // Height rounded down to a multiple of 80. For example, 1080 gives 1040, so one slide unit
        // is 52 pixels.
        scrH = Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() % 80);
        this.w = w;
        this.h = h;
        this.x = x;
        this.y = y;
        sprite.setSize(w, h);
        // Positions include the current slide offset, so a resize in mid-slide keeps the plate
        // where the slide has put it.
        sprite.setPosition(x, slideStep*(scrH / 20) + y);
        // The origin sits at the centre, so setScale grows the plate about its middle.
        sprite.setOrigin(w/2, h/2);
        shx = x + 2;
        shy = y - 2;
        if (ifShadow) {
            SHsprite.setSize(w, h);
            SHsprite.setPosition(shx, shy + slideStep*(scrH / 20));
            SHsprite.setOrigin(w/2, h/2);
        }
        font.setScale(fontScale);
        fontSH.setScale(fontScale);
        txtX = x;
        txtY = (int)(y + (h / 2 + font.getXHeight() / 2 - text.length/2*font.getXHeight()*2)
                + slideStep*(scrH / 20));
    }

    public void move(final int newX, final int newY) {
        // Only position changes here; size, origin and font scale keep the values from the last
        // resize.
        x = newX;
        y = newY;
        sprite.setPosition(x, y + slideStep*(scrH / 20));
        if (ifShadow) {
            SHsprite.setPosition(x + 2, y - 2 + slideStep*(scrH / 20));
        }
        shx = x + 2;
        shy = y - 2;
        txtX = x;
        txtY = (int)(y + (h / 2 + font.getXHeight() / 2 - text.length/2*font.getXHeight()*2)
                + slideStep*(scrH / 20));
    }

    public void setScale(final float scaleXY){
        sprite.setScale(scaleXY);
        if (ifShadow) SHsprite.setScale(scaleXY);
    }
}
