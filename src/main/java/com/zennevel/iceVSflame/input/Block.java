/*
 * A single cell of a 10 by 10 board: num picks its column (num%10) and row (num/10), and its
 * screen position and size come from the rounded screen height. Each cell tracks which of its four
 * sides are marked, keeps an owner type, and owns Ground pieces for its right edge, bottom edge
 * and corner, plus left and top pieces only on the first column and top row. Sprites and Grounds
 * get their size and position only in resize, so that must run before the cell is drawn. blink is
 * a single phase shared by borderBlink, cornerBlink and update.
 */
package com.zennevel.iceVSflame.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zennevel.iceVSflame.grounds.Ground;

import java.util.Random;

public class Block extends Actor {
	
	/**
	 * Screen height rounded down to a multiple of 80, e.g. 850 becomes 800; every size and offset
	 * below derives from it.
	 */
	private int scrH = Gdx.graphics.getHeight()-(Gdx.graphics.getHeight()%80);
	private int scrW = Gdx.graphics.getWidth();

	/**
	 * One tenth of seven eighths of scrH, less one border thickness (scrH/120): at scrH 800 that
	 * is 700/10 - 6 = 64 px.
	 */
	private int w = ((scrH-(scrH/8))/10)-(scrH/120);
	private int h = w;
	
	private int x, y;			// pos
	/**
	 * Side flags, each 0 or 1, indexed 0 top, 1 left, 2 bottom, 3 right, as the setters below
	 * write them.
	 */
	private int[] borders = new int[4];
	private int num;
	// 0 - empty
	// 1 - first Player
	// 2 - second Player
	private int type = 0;
	
	private Ground rightBorder;
	private Ground bottomBorder;
	private Ground cornerBorder;
	private Ground leftBorder;
	private Ground leftCorner;
	private Ground topBorder;
	private Ground topCorner;
	private Sprite sprite;
	private float blink = 0;
	private int blinkSign = 1;
	private float blinkSpeed = 0.015f;
	
	public Block(int num, TextureRegion cell, 
		TextureRegion hBrd, TextureRegion vBrd, TextureRegion cBrd) {
		
		this.num = num;
		
		// For num 23 at scrH 800 this gives x = 210 + (scrW - 747) and y = 140 + 53 = 193; resize
		// recomputes both with a centring offset.
		x = (num%10)*(scrH-(scrH/8))/10+(scrW-scrH+scrH/16+scrH/240);
		y = (num/10)*(scrH-(scrH/8))/10+(scrH/16+scrH/240);
		
		sprite = new Sprite();
		sprite.setRegion(cell);
		
		rightBorder = new Ground(vBrd);
		rightBorder.setColor(0.3f, 0.3f, 0.3f, 0.7f);
		bottomBorder = new Ground(hBrd);
		bottomBorder.setColor(0.3f, 0.3f, 0.3f, 0.7f);
		cornerBorder = new Ground(cBrd);
		cornerBorder.setColor(0.3f, 0.3f, 0.3f, 0.7f);
		
		// Cells on the board's outer edge start with that side already marked and lit.
		if (num<10) {
			setBottom();
			setCorner();
		}
		if (num%10==9) {
			setRight();
			setCorner();
		}
		if (num%10==0) {
			setLeft();
			leftBorder = new Ground(vBrd);
			leftBorder.setColor(1f, 1f, 1f, 1f);
			leftCorner = new Ground(cBrd);
			leftCorner.setColor(1f, 1f, 1f, 1f);
		}
		if (num>89) {
			setTop();
			topBorder = new Ground(hBrd);
			topBorder.setColor(1f, 1f, 1f, 1f);
			topCorner = new Ground(cBrd);
			topCorner.setColor(1f, 1f, 1f, 1f);
		}
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Corners are left to drawCorner, so the caller can draw them in a separate pass.
		super.draw(batch, parentAlpha);
		sprite.draw(batch);
		rightBorder.draw(batch);
		bottomBorder.draw(batch);
		if (num%10==0) {
			leftBorder.draw(batch);
		}
		if (num>89) {
			topBorder.draw(batch);
		}
    }
	
