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
import com.zennevel.iceVSflame.grounds.Plate;
import com.zennevel.iceVSflame.input.Block;
import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.screens.AbstractScreen;
import com.zennevel.iceVSflame.screens.MainMenuScreen;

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
        // a texture has the size of its PNG (read from the header), so regions cut from it are real
        constructions.add(mockConstruction(Texture.class, (texture, context) -> {
            byte[] png = ((FileHandle) context.arguments().get(0)).readBytes();
            when(texture.getWidth()).thenReturn(java.nio.ByteBuffer.wrap(png, 16, 4).getInt());
            when(texture.getHeight()).thenReturn(java.nio.ByteBuffer.wrap(png, 20, 4).getInt());
        }));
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
        return new FileHandle(new File(path).isAbsolute() ? new File(path) : new File(ASSETS, path));
    }

    /** A desktop config in the format that Boot writes: settings, stats (value:hash), key, achievements. */
    public static String config(String settings, String stats, int key, String achs) {
        return "Automatically generated file. DO NOT MODIFY \n\n#" + settings + "\n#" + stats + "\n#" + key + "\n#" + achs;
    }

    public static final String ZERO_STATS = stats("");

    /** The stats section: the given value:hash pairs, then zeros up to 18 stats. */
    public static String stats(String first) {
        StringBuilder s = new StringBuilder(first);
        for (int n = first.isEmpty() ? 0 : first.split(":").length / 2; n < 18; n++)
            s.append(s.length() == 0 ? "" : ":").append("0:0");
        return s.toString();
    }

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

    /** Hit-tests like the stage does: the topmost visible, touchable actor that the point hits. */
    public Actor at(float x, float y) {
        List<Actor> list = actors();
        for (int i = list.size() - 1; i >= 0; i--) {
            Actor a = list.get(i);
            if (a.isVisible() && a.getTouchable() == Touchable.enabled && a.hit(x, y, true) != null)
                return a;
        }
        return null;
    }

    public void tap(float x, float y) {
        Actor a = x >= 0 && x < 800 && y >= 0 && y < 480 ? at(x, y) : null;
        if (a == null)
            throw new AssertionError("nothing to tap at " + x + "," + y);
        fire(a, InputEvent.Type.touchDown, x, y);
        fire(a, InputEvent.Type.touchUp, x, y);
    }

    /** Taps the middle of a button (or cell) where it stands now, slid or not. */
    public void tap(Actor a) {
        float[] c = centre(a);
        tap(c[0], c[1]);
    }

    public static float[] centre(Actor a) {
        if (a instanceof Block)
            return new float[] {((Block) a).getPosition()[0] + ((Block) a).getSize()[0] / 2f,
                    ((Block) a).getPosition()[1] + ((Block) a).getSize()[1] / 2f};
        Button b = (Button) a;
        int slide = (Integer) field(Button.class, b, "slideStep") * ((Integer) field(Button.class, b, "scrH") / 20);
        return new float[] {b.getPosition()[0] + b.getSize()[0] / 2f, b.getPosition()[1] + slide + b.getSize()[1] / 2f};
    }

    private void fire(Actor a, InputEvent.Type type, float x, float y) {
        InputEvent e = new InputEvent();
        e.setStage(a.getStage() != null ? a.getStage() : mock(Stage.class));
        e.setType(type);
        e.setStageX(x);
        e.setStageY(y);
        a.fire(e);
    }

    /** Taps the middle of the topmost visible, on-screen button whose first caption line is text. */
    public void tap(String text) {
        List<Actor> list = actors();
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.get(i) instanceof Button && list.get(i).isVisible() && text.equals(caption((Button) list.get(i)))
                    && centre(list.get(i))[1] > 0 && centre(list.get(i))[1] < 480) {
                tap(list.get(i));
                return;
            }
        throw new AssertionError("no button " + text);
    }

    public static String caption(Button b) {
        return ((String[]) field(Button.class, b, "text"))[0];
    }

    /** Plays a move as a person does: taps the cell, then the edge button of side vec (10 up, -10 down, 1 right, -1 left). */
    public void draw(int cell, int vec) {
        tap(cells()[cell]);
        tap((Actor) screenField(vec == 10 ? "upButton" : vec == -10 ? "downButton" : vec == 1 ? "rightButton" : "leftButton"));
    }

    public Block[] cells() {
        return (Block[]) screenField("blockArray");
    }

    /** How many cells are of this type: 1 the first player's, 2 the second's. */
    public int owned(int type) {
        int n = 0;
        for (Block cell : cells())
            if (cell.getType() == type)
                n++;
        return n;
    }

    public int player() {
        return (Integer) screenField("currentPlayer");
    }

    public boolean playing() {
        return (Boolean) screenField("ifPlay");
    }

    /** Opens the main menu from a config: the logo, then the curtain opening. */
    public void toMenu(String config) throws Exception {
        writeConfig(config);
        start(new Boot(false));
        until(() -> on(MainMenuScreen.class), 400);
        frames(100);
    }

    /** A plate's text lines, top line first. */
    public static List<String> lines(Object plate) {
        List<String> lines = new ArrayList<>(java.util.Arrays.asList((String[]) field(Plate.class, plate, "text")));
        java.util.Collections.reverse(lines);
        return lines;
    }

    /** A field of the current screen. */
    public Object screenField(String name) {
        return field(boot.getScreen().getClass(), boot.getScreen(), name);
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
