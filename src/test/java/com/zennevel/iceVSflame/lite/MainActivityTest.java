/*
 * Runs MainActivity under Robolectric with a config file written beforehand, then checks what Back
 * shows and what the file holds once the activity is torn down. start writes the file and sets the
 * activity up, and back presses Back and returns the newest dialog. quit runs pause, stop and
 * destroy and then reads the file back. quit must follow start, because it uses the controller
 * that start stores. The file is a header plus four sections joined by "\n#", so splitting on that
 * separator puts settings, stats, key and achievements at indexes 1 to 4.
 */
package com.zennevel.iceVSflame.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The Android app keeps its config between starts and asks before it quits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    /** A config as writeConf writes it: settings, stats (value:hash, the rest zeros), key, achievements. */
    private static String config(String settings, String stats, String key, String achs) {
        // Pads stats to 215 characters, which is 36 five-digit fields and 35 colons. The first
        // test's four fields take 23 characters, and 32 more ":00000" bring the string to 215.
        while (stats.length() < 36 * 6 - 1)
            stats += ":00000";
        return "Automatically generated file. DO NOT MODIFY \n\n#" + settings + "\n#" + stats + "\n#" + key + "\n#" + achs;
    }

    private MainActivity start(String config) throws Exception {
        // Lets setup run without libGDX's native libraries inside the Robolectric JVM.
        GdxNativesLoader.disableNativesLoading = true;
        controller = Robolectric.buildActivity(MainActivity.class);
        // The file is written once the activity object exists, so its files path is known, but
        // before setup drives the lifecycle, so startup already finds it. A null config leaves no
        // file.
        if (config != null)
            Files.write(saved(controller.get()).toPath(), config.getBytes(StandardCharsets.UTF_8));
        return controller.setup().get();
    }

    private static File saved(MainActivity activity) {
        return activity.getFileStreamPath("config");
    }

    private String quit() throws Exception {
        MainActivity activity = controller.get();
        // The file is read only after destroy, so whatever the activity saves on its way down is
        // what the caller sees.
        controller.pause().stop().destroy();
        return new String(Files.readAllBytes(saved(activity).toPath()), StandardCharsets.UTF_8);
    }

    private static AlertDialog back(MainActivity activity) {
        activity.onBackPressed();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void assertDialog(AlertDialog dialog, String title, String message) {
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void savedConfigComesBackAndBackAsksToRateThenToQuit() throws Exception {
        // stat 0 is 10 with its hash 15, stat 1 is 5 with a wrong hash; Gamer is unlocked with key 100,
        // Grandmaster's value is wrong for it
        MainActivity activity = start(config("1:1:0:0", "00010:00015:00005:00014", "00100", "00020:00021:00000:00000:00000:00000:00000"));
        AlertDialog dialog = back(activity);
        assertDialog(dialog, "Quit game.", "It's important for us to know your opinion about this game. Please, rate us on Google Play.");
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work finish before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        assertDialog(back(activity), "Quit game.", "Are you sure you want to quit?");

        String[] saved = quit().split("\n#");
        assertEquals("1:1:0:0", saved[1]);
        // The first 23 characters are the first four stat fields. Stat 0 keeps 00010:00015, while
        // stat 1, whose hash was wrong, comes back as zeros.
        assertEquals("00010:00015:00000:00000", saved[2].substring(0, 23));
        // After saving, achievement 0 and achievement 6 must be nonzero, while achievement 1 must
        // come back as zeros.
        String[] achs = saved[4].split(":");
        assertNotEquals("00000", achs[0]);
        assertNotEquals("00000", achs[6]);
        assertEquals("00000", achs[1]);

        // the next start reads it back (Rate us too, so Back only asks to quit) and saves it again
        String next = config("1:1:1:0", saved[2], saved[3], saved[4]);
        activity = start(next);
        assertDialog(back(activity), "Выход из игры.", "Вы действительно хотите выйти?");
        String[] again = quit().split("\n#");
        // The first 11 characters are stat 0's value and hash, which must survive a second save.
        assertEquals("00010:00015", again[2].substring(0, 11));
        assertNotEquals("00000", again[4].split(":")[0]);
        assertNotEquals("00000", again[4].split(":")[6]);
    }

    @Test
    public void russianSettingGivesTheRussianRateDialog() throws Exception {
        // With a fresh key and empty achievements, Back here opens the Russian rate dialog, unlike
        // the second start of the other test, which only asks to quit.
        MainActivity activity = start(config("1:1:1:0", "00000:00000", "00007", "00000:00000:00000:00000:00000:00000:00000"));
        AlertDialog dialog = back(activity);
        assertDialog(dialog, "Выйти из игры.", "Нам важно знать ваше мнение об игре. Пожалуйста, оцените нас на Google Play.");
        assertEquals("Оценить", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
