import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs the MIDlet in MicroEmulator, headless, with records kept in memory for the whole test run,
 * so a second start finds what the first one saved. Main starts the canvas's own loop; the driver
 * stops it and runs the same frame steps itself, one at a time.
 */
final class Driver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static Common emulator;
    private static boolean paintFailed;

    final Main midlet;
    final TangramCanvas canvas;
    private final Graphics screen = Image.createImage(128, 160).getGraphics();

    private Driver(Main midlet) {
        this.midlet = midlet;
        this.canvas = midlet.canvas;
    }

    /** A new start of the MIDlet, stepped by the driver, with the records of the starts before. */
    static Driver start() throws Exception {
        Driver driver = launch();
        driver.stopLoop();
        return driver;
    }

    /** A new start of the MIDlet with its own loop running, as a player starts it. */
    static Driver launch() throws Exception {
        if (emulator == null) {
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            emulator = (Common) field.get(new Headless());
            emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system", "Main")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
            // The canvas reports a failed paint on standard output and goes on; a test must not.
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    out.write(b);
                }
            }, true) {
                public void println(String line) {
                    paintFailed |= line.startsWith("paint mode err");
                    super.println(line);
                }
            });
        }
        emulator.initMIDlet(true);
        // The canvas of the start before was hidden by this one and left the static pause flag
        // set, which a new VM would not have.
        TangramCanvas.pauseState = 0;
        return new Driver((Main) MIDletBridge.getCurrentMIDlet());
    }

    void stopLoop() throws InterruptedException {
        canvas.running = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement element : thread.getStackTrace()) {
                if (element.getClassName().equals("TangramCanvas") && element.getMethodName().equals("run")) {
                    thread.join(5000);
                }
            }
        }
    }

    /** One pass of TangramCanvas.run's loop. */
    void frame() {
        canvas.releaseResources();
        canvas.changeMode();
        canvas.update();
        canvas.paint(screen);
        if (paintFailed) {
            paintFailed = false;
            throw new AssertionError("paint failed in mode " + TangramCanvas.mode);
        }
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Presses and releases a raw key, then runs two frames. */
    void press(int... keys) {
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
            frames(2);
        }
    }

    /** Holds a raw key down for a number of frames. */
    void hold(int key, int count) {
        canvas.keyPressed(key);
        frames(count);
        canvas.keyReleased(key);
    }

    /** Runs frames until the mode is reached, at most 200. */
    void until(int mode) {
        for (int i = 0; i < 200 && TangramCanvas.mode != mode; i++) {
            frame();
        }
        if (TangramCanvas.mode != mode) {
            throw new AssertionError("mode " + TangramCanvas.mode + " instead of " + mode);
        }
    }

    /** From the first frame to the main menu, as a player goes: English, sound on, any key. */
    Driver toMainMenu() {
        until(1);
        press(FIRE);
        until(9);
        press(FIRE);
        until(8);
        press('1');
        until(-4);
        // The menu takes keys once its panels have opened.
        frames(13);
        return this;
    }

    /** From the main menu into a game mode, 1 Arcade, 2 Time Challenge, 3 Random, 4 Creation. */
    void startMode(int item) {
        press(FIRE);
        until(5);
        frames(13);
        for (int i = 1; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Waits for the round to start and dismisses the mode's intro where it is shown. */
    GameScreen play() {
        until(-5);
        frames(2);
        if (((boolean[]) field(TangramCanvas.game, "introShown"))[TangramCanvas.game.gameMode - 1]) {
            press(FIRE);
        }
        return TangramCanvas.game;
    }

    Piece[] pieces() {
        return (Piece[]) field(TangramCanvas.game, "pieces");
    }

    /** The tray slot of each piece type. */
    static int slot(int type) {
        return "1475632".indexOf('0' + type);
    }

    /**
     * Takes a piece from the tray with the keys, turns it to the rotation, moves it to the
     * column and row and drops it.
     */
    void place(int type, int rotation, int column, int row) {
        for (int i = 0; i < 7 && (Integer) field(TangramCanvas.game, "activePieceIndex") != slot(type); i++) {
            press(RIGHT);
        }
        press(FIRE);
        for (int i = 1; i < rotation; i++) {
            press('3');
        }
        hold(LEFT, 25);
        hold(UP, 22);
        hold(RIGHT, column);
        hold(DOWN, row);
        press(FIRE);
    }

    /** Places all seven pieces where the test data says they fill the stage loaded now. */
    void solve() throws IOException {
        GameScreen game = TangramCanvas.game;
        int stage = (game.worldNumber - 1) * 20 + (Integer) field(game, "stageNumber");
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("solutions.txt")));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.split(" ");
            if (parts[0].equals(String.valueOf(stage))) {
                for (int i = 1; i < parts.length; i++) {
                    String[] p = parts[i].split(",");
                    place(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                }
            }
        }
        in.close();
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
