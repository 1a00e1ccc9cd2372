/*
 * Opens the settings menu, flips each toggle and checks the sets flags, the icons' sprite region x
 * and the captions, then checks that Back brings the main menu buttons back.
 */
package com.zennevel.iceVSflame;

import static com.zennevel.iceVSflame.GameHarness.ZERO_STATS;
import static com.zennevel.iceVSflame.GameHarness.caption;
import static com.zennevel.iceVSflame.GameHarness.config;
import static com.zennevel.iceVSflame.GameHarness.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.input.ButtonsArray;

import org.junit.Rule;
import org.junit.Test;

/** Music, Effects and Language toggle the settings, their icons and the captions; Back. */
public class SettingsTest {
    @Rule
    public GameHarness game = new GameHarness();

    private int icon(String name) {
        // An icon's look shows only in its sprite's region x, so that number stands for the image
        // it shows.
        Button icon = (Button) field(ButtonsArray.class, game.screenField("buttons"), name);
        return ((Sprite) field(Button.class, icon, "sprite")).getRegionX();
    }

    @Test
    public void togglesChangeSettingsIconsAndCaptionsAndBackSlidesOut() throws Exception {
        game.toMenu(config("true:true:false:false", ZERO_STATS, 7, "0:0:0:0:0:0:0"));
        game.tap("Settings");
        game.frames(25);
        game.tap("Music");
        game.tap("Effects");
        game.tap("Language");
        // Music flips sets[0], Effects sets[1] and Language sets[2]; the fourth flag stays false.
        assertArrayEquals(new boolean[] {false, false, true, false}, (boolean[]) game.screenField("sets"));
        assertEquals(1500, icon("musicIcon"));
        assertEquals(1600, icon("effectsIcon"));
        assertEquals(1650, icon("languageIcon"));

        // Language is now on, so its caption reads Язык; tapping it turns sets[2] off and moves
        // its icon to 1700, and turning Music back on moves its icon to 1450.
        game.tap("Язык");
        game.tap("Music");
        assertArrayEquals(new boolean[] {true, false, false, false}, (boolean[]) game.screenField("sets"));
        assertEquals(1450, icon("musicIcon"));
        assertEquals(1700, icon("languageIcon"));

        game.tap("Back to menu");
        game.frames(25);
        assertEquals("Hot seat", caption((Button) game.at(160, 426)));
    }
}
