/*
 * Implements a scene2d button drawn as a sprite with a half-alpha black shadow two pixels right
 * and down, plus lines of centred text that each have their own shadow. update drives two
 * per-frame animations. One slides the button vertically between a collapsed offset of 0 and an
 * extended offset of 20 steps of scrH/20, chosen by changeMode; the other fades through the levels
 * in visArray toward the target that setVisible() toggles. Pressing moves the face and text onto
 * the shadow, and releasing moves them back. resize sets size and position and must run before the
 * button can show.
 */
package com.zennevel.iceVSflame.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Button extends Actor{
	
	private int fullH = Gdx.graphics.getHeight();
	/**
	 * Slide steps are scrH/20 each.
	 */
	private int scrH = fullH-(fullH%80);
	
	private int w;
	private int h;
	
	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	
	private float textRed = 1f;
	private float textGreen = 1f;
	private float textBlue = 1f;
	
	private int shx;
	private int shy;
	
	private int x;
	private int y;
	private int txtX;
	private int txtY;
	
	private int currentMode;
	
	private int slideStep = 0;
	
	/**
	 * Opacity levels from hidden (index 0) to full (last index); visCount is the current index and
	 * visibility the target, 0 or 1.
	 */
	private float[] visArray = {0.0f, 1.0f};
	private int visibility = 1;
	private int visCount = 1;
	
	private String[] text;
	
	private BitmapFont font;
	private BitmapFont fontSH;
	
	private Sprite sprite;
	private Sprite SHsprite;
	
	public Button(TextureRegion reg, String[] text) {
		
		currentMode = 0; // 0 - collapsed, 1 - extended
		
		this.text = text;
		
		font = new BitmapFont(Gdx.files.internal("data/fonts/Ivffont.fnt"), false);
		fontSH = new BitmapFont(Gdx.files.internal("data/fonts/Ivffont.fnt"), false);
		fontSH.setColor(0,0,0,0.5f);
		
		sprite = new Sprite();
		sprite.setRegion(reg);
		
		SHsprite = new Sprite();
		SHsprite.setRegion(reg);
		SHsprite.setColor(0,0,0,0.5f);
		
		addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch, so touchUp is delivered to this listener too.
				slide();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				unslide();
			}
			
		});
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		SHsprite.draw(batch);
		sprite.draw(batch);
		// Each further line sits twice the x-height below the one before it.
		for (int n=0; n<text.length; n++) {
			fontSH.drawWrapped(batch, text[n], txtX-1, txtY+1 - n*font.getXHeight()*2, w, BitmapFont.HAlignment.CENTER);
			font.drawWrapped(batch, text[n], txtX, txtY - n*font.getXHeight()*2, w, BitmapFont.HAlignment.CENTER);
		}
    }
	
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		// As in Actor.hit, a disabled button takes no touch; neither does one faded out completely.
		if (touchable && getTouchable() != Touchable.enabled || getOpacity() == 0) return null;
		// The hit box follows the slide offset, so it tracks the sprite while the button moves.
		return x > this.x && x < this.x+w && y > this.y+(slideStep*(scrH/20)) &&
			y < this.y+(slideStep*(scrH/20))+h ? this : null;
	}
	
	public void slide() {
		// unslide must undo exactly this 2 px shift.
		sprite.setPosition(x+2, y+(slideStep*(scrH/20))-2);
		txtX += 2; txtY -= 2;
	}
	
	public void unslide() {
		sprite.setPosition(x, y+(slideStep*(scrH/20)));
		txtX -= 2; txtY += 2;
	}
	
	@Override
	public void setTouchable(Touchable touchable) {
		super.setTouchable(touchable);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
	
	@Override
	public void setColor(float r, float g, float b, float a) {
		// Alpha is not stored, since update rebuilds it from visArray each frame.
		red = r; green = g; blue = b;
		sprite.setColor(r, g, b, a);
	}
	
	public void setRegion(int w, int h, int x, int y) {
		sprite.setRegion(w, h, x, y);
		SHsprite.setRegion(w, h, x, y);
	}
	
	public void update(SpriteBatch batch) {
		
		int tmpY = 0;
		
		// Collapsed (mode 0) runs while slideStep > 0, lowering it by 1; extended (mode 1) runs
		// while slideStep < 20, raising it. At scrH 800 each step is 40 px, so full extension
		// lifts the button 800 px.
		if (-slideStep*(1-(currentMode*2)) < (currentMode*20)) {
			
			slideStep -= (1-(currentMode*2));
			
			tmpY = y+(slideStep*(scrH/20));
			
			sprite.setPosition(x, tmpY);
			SHsprite.setPosition(shx, tmpY-2);
			
			txtY = (int) ((h/2+(font.getXHeight()/2)) + tmpY);
			
		}
		
		// visCount moves one index per frame until the level reaches the target 0 or 1.
		if (visArray[visCount]<visibility) { // set appear animation
			visCount++;
		}
		else if (visArray[visCount]>visibility) { // set disappear animation
			visCount--;
		}
		
		SHsprite.setColor(0, 0, 0, visArray[visCount]/2);
		sprite.setColor(red, green, blue, visArray[visCount]);
		fontSH.setColor(0, 0, 0, visArray[visCount]/2);
		font.setColor(textRed, textGreen, textBlue, visArray[visCount]);
		
		// tmpY stays 0 when no slide step ran, which passes the on-screen test; while sliding,
		// frames wholly off screen are skipped, and fully faded ones always are.
		if (tmpY>(-h) && tmpY<fullH && visArray[visCount]>0) {
			draw(batch, 0);
		}
		
	}
	
	public void changeMode(int num) {
		currentMode = num;
	}
	
	public void resize(int w, int h, int x, int y, float fontScale) {
		
		scrH = Gdx.graphics.getHeight()-(Gdx.graphics.getHeight()%80);
		
		this.w = w;
		this.h = h;
		
		this.x = x;
		this.y = y;
		
		sprite.setSize(w, h);
		sprite.setPosition(x, (slideStep*(scrH/20))+y);
		sprite.setOrigin(w/2, h/2);
		
		shx = x+2; shy = y-2;
		
		SHsprite.setSize(w, h);
		SHsprite.setPosition(shx, shy+(slideStep*(scrH/20)));
		SHsprite.setOrigin(w/2, h/2);
		
		font.setScale(fontScale);
		fontSH.setScale(fontScale);
		
		// Places the text so its x-height sits about the button's vertical middle, including the
		// current slide offset.
		txtX = x; txtY = (int)(y+((h/2)+(font.getXHeight()/2))+(slideStep*(scrH/20)));
		
	}
	
	public void rewrite(String[] text) {
		this.text = text;
	}
	
	public void setTextColor(float r, float g, float b) {
		textRed = r; textGreen = g; textBlue = b;
	}
	
	public void setOpacity(int opacity) {
		// Takes an index into visArray, not an alpha value.
		visCount = opacity;
	}
	
	public void setVisibilityWidth(int diff) {
		
		// Builds diff levels from 0 to 1 with interior steps of i/diff, e.g. diff 5 gives 0, 0.2,
		// 0.4, 0.6, 1.0; diff below 1 fails. The button starts fully shown.
		visArray = new float[diff];
		visArray[0] = 0.0f; visArray[diff-1] = 1.0f;
		for (int i = 1; i < diff-1; i++) {
			visArray[i] = i*(float)Math.pow(diff, -1);
		}
		
		setOpacity(diff-1);
		
	}
	
	public float getOpacity() {
		return visArray[visCount];
	}
	
	public void setVisible() { // invisible animation toggle
		// Only the target changes here; update performs the fade.
		visibility = (visibility + 1)%2;
	}
	
	public int[] getPosition() {
		return new int[] {x, y};
	}
	
	public int[] getSize() {
		return new int[] {w, h};
	}
	
}
