/*
 * Starts Boot in desktop mode from a written data/config and checks where the logo screen leads:
 * to the language screen when the fourth settings flag is true, to the main menu when it is false.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.config;
import static org.junit.Assert.assertTrue;

import com.zennevel.iceVSflame.screens.LanguageScreen;
import com.zennevel.iceVSflame.screens.LoadingScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import org.junit.Rule;
import org.junit.Test;

/** The desktop game starts from data/config and shows the logo, then the next screen. */
public class DesktopStartTest {
    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void firstRunGoesFromTheLogoToTheLanguageScreen() throws Exception {
        game.writeConfig(config("true:true:false:true", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        game.start(new Boot(false));
        // The logo screen is current right after create, before any frame renders; 400 frames is
        // the cap for leaving it.
        assertTrue(game.on(LoadingScreen.class));
        game.until(() -> !game.on(LoadingScreen.class), 400);
        assertTrue(game.on(LanguageScreen.class));
    }

    @Test
    public void laterRunsGoFromTheLogoToTheMainMenu() throws Exception {
        game.writeConfig(config("true:true:false:false", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        game.start(new Boot(false));
        game.until(() -> !game.on(LoadingScreen.class), 400);
        assertTrue(game.on(MainMenuScreen.class));
    }
}
