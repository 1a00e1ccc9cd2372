package com.zennevel.iceVSflame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.zennevel.iceVSflame.screens.GameScreen;
import com.zennevel.iceVSflame.screens.LanguageScreen;
import com.zennevel.iceVSflame.screens.LoadingScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

/**
 * Game's main class
 */

public class Boot extends Game {
    // log constant
    public static final String LOG = Boot.class.getSimpleName();

    // FPS counter
    private FPSLogger fpsLogger;

    // load screen
    private LoadingScreen load;

    // main menu screen
    private MainMenuScreen menu;

    // language screen
    private LanguageScreen language;

    // game screen
    private GameScreen gamePlay;

    // platform flag: when false, data is read from and written to the config file
    private boolean mode;

    /**
     * Settings in saved order. dispose writes only the first four entries, so with mode false the
     * array must hold at least four.
     */
    private boolean[] sets;      // setting array
    private int[] stats;         // statistics array (current player statistics)
    private boolean[] achs;      // achievements array (current player achievements)

    /**
     * With mode true nothing is read or written, and sets, stats and achs stay null until the
     * setters fill them.
     */
    public Boot(boolean mode) {
        this.mode = mode;
    }

    /*
    Methods for setting settings (...)
     */
    public void setSettings(boolean[] settings) {
        sets = settings;
    }

    public void setStats(int[] stats) {
        this.stats = stats;
    }

    public void setAchs(boolean[] achs) {
        this.achs = achs;
    }

    // Methods for creating a screen (parameter to create the screen appearance - settings)

    public GameScreen getGameScreen(int difficult, int tutorialStep, boolean CPU, boolean[] settings) {
        // Replaces the stored settings, so later loading and language screens, and the file
        // written in dispose, use this array.
        sets = settings;
        gamePlay.setSettings(settings);
        gamePlay.setStats(stats);
        gamePlay.setAchs(achs);
        gamePlay.setCPU(CPU);
        gamePlay.setDifficult(difficult);
        gamePlay.setTutorial(tutorialStep);

        return gamePlay;
    }

    public LoadingScreen getLoadingScreen() {
        load.setSettings(sets);
        return load;
    }

    public LanguageScreen getLanguageScreen() {
        language.setSettings(sets);
        return language;
    }

    public MainMenuScreen getMainMenuScreen(boolean[] settings) {
        sets = settings;
        menu.setSettings(settings);
        menu.setStats(stats);
        menu.setAchs(achs);
        return menu;
    }

    // method for creating the game, basic initialization
    @Override
    public void create() {

        Gdx.app.log(LOG, "Creating game");

        // adding an FPS counter for evaluating performance
        fpsLogger = new FPSLogger();

        if (!mode) {
            // reading data from config

            // reading settings
            String[] tmp;
            int n;

            // readFile joins lines with no separator, so segment 0 is the header text and segments
            // 1 to 4 are settings, statistics, key and achievements. Any entry other than the
            // exact text "true" reads as false.
            tmp = readFile("config").split("#")[1].split(":");
            sets = new boolean[tmp.length];
            for (n = 0; n < tmp.length; n++)
                if (tmp[n].equals("true"))
                    sets[n] = true;

            // reading statistics
            tmp = readFile("config").split("#")[2].split(":");
            stats = new int[tmp.length / 2];
            // Statistics are stored as value:hash pairs. A pair whose hash does not match loads as
            // 0, and a non-numeric entry throws NumberFormatException.
            for (n = 0; n < tmp.length / 2; n++)
                if (Integer.parseInt(tmp[2 * n + 1]) == hash(n, Integer.parseInt(tmp[2 * n])))
                    stats[n] = Integer.parseInt(tmp[2 * n]);
                else
                    stats[n] = 0;

            // reading achievements
            tmp = readFile("config").split("#")[4].split(":");
            achs = new boolean[tmp.length];
            int key = Integer.parseInt(readFile("config").split("#")[3]);
            for (n = 0; n < tmp.length; n++) {
                int ach = Integer.parseInt(tmp[n]);
                // A stored value counts only if it equals achsHash for this file's key. Locked
                // entries are stored as 0.
                if (ach == achsHash(n, key))
                    achs[n] = true;
            }
        }

        // creating loading screen and starting it
        load = new LoadingScreen(this);
        // libGDX shows the loading screen inside this call, before the other screens exist. Until
        // the next lines run, getMainMenuScreen and getGameScreen would dereference null.
        setScreen(getLoadingScreen());

        // creating the other screens
        language = new LanguageScreen(this);
        menu = new MainMenuScreen(this);
        gamePlay = new GameScreen(this);
    }

