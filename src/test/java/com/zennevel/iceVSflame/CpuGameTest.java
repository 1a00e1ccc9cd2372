/*
 * Plays whole games against the computer through GameHarness taps and checks the screen's stats
 * array, achievement flags and unlock message. The human's moves are either chosen in a loop or
 * fixed in advance by drawing borders with board, and the CPU moves as frames render. The asserts
 * read stats[0] as games played and Newby's wins, losses, draws, cells won and cells lost at 3, 6,
 * 9, 12 and 15, with Amateur one index higher and Expert two.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.lines;
import static com.zennevel.iceVSflame.GameHarness.stats;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zennevel.iceVSflame.input.Block;
import com.zennevel.iceVSflame.screens.GameScreen;

import org.junit.Rule;
import org.junit.Test;

import java.util.Collections;
import java.util.function.BiPredicate;

/** Games against the CPU, their stats and the achievements they unlock. */
public class CpuGameTest {
    @Rule
    public GameHarness game = new GameHarness();

    private void startCpuGame(String stats, String level) throws Exception {
        // All four settings false means no music, no effects, English captions and no language
        // screen; the 25 frames let the level buttons come on screen, which tap(String) requires
        // before it will pick them.
        game.toMenu(config("false:false:false:false", stats, 7, "0:0:0:0:0:0:0"));
        game.tap("Game vs CPU");
        game.frames(25);
        game.tap(level);
        game.until(() -> game.on(GameScreen.class), 200);
    }

    private int[] counts() {
        return (int[]) game.screenField("stats");
    }

    private boolean[] achs() {
        return (boolean[]) game.screenField("achs");
    }

    private String message() {
        return lines(game.screenField("achiveText")).get(0);
    }

    /** Draws every side of every cell that open does not leave free (the board's rim always). */
    private void board(BiPredicate<Integer, Integer> open) {
        Block[] cells = game.cells();
        // Cell n + 10 is the one above and n + 1 the one to the right; the rim tests come first,
        // so open is never asked about a cell off the board or across a row end, e.g. n = 19 gets
        // its right side without testing 20.
        for (int n = 0; n < 100; n++) {
            if (n > 89 || !open.test(n, n + 10)) cells[n].setTop();
            if (n < 10 || !open.test(n, n - 10)) cells[n].setBottom();
            if (n % 10 == 9 || !open.test(n, n + 1)) cells[n].setRight();
            if (n % 10 == 0 || !open.test(n, n - 1)) cells[n].setLeft();
        }
    }

    @Test
    public void newbyAnswersEveryMoveAndCountsTheGame() throws Exception {
        startCpuGame(stats("19:10"), "Newby");
        while (true) {
            game.until(() -> game.player() == 0 || !game.playing(), 2000);
            game.frames(1);
            if (!game.playing())
                break;
            Block cell = null;
            // Picks the highest-numbered cell with a free side and draws its first free side in
            // SIDES order.
            for (Block c : game.cells())
                if (c.count() < 4)
                    cell = c;
            for (int side : HotSeatTest.SIDES)
                if (!cell.borderStatus(side)) {
                    game.draw(cell.getNum(), side);
                    break;
                }
        }
        int[] stats = counts();
        int mine = game.owned(1), cpu = game.owned(2);
        // With 19 games loaded this one makes stat 0 equal 20, and exactly one result slot becomes
        // 1, e.g. 55 cells to 45 sets stats[3] only.
        assertEquals(100, mine + cpu);
        assertEquals(20, stats[0]);
        assertEquals(mine > cpu ? 1 : 0, stats[3]);
        assertEquals(mine < cpu ? 1 : 0, stats[6]);
        assertEquals(mine == cpu ? 1 : 0, stats[9]);
        assertEquals(mine, stats[12]);
        assertEquals(cpu, stats[15]);
        assertEquals(true, achs()[0]);
        assertEquals("Achivement \"Gamer\" unlocked.", message());
    }

    @Test
    public void beatingTheExpertInOneRunUnlocksItsAchievements() throws Exception {
        // 19 games played, wins at Newby and Amateur
        startCpuGame(stats("19:10:0:0:0:0:1:5:1:17"), "Expert");
        // fifty dominoes: every cell lacks only the side it shares with its partner
        board((a, b) -> Math.min(a, b) % 2 == 0 && Math.abs(a - b) == 1);
        // Each move closes both cells of a domino, so the turn never passes and all 100 cells end
        // as the human's.
        for (int n = 0; n < 100; n += 2) {
            game.draw(n, 1);
            assertEquals(0, game.player());
        }
        game.frames(1);
        assertEquals(100, game.owned(1));
        assertEquals(1, counts()[5]);
        assertEquals(100, counts()[14]);
        assertArrayEquals(new boolean[] {true, true, true, true, false, false, false}, achs());
        assertEquals("Achivement \"Megamind\" unlocked.", message());
    }

    @Test
    public void losingEveryCellToTheAmateurIsCapitulation() throws Exception {
        startCpuGame(ZERO_STATS, "Amateur");
        // one cycle through all cells: along row 0, up and down rows 1-9 over columns 9-1, back down column 0
        int[] order = new int[100];
        int k = 0;
        for (int c = 0; c < 10; c++) order[k++] = c;
        for (int r = 1; r < 10; r++)
            for (int i = 0; i < 9; i++) order[k++] = r * 10 + (r % 2 == 1 ? 9 - i : 1 + i);
        for (int r = 9; r > 0; r--) order[k++] = r * 10;
        int[] next = new int[100];
        for (int i = 0; i < 100; i++) next[order[i]] = order[(i + 1) % 100];
        // Only sides between a cell and its neighbour in the cycle stay open, so each cell starts
        // with exactly two free sides.
        board((a, b) -> b >= 0 && b < 100 && (next[a] == b || next[b] == a));

        // Drawing the side shared by 0 and 1 gives both cells three sides and passes the turn; the
        // CPU is then expected to take all 100 cells.
        game.draw(0, 1);
        assertEquals(1, game.player());
        game.until(() -> !game.playing(), 10000);
        assertEquals(100, game.owned(2));
        assertEquals(1, counts()[7]);
        assertEquals(100, counts()[16]);
        assertEquals(true, achs()[4]);
        assertEquals(Collections.singletonList("Achivement \"Capitulation\" unlocked."), lines(game.screenField("achiveText")));
    }
}
