package com.zennevel.iceVSflame.grounds;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Plain sprite cut from a texture region: backgrounds, the logo parts and the cell borders. It has
 * no text, shadow, slide or fade; see Plate for those.
 */
public class Ground {
    private Sprite sprite;

    public Ground(final TextureRegion reg) {
        sprite = new Sprite();
        sprite.setRegion(reg);
    }

    public void setColor(final float r, final float g, final float b, final float a) {
        sprite.setColor(r, g, b, a);
    }

    public void draw(final SpriteBatch batch) {
        sprite.draw(batch);
    }

    public void resize(final int w, final int h, final int x, final int y) {
        sprite.setSize(w, h);
        sprite.setPosition(x, y);
    }
}