    // the method of processing the dynamic change of the screen dimensions
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        Gdx.app.log(LOG, "Resizing game to: " + width + " x " + height);
    }

    // screen repaint method
    @Override
    public void render() {
        super.render();
        // FPSLogger logs at most about once per second.
        fpsLogger.log();
    }

    // screen switching method
    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
        // The screen must not be null, because its class name is logged.
        Gdx.app.log(LOG, "Setting screen: " + screen.getClass().getSimpleName());
    }

    // game pause method (button on the phone or switching to another application)
    @Override
    public void pause() {
        super.pause();
        Gdx.app.log(LOG, "Pausing game");
    }

    // the method of resume the game after pause
    @Override
    public void resume() {
        super.resume();
        Gdx.app.log(LOG, "Resuming game");
    }

    // method releasing resources held by the game after it is closed
    @Override
    public void dispose() {
        // The current screen is hidden first. The save then needs sets, stats and achs to be
        // non-null.
        super.dispose();

        if (!mode) {
            // writing data to config

            // generating statistics hashcode
            String statistics = "";
            int n;
            for (n = 0; n < stats.length; n++)
                if (n == stats.length - 1)
                    statistics += stats[n] + ":" + hash(n, stats[n]) + "\n#";
                else
                    statistics += stats[n] + ":" + hash(n, stats[n]) + ":";
            // A new key from 0 to 255 is drawn on each save, so stored achievement values change
            // from one file to the next.
            int key = new Random().nextInt(256);
            statistics += key + "\n#";
            for (n = 0; n < achs.length; n++) {
                // achsHash is at least 2 for any key from 0 to 255, so "0" never matches an
                // unlocked entry.
                if (achs[n])
                    statistics += achsHash(n, key);
                else
                    statistics += "0";
                if (n < achs.length - 1)
                    statistics += ":";
            }

            // forming the basic text of the file (e.g. config)
            writeFile("config", "Automatically generated file. DO NOT MODIFY \n" +
                    "\n#" + sets[0] + ":" + sets[1] + ":" + sets[2] + ":" + sets[3] + "\n#" + statistics);
        }

        Gdx.app.log(LOG, "Disposing game");
    }

    /*
    An auxiliary method to do a resource save.
    @file - resource name
    @text - data to be written
     */
    private void writeFile(String file, String text) {
        try {
            // The path is relative to the working directory and the data directory must exist.
            // FileNotFoundException is rethrown unchecked.
            PrintWriter out = new PrintWriter(new File("data/" + file).getAbsoluteFile());
            try {
                out.print(text);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /*
    An auxiliary method to read a resource.
    @file - resource name
     */
    private String readFile(String file) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader in = new BufferedReader(new FileReader(new File("data/" + file).getAbsoluteFile()));
            try {
                String s;
                // Lines are appended without line breaks, which drops the "\n" that dispose writes
                // before each "#".
                while ((s = in.readLine()) != null)
                    sb.append(s);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /*
    An auxiliary method for checking the player's statistics.
    @num - index of the hashcode of the record
    @count - the corresponding record
     */
    private int hash(int num, int count) {
        // num must be non-negative. From num 648 on the middle factor is 0 and the hash is always
        // 0. Example: hash(0, 10) = 30 * 648 % 37 = 15.
        return (count * 3 % 456) * (648 / (num + 1)) % 37;
    }

    /*
    An auxiliary method for checking the player's achievements.
    @num - index of the hashcode of the record
    @key - random number encrypting game data
     */
    private int achsHash(int num, int key) {
        // For non-negative inputs the result lies from 2 to 44. Example: key 100, num 0 gives 77 *
        // 84 % 43 + 2 = 20. From num 84 on it is 2 for any key.
        return (key * 2 % 123) * (84 / (num + 1)) % 43 + 2;
    }
}
