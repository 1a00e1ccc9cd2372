/*
 * With the fourth settings flag true, Boot opens the language screen; choosing Russian must set
 * sets[2] and give the menu buttons at the Hot seat and Quit points Russian captions.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.caption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.screens.LanguageScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import org.junit.Rule;
import org.junit.Test;

/** The language chosen on the language screen is the main menu's. */
public class LanguageTest {
    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void russianChosenGivesARussianMenu() throws Exception {
        game.writeConfig(config("true:true:false:true", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        game.start(new Boot(false));
        game.until(() -> game.on(LanguageScreen.class), 400);
        game.tap("Русский");
        game.until(() -> game.on(MainMenuScreen.class), 200);
        // 100 frames let the buttons slide to where at(160, 426) and at(160, 49) hit them.
        game.frames(100);
        assertEquals("Горячий стул", caption((Button) game.at(160, 426)));
        assertEquals("Выйти", caption((Button) game.at(160, 49)));
        assertTrue(((boolean[]) game.screenField("sets"))[2]);
    }
}
