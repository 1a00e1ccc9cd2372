/*
 * Walks the tutorial with the harness. page renders two frames and reads the top line of the
 * tutorial text, next taps the nextTip arrow, and lit tells whether an edge button shows. Each
 * step checks the text, what is offered and the board the tutorial sets up, and the run ends with
 * the winner text, achievement 5 and the way back to the menu.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zennevel.iceVSflame.input.Block;
import com.zennevel.iceVSflame.screens.GameScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import org.junit.Rule;
import org.junit.Test;

/** The tutorial, step by step, to its closing text and the Graduate achievement. */
public class TrainingTest {
    @Rule
    public GameHarness game = new GameHarness();

    private String page() {
        // Two frames are rendered first so the text reflects the last tap.
        game.frames(2);
        return lines(game.screenField("tutorialText")).get(0);
    }

    private void next() {
        game.frames(2);
        game.tap((Actor) game.screenField("nextTip"));
    }

    private boolean lit(String edge) {
        return ((Actor) game.screenField(edge)).isVisible();
    }

    @Test
    public void theTutorialRunsToItsClosingTextAndGraduate() throws Exception {
        game.toMenu(config("false:false:false:false", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        game.tap("Training");
        game.until(() -> game.on(GameScreen.class), 200);
        Block[] cells = game.cells();
        assertEquals("The main aim of the game is to occupy", page());
        next();
        assertEquals("To begin this, pick any square.", page());
        assertTrue((Boolean) game.screenField("leftSignState"));
        game.tap(cells[90]);
        // Picking 90 at this step does not offer its right edge.
        assertFalse(lit("rightButton"));
        assertEquals("When the square is selected,", page());
        next();
        next();
        assertEquals("This time we consider this one", page());
        game.tap(cells[85]);
        next();
        assertEquals("To color any part of the square's", page());
        // All four edge buttons lit means none of 85's sides is drawn, since edge buttons show
        // only free sides.
        assertTrue(lit("upButton") && lit("downButton") && lit("leftButton") && lit("rightButton"));
        game.tap((Actor) game.screenField("upButton"));
        assertEquals("Excellent! You have completed your move", page());
        next();
        // the opponent's move: the bottom of 90, which leaves 90 three sides
        assertEquals("Our opponent didn't take long", page());
        assertTrue(cells[90].borderStatus(-10));
        // The opponent's edge hands the move back to player 0; drawing the right side of 90 then
        // makes it type 1.
        assertEquals(0, game.player());
        game.tap(cells[90]);
        assertEquals("Three sides of the selected", page());
        assertTrue((Boolean) game.screenField("rightSignState"));
        game.tap((Actor) game.screenField("rightButton"));
        assertEquals(1, cells[90].getType());
        assertEquals("Awesome! You've outlined the", page());
        next();
        assertEquals("The captured square gives you", page());
        // The capture keeps the move, played here as the top of 50.
        game.draw(50, 10);
        assertEquals("Wonderful! Sooner or later the most", page());
        next();
        // the endgame board: all but 83, 84, 93 and 94 taken
        assertEquals("There are only four squares left on", page());
        int taken = 0;
        for (Block cell : cells)
            taken += cell.getType() == 0 ? 0 : 1;
        // 96 taken cells leave only 83, 84, 93 and 94, which the next three moves finish.
        assertEquals(96, taken);
        next();
        assertEquals("Tap on the indicated square and then", page());
        game.draw(83, 10);
        assertEquals("One square is captured! You are allowed", page());
        game.draw(93, 1);
        assertEquals("Finally, do the same with the rest of", page());
        game.draw(94, -10);
        // One frame after the last move the game ends, the winner plate shows the closing text and
        // achievement 5, Graduate, is set.
        game.frames(1);
        assertEquals("Congratulations! You`ve just", lines(game.screenField("winnerGround")).get(0));
        assertTrue(((boolean[]) game.screenField("achs"))[5]);
        assertEquals("Achivement \"Graduate\" unlocked.", lines(game.screenField("achiveText")).get(0));
        game.frames(60);
        // As in the other tests, the tap at (560, 240) leads back to the main menu.
        game.tap(560, 240);
        game.until(() -> game.on(MainMenuScreen.class), 200);
    }
}
