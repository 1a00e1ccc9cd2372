package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import org.junit.Rule;
import org.junit.Test;

/** Quit writes data/config, and the next start reads back what it holds. */
public class QuitSaveTest {
    @Rule
    public GameHarness game = new GameHarness();

    // stat 0 is 10 with its hash 15; stat 1 is 5 with a wrong hash (13 is right); Gamer is
    // unlocked with key 100 (achsHash(0, 100) = 20), Grandmaster's value is wrong for that key (11 is right)
    private static final String STATS = "10:15:5:14:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";

    @Test
    public void quitSavesSettingsStatsAndAchievementsForTheNextStart() throws Exception {
        game.writeConfig(config("true:true:false:false", STATS, 100, "20:21:0:0:0:0:0"));
        game.start(new Boot(false));
        game.until(() -> game.on(MainMenuScreen.class), 400);
        game.frames(100);
        game.tap("Settings");
        game.frames(25);
        game.tap("Music");
        game.tap("Back to menu");
        game.frames(25);
        game.tap("Quit game");
        verify(Gdx.app).exit();
        game.boot.dispose();

        String saved = game.readConfig();
        assertTrue(saved, saved.startsWith("Automatically generated file. DO NOT MODIFY \n\n#false:true:false:false\n#10:15:0:0:0:0:"));
        String[] part = saved.split("\n#");
        assertNotEquals("0", part[4].split(":")[0]);
        assertEquals(":0:0:0:0:0:0", part[4].substring(part[4].indexOf(':')));

        // the next start reads them back, and its save keeps them
        game.start(new Boot(false));
        game.until(() -> game.on(MainMenuScreen.class), 400);
        game.boot.dispose();
        String again = game.readConfig();
        assertTrue(again, again.contains("#false:true:false:false\n#10:15:0:0:0:0:"));
        assertNotEquals("0", again.split("\n#")[4].split(":")[0]);
    }
}
