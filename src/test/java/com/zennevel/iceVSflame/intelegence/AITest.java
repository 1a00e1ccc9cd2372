/*
 * Checks the three CPU levels of AI on 100 Blocks that are rebuilt before every test and given
 * sides one at a time with setTop, setBottom, setLeft and setRight. A move comes back as three
 * ints. {0,0,0} means no cell is taken. Otherwise the values are 1, the cell, and the offset to
 * the cell across the chosen edge. On this 10-wide board that offset is -10 for a bottom, +10 for
 * a top, -1 for a left and +1 for a right.
 */
package com.zennevel.iceVSflame.intelegence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zennevel.iceVSflame.GameHarness;
import com.zennevel.iceVSflame.input.Block;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.util.Arrays;

/** The CPU's choices on boards set up cell by cell. */
public class AITest {
    @Rule
    public GameHarness game = new GameHarness();

    private final Block[] cells = new Block[100];

    @Before
    public void board() {
        // The texture is loaded through Gdx.files, so this relies on the GameHarness rule having
        // set Gdx up before @Before runs; one region serves as all four images of every block.
        TextureRegion reg = new TextureRegion(new Texture(Gdx.files.internal("data/images/sprite.png")));
        for (int n = 0; n < 100; n++)
            cells[n] = new Block(n, reg, reg, reg, reg);
    }

    private void close(int n) {
        cells[n].setTop();
        cells[n].setBottom();
        cells[n].setLeft();
        cells[n].setRight();
    }

    @Test
    public void simpleTurnTakesTheCellWithThreeSides() {
        AI ai = new AI(cells, 10);
        assertArrayEquals(new int[] {0, 0, 0}, ai.simpleTurn());
        cells[45].setTop();
        cells[45].setLeft();
        cells[45].setRight();
        // With top, left and right set, only cell 45's bottom is open, so the move is cell 45 with
        // offset -10.
        assertArrayEquals(new int[] {1, 45, -10}, ai.simpleTurn());
    }

    @Test
    public void mediumTurnNeverGivesACellItsThirdSide() {
        // every cell has two sides but 44 and 45, which have one each: only their shared edge is safe
        for (int n = 0; n < 100; n++) {
            cells[n].setTop();
            if (n != 44 && n != 45)
                cells[n].setBottom();
        }
        AI ai = new AI(cells, 10);
        boolean found = false;
        // mediumTurn may also return {0,0,0}, so 200 tries give a real move room to appear at
        // least once. Every real move must be the shared edge, seen either from 44 (+1) or from 45
        // (-1).
        for (int i = 0; i < 200; i++) {
            int[] move = ai.mediumTurn();
            if (move[0] == 1) {
                found = true;
                assertTrue(Arrays.toString(move), Arrays.equals(move, new int[] {1, 44, 1}) || Arrays.equals(move, new int[] {1, 45, -1}));
            } else
                assertArrayEquals(new int[] {0, 0, 0}, move);
        }
        assertTrue(found);
    }

    @Test
    public void complexTurnWrapsRoundToTheOnlyOpenCell() {
        // 0 keeps its top and right open (its bottom and left are the board's rim)
        for (int n = 1; n < 100; n++)
            close(n);
        AI ai = new AI(cells, 1);
        // Each of 50 calls must still pick cell 0, through either its top (+10) or its right (+1).
        for (int i = 0; i < 50; i++) {
            int[] move = ai.complexTurn();
            assertEquals(0, move[1]);
            assertTrue(move[2] == 10 || move[2] == 1);
        }
    }
}
