/*
 * Starts a game from a zero-stats config, presses Give up and checks the winner plate's lines and
 * stats[6]; every menu tap is followed by 25 frames so the next buttons are on screen before they
 * are tapped.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.lines;
import static org.junit.Assert.assertEquals;

import com.zennevel.iceVSflame.screens.GameScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import org.junit.Rule;
import org.junit.Test;

import java.util.Arrays;

/** Give up ends the game for the other side. */
public class GiveUpTest {
    @Rule
    public GameHarness game = new GameHarness();

    private void start(String... taps) throws Exception {
        game.toMenu(config("false:false:false:false", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        for (String tap : taps) {
            game.tap(tap);
            game.frames(25);
        }
        game.until(() -> game.on(GameScreen.class), 200);
    }

    @Test
    public void givingUpToTheCpuNamesItAndCountsItsWin() throws Exception {
        start("Game vs CPU", "Newby");
        game.frames(30);
        game.tap("Give up");
        game.frames(1);
        assertEquals(Arrays.asList("Computer wins, because Player", " has surrendered.", "", "Tap here to return to main menu."),
                lines(game.screenField("winnerGround")));
        // A surrender to the CPU counts as a loss in stats[6], the Newby losses slot that
        // CpuGameTest also reads.
        assertEquals(1, ((int[]) game.screenField("stats"))[6]);
        game.frames(60);
        // tap throws if no actor lies at (560, 240), so this also checks that something tappable
        // is there 60 frames after the end.
        game.tap(560, 240);
        game.until(() -> game.on(MainMenuScreen.class), 200);
    }

    @Test
    public void theSecondPlayerGivingUpMakesTheFirstTheWinner() throws Exception {
        start("Hot seat");
        // One edge that closes nothing passes the turn, so it is player 2 who gives up; a hot seat
        // game leaves stats[6] at 0.
        game.draw(0, 10);
        game.frames(25);
        game.tap("Give up");
        game.frames(1);
        assertEquals(Arrays.asList("Player #1 wins, because Player #2", " has surrendered."),
                lines(game.screenField("winnerGround")).subList(0, 2));
        assertEquals(0, ((int[]) game.screenField("stats"))[6]);
    }
}
