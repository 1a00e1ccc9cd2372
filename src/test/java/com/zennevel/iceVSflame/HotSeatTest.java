/*
 * Plays hot-seat games through GameHarness taps and checks the edge buttons, turn passing,
 * captures, the winner text and the way back to the menu. SIDES and EDGES list the same four sides
 * in the same order, so index d ties a cell-number step to its edge button field.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zennevel.iceVSflame.input.Block;
import com.zennevel.iceVSflame.screens.GameScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import org.junit.Rule;
import org.junit.Test;

/** Two players on one device, from the first edge to the winner text and back. */
public class HotSeatTest {
    @Rule
    public GameHarness game = new GameHarness();

    static final int[] SIDES = {10, -10, 1, -1};
    static final String[] EDGES = {"upButton", "downButton", "rightButton", "leftButton"};

    private void startHotSeat() throws Exception {
        game.toMenu(config("false:false:false:false", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        game.tap("Hot seat");
        game.until(() -> game.on(GameScreen.class), 200);
    }

    @Test
    public void playersDrawEdgesCaptureAndTheWinnerIsShown() throws Exception {
        startHotSeat();
        while (true) {
            game.frames(1);
            if (!game.playing())
                break;
            int player = game.player();
            Block cell = null;
            // Picks the lowest-numbered cell with a free side; once it is tapped, each edge button
            // must be visible exactly when that side is free, and counting d down leaves side at
            // the first free one.
            for (Block c : game.cells())
                if (c.count() < 4) {
                    cell = c;
                    break;
                }
            game.tap(cell);
            int side = -1;
            for (int d = 3; d >= 0; d--) {
                assertEquals(!cell.borderStatus(SIDES[d]), ((Actor) game.screenField(EDGES[d])).isVisible());
                if (!cell.borderStatus(SIDES[d]))
                    side = d;
            }
            // player is 0 or 1 while cell types are 1 and 2, hence player + 1.
            int before = game.owned(player + 1);
            game.tap((Actor) game.screenField(EDGES[side]));
            assertTrue(cell.borderStatus(SIDES[side]));
            // a capture gives the mover another move, anything else passes the turn
            assertEquals(game.owned(player + 1) > before ? player : 1 - player, game.player());
        }
        int first = game.owned(1), second = game.owned(2);
        assertEquals(100, first + second);
        // For example, 52 cells to 48 expects "Player #1 wins with 52 blocks!".
        String result = first > second ? "Player #1 wins with " + first + " blocks!"
                : first < second ? "Player #2 wins with " + second + " blocks!" : "The game overed with a draw...";
        assertEquals(result, lines(game.screenField("winnerGround")).get(0));

        game.frames(60);
        game.tap(560, 240);
        game.until(() -> game.on(MainMenuScreen.class), 200);
    }

    @Test
    public void anEdgeAtTheBoardsTopClosesBothCellsForTheMover() throws Exception {
        startHotSeat();
        Block[] cells = game.cells();
        // 99 (the top right corner) lacks only its bottom, 89 only its top
        cells[98].setRight();
        cells[99].setLeft();
        cells[88].setRight();
        cells[89].setLeft();
        cells[79].setTop();
        cells[89].setBottom();
        // The bottom of 99 is the top of 89, so one edge closes both: both become type 1 and
        // player 0 keeps the move, while the top of 0 closes nothing and passes it.
        game.draw(99, -10);
        assertEquals(1, cells[99].getType());
        assertEquals(1, cells[89].getType());
        assertEquals(0, game.player());
        game.draw(0, 10);
        assertEquals(1, game.player());
    }
}