	public void drawCorner(SpriteBatch batch) {
		cornerBorder.draw(batch);
		if (num%10==0) {
			leftCorner.draw(batch);
		}
		if (num>89) {
			topCorner.draw(batch);
		}
	}
	
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		// The touch area is widened by one border thickness on the right and top, so a press on
		// the cell's own border still reaches it.
		return x > this.x && x < this.x+w+scrH/120 && y > this.y && y < this.y+h+scrH/120 ? this : null;
	}
	
	public int[] getArray() {
		return borders;
	}
	
	public int count() {
		int count = 0;
		// Each flag is 0 or 1, so the result runs from 0 to 4.
		for (int i=0; i<4; i++) {
			count += borders[i];
		}
		return count;
	}
	
	/**
	 * vec is the num offset to a neighbour: -1 left, 1 right, -10 below, 10 above; any other value
	 * gives false.
	 */
	public boolean borderStatus(int vec) {
		return (vec==-1 && borders[1]==1)||
			(vec==-10 && borders[2]==1)||
			(vec==1 && borders[3]==1)||
			(vec==10 && borders[0]==1);
	}
	
	public void setRight() {
		borders[3] = 1;
		rightBorder.setColor(1f, 1f, 1f, 1f);
	}
	public void setBottom() {
		borders[2] = 1;
		bottomBorder.setColor(1f, 1f, 1f, 1f);
	}
	public void setLeft() {
		borders[1] = 1;
	}
	public void setTop() {
		borders[0] = 1;
	}
	public void setCorner() {
		cornerBorder.setColor(1f, 1f, 1f, 1f);
	}
	
	public void borderBlink(int vector) {
		
		// The phase runs as a triangle wave between 0 and 1 in steps of 0.015, turning back before
		// it would reach either end.
		if (blink+(blinkSpeed*blinkSign)>=1 ||
			blink+(blinkSpeed*blinkSign)<=0){
			
			blinkSign *= -1;
		}
		
		blink += blinkSpeed*blinkSign;
		
		// Only -10 and 1 recolour an edge; any other vector still advances the phase.
		if (vector==-10) {
			bottomBorder.setColor(blink, 1f, blink, 1f);
		}
		if (vector==1) {
			rightBorder.setColor(blink, 1f, blink, 1f);
		}
		
	}
	
	public void cornerBlink(boolean sinhron) {
		
		// When sinhron is true the phase is not advanced, so the corner takes the value left by an
		// earlier borderBlink or update call on this cell.
		if (!sinhron) {
			if (blink+(blinkSpeed*blinkSign)>=1 ||
				blink+(blinkSpeed*blinkSign)<=0){
				
				blinkSign *= -1;
			}
		
			blink += blinkSpeed*blinkSign;
		}
		
		cornerBorder.setColor(blink, 1f, blink, 1f);
		
	}
	
	public void resetBlink() {
		blink = 0;
	}
	
	public void focus() {
		
		sprite.setRegion(1464, 764, 42, 42);
		
	}
	
	public void blur() {
		
		sprite.setRegion(1400, 764, 42, 42);
		
	}
	
	public int getNum() {
		return num;
	}
	
	public void setType(int currentPlayer) {
		
		// Player 0 maps to type 1 and any other value to type 2; the cell is then hidden and given
		// a random phase so owned cells do not pulse in step.
		if (currentPlayer==0) {
			sprite.setRegion(1528, 764, 42, 42);
			type = 1;
		}
		else {
			sprite.setRegion(1592, 764, 42, 42);
			type = 2;
		}
		
		setVisible(false);
		rndBlink();
		
	}
	
	public int getType() {
		return type;
	}
	
	@Override
	public void setTouchable(Touchable touchable) {
		super.setTouchable(touchable);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
	
	public void update(SpriteBatch batch) {
		
		// Drawing comes before the colour change, so each new opacity shows on the next frame.
		draw(batch, 0);
		if (type!=0) {
		
			if (blink+(blinkSpeed*blinkSign)>=1 ||
				blink+(blinkSpeed*blinkSign)<=0){
				
				blinkSign *= -1;
			}
			
			blink += blinkSpeed*blinkSign;
			
			// Owned cells pulse between 0.65 and 1.0 opacity; blink 0.5 gives 0.825.
			float opacity = 0.65f+(0.35f*blink);
			sprite.setColor(1f, 1f, 1f, opacity);
			
		}
		
	}
	
	public void rndBlink() {
		// One of 0.0, 0.1 up to 0.9.
		blink = new Random().nextInt(10)/10f;
	}
	
	public void resize() {
		
		scrH = Gdx.graphics.getHeight()-(Gdx.graphics.getHeight()%80);
		scrW = Gdx.graphics.getWidth();
		
		// Half the height lost to rounding, used to shift the board up and left by the same
		// amount.
		int scrStep = (Gdx.graphics.getHeight()%80)/2;
		
		x = (num%10)*(scrH-(scrH/8))/10+(scrW-scrH+scrH/16+scrH/240)-scrStep;
		y = (num/10)*(scrH-(scrH/8))/10+(scrH/16+scrH/240)+scrStep;
		
		w = h = ((scrH-(scrH/8))/10)-(scrH/120);
		
		sprite.setSize(w, h);
		sprite.setPosition(x, y);
		
		// Borders sit in the gap after the cell, each scrH/120 thick: the right edge at x+w, the
		// bottom edge just below y, and the corner square where they meet.
		rightBorder.resize(scrH/120, ((scrH-(scrH/8))/10), (x+w), y);
		bottomBorder.resize(((scrH-(scrH/8))/10)+(scrH/240), scrH/120, (x-scrH/240), (y-scrH/120));
		cornerBorder.resize(scrH/120, scrH/120, (x+w), (y-scrH/120));
		if (num%10==0) {
			leftBorder.resize(scrH/120, ((scrH-(scrH/8))/10), (x-scrH/120), y);
			leftCorner.resize(scrH/120, scrH/120, (x-scrH/120), (y-scrH/120));
		}
		if (num>89) {
			topBorder.resize(((scrH-(scrH/8))/10)+(scrH/240), scrH/120, (x-scrH/240), (y+h));
			topCorner.resize(scrH/120, scrH/120, (x+w), (y+h));
		}
		
	}
	
	public int[] getPosition() {
		return new int[] {x, y};
	}
	
	public int[] getSize() {
		return new int[] {w, h};
	}
	
	public void clearBlock() {
		
		// Returns the cell to empty and dims its own right, bottom and corner pieces.
		borders[0] = 0;
		borders[1] = 0;
		borders[2] = 0;
		borders[3] = 0;
		type = 0;
		
		sprite.setRegion(1400, 764, 42, 42);
		rightBorder.setColor(0.3f, 0.3f, 0.3f, 0.7f);
		bottomBorder.setColor(0.3f, 0.3f, 0.3f, 0.7f);
		cornerBorder.setColor(0.3f, 0.3f, 0.3f, 0.7f);
		
	}
	
	public void fakeCapture(int currentPlayer) {
	
		// Marks bottom and right as taken without setting type or changing the sprite.
		borders[2] = 1;
		borders[3] = 1;
		rightBorder.setColor(1f, 1f, 1f, 1f);
		bottomBorder.setColor(1f, 1f, 1f, 1f);
		cornerBorder.setColor(1f, 1f, 1f, 1f);
		
	}
	
}
