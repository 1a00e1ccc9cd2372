package com.zennevel.iceVSflame;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.screens.AbstractScreen;

import org.junit.rules.ExternalResource;
import org.mockito.MockedConstruction;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs Boot as the desktop backend would, with no native code: Gdx's modules are mocks (files are
 * the project's real assets), Texture, SpriteBatch and Stage are mocked on construction, and each
 * stage records its actors so that taps can be hit-tested and fired at them.
 */
public class GameHarness extends ExternalResource {
    public static final File ASSETS = new File(System.getProperty("assets", "assets"));
    public static final File CONFIG = new File("data/config");

    public Boot boot;
    private final Map<Stage, List<Actor>> actors = new IdentityHashMap<>();
    private final List<MockedConstruction<?>> constructions = new ArrayList<>();

    @Override
    protected void before() {
        GdxNativesLoader.disableNativesLoading = true;
        Gdx.app = mock(Application.class);
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(800);
        when(Gdx.graphics.getHeight()).thenReturn(480);
        Gdx.gl = mock(GLCommon.class);
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.input = mock(Input.class);
        Gdx.files = mock(Files.class);
        when(Gdx.files.internal(anyString())).thenAnswer(i -> asset(i.getArgument(0)));
        when(Gdx.files.getFileHandle(anyString(), any())).thenAnswer(i -> asset(i.getArgument(0)));
        constructions.add(mockConstruction(Texture.class));
        constructions.add(mockConstruction(SpriteBatch.class));
        constructions.add(mockConstruction(Stage.class, (stage, context) -> {
            List<Actor> list = new ArrayList<>();
            actors.put(stage, list);
            doAnswer(i -> list.add(i.getArgument(0))).when(stage).addActor(any());
        }));
    }

    @Override
    protected void after() {
        for (MockedConstruction<?> c : constructions)
            c.close();
    }

    private static FileHandle asset(String path) {
        return new FileHandle(new File(ASSETS, path));
    }

    /** A desktop config in the format that Boot writes: settings, stats (value:hash), key, achievements. */
    public static String config(String settings, String stats, int key, String achs) {
        return "Automatically generated file. DO NOT MODIFY \n\n#" + settings + "\n#" + stats + "\n#" + key + "\n#" + achs;
    }

    public static final String ZERO_STATS = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";

    public void writeConfig(String text) throws Exception {
        CONFIG.getParentFile().mkdirs();
        java.nio.file.Files.write(CONFIG.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public String readConfig() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
    }

    /** Creates the game as the desktop launcher does and sizes it to 800x480. */
    public Boot start(Boot game) {
        boot = game;
        boot.create();
        boot.resize(800, 480);
        return boot;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++)
            boot.render();
    }

    /** Renders frames until the condition holds; fails after max frames. */
    public void until(BooleanSupplier condition, int max) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == max)
                throw new AssertionError("condition not reached in " + max + " frames on "
                        + boot.getScreen().getClass().getSimpleName());
            boot.render();
        }
    }

    public boolean on(Class<?> screen) {
        return screen.isInstance(boot.getScreen());
    }

    public List<Actor> actors() {
        try {
            Field f = AbstractScreen.class.getDeclaredField("stage");
            f.setAccessible(true);
            return actors.get(f.get(boot.getScreen()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps like the stage does: the topmost visible, touchable actor that the point hits. */
    public void tap(float x, float y) {
        List<Actor> list = actors();
        for (int i = list.size() - 1; i >= 0; i--) {
            Actor a = list.get(i);
            if (a.isVisible() && a.getTouchable() == Touchable.enabled && a.hit(x, y, true) != null) {
                fire(a, InputEvent.Type.touchDown, x, y);
                fire(a, InputEvent.Type.touchUp, x, y);
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + x + "," + y);
    }

    private void fire(Actor a, InputEvent.Type type, float x, float y) {
        InputEvent e = new InputEvent();
        e.setStage(a.getStage() != null ? a.getStage() : mock(Stage.class));
        e.setType(type);
        e.setStageX(x);
        e.setStageY(y);
        a.fire(e);
    }

    /** Taps the middle of the topmost visible button whose first caption line is text. */
    public void tap(String text) {
        List<Actor> list = actors();
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.get(i) instanceof Button && list.get(i).isVisible() && text.equals(caption((Button) list.get(i)))) {
                Button b = (Button) list.get(i);
                int slide = (Integer) field(Button.class, b, "slideStep") * ((Integer) field(Button.class, b, "scrH") / 20);
                tap(b.getPosition()[0] + b.getSize()[0] / 2f, b.getPosition()[1] + slide + b.getSize()[1] / 2f);
                return;
            }
        throw new AssertionError("no button " + text);
    }

    public static String caption(Button b) {
        return ((String[]) field(Button.class, b, "text"))[0];
    }

    public static Object field(Class<?> type, Object owner, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
