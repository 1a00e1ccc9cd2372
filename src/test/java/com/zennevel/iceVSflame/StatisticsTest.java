/*
 * Opens the menu from preset stats and achievements, then reads the statistics plates and badge
 * plates through the menu's ButtonsArray. Total adds Newby and Amateur, e.g. 2 plus 1 games and 60
 * plus 30 cells captured.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.field;
import static com.zennevel.iceVSflame.GameHarness.lines;
import static com.zennevel.iceVSflame.GameHarness.stats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.input.ButtonsArray;

import org.junit.Rule;
import org.junit.Test;

import java.util.Arrays;

/** The statistics panel and the achievement badges. */
public class StatisticsTest {
    @Rule
    public GameHarness game = new GameHarness();

    private Object menu(String name) {
        return field(ButtonsArray.class, game.screenField("buttons"), name);
    }

    @Test
    public void panelShowsTheStatsAndABadgeItsNameAndText() throws Exception {
        // games 2/1/0, wins 1/0/0, losses 1/1/0, captured 60/30/0, lost 40/70/0; Grandmaster unlocked
        game.toMenu(config("true:true:false:false",
                stats("2:3:1:10:0:0:1:5:0:0:0:0:1:17:1:21:0:0:0:0:0:0:0:0:60:14:30:33:0:0:40:27:70:25"),
                100, "0:11:0:0:0:0:0"));
        // a badge that has not faded in yet takes no tap
        float[] badge = GameHarness.centre((Button) menu("gamer"));
        assertNull(game.at(badge[0], badge[1]));
        game.tap("Game vs CPU");
        game.frames(25);
        game.tap("Statistics");
        // The 60 frames let the panel and badges show before they are read and tapped.
        game.frames(60);
        // Plate lines, top first: name, games, wins, losses, draws, a blank, captured, lost, a
        // blank.
        assertEquals(Arrays.asList("Newby", "2", "1", "1", "0", "", "60", "40", ""), lines(menu("statsNewby")));
        assertEquals(Arrays.asList("Amat.", "1", "0", "1", "0", "", "30", "70", ""), lines(menu("statsAmateur")));
        assertEquals(Arrays.asList("Total", "3", "1", "2", "0", "", "90", "110", ""), lines(menu("statsTotal")));

        // Tapping a badge fills the name and text plates; Gamer is not unlocked, so its name has
        // no mark.
        game.tap((Button) menu("gamer"));
        assertEquals(Arrays.asList("Gamer"), lines(menu("achiveName")));
        assertEquals(Arrays.asList("Play 20 games against computer"), lines(menu("achiveText")));
        game.tap((Button) menu("grandmaster"));
        // Grandmaster is the one unlocked in the config, so its name carries [Done].
        assertEquals(Arrays.asList("Grandmaster [Done]"), lines(menu("achiveName")));
        assertEquals(Arrays.asList("Defeat the Expert"), lines(menu("achiveText")));
    }
}
