package com.zennevel.iceVSflame.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.zennevel.iceVSflame.Boot;

/**
 * Desktop start: Boot in desktop mode, which reads data/config from the working directory (the
 * assets folder) on start and writes it back on exit.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Ice VS Flame";
        cfg.useGL20 = false;
        cfg.width = 800;
        cfg.height = 480;
        new LwjglApplication(new Boot(false), cfg);
    }
}
