/*
 * Drives the MIDlet through its menus with Driver, pressing raw key codes that KeyMapper turns
 * into the game's own and reading the canvas's fields between frames. Records are kept in memory
 * across starts in one run, so a test checks that a choice is kept by calling Driver.start again
 * and reading what the new canvas loaded. Tests that need a first start call clearRecords before
 * anything else.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    /**
     * Deleting the "tangram" store makes the next start behave as a first start;
     * RecordStore.deleteRecordStore throws when there is no such store, which the catch takes as
     * nothing to delete.
     */
    static void clearRecords() {
        try {
            RecordStore.deleteRecordStore("tangram");
        } catch (Exception e) {
            // none saved yet
        }
    }

    @Test
    public void startRunsLogoLoadingLanguageAndKeepsTheSoundChoice() throws Exception {
        clearRecords();
        Driver d = Driver.start();
        d.frame();
        // The first frame is in mode -2, and the frames lead through mode -3 to mode 1, by which
        // time loadPercent has reached 100.
        assertEquals(-2, TangramCanvas.mode);
        d.until(-3);
        d.until(1);
        assertEquals(100, d.canvas.loadPercent);
        d.press(Driver.UP);
        // The cursor starts on the first of five entries and wraps, so up gives 5; down twice then
        // goes 5, 1, 2, and select makes language 2.
        assertEquals(5, d.canvas.cursor);
        d.press(Driver.DOWN, Driver.DOWN);
        d.press(Driver.FIRE);
        d.until(9);
        assertEquals(2, d.canvas.language);
        // Each line of the message shown in mode 9 must fit 100 px of the small font.
        for (String line : (String[]) Driver.field(d.canvas, "messageLines")) {
            assertTrue(line, d.canvas.smallFont.stringWidth(line) <= 100);
        }
        d.press(Driver.RIGHT, Driver.FIRE);
        d.until(8);
        // Pressing '7' here instead of the '1' that toMainMenu presses leads the next start to
        // read volume 0 with the music off.
        assertEquals(0, d.canvas.readRecord("tangram", 1)[0]);
        // queue[0] at -1 means no track is waiting to be resumed.
        assertEquals(-1, TangramCanvas.sound.queue[0]);
        d.press('7');
        d.until(-4);

        Driver again = Driver.start();
        again.until(1);
        assertEquals(0, again.canvas.musicVolume);
        assertFalse(again.canvas.musicActive);
    }

    @Test
    public void resumeAfterPauseKeepsTheOneLoopRunning() throws Exception {
        // launch leaves Main's own loop thread running, so this test waits in real time, up to 100
        // sleeps of 50 ms, for mode 1.
        Driver d = Driver.launch();
        TangramCanvas canvas = d.canvas;
        for (int i = 0; i < 100 && TangramCanvas.mode != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, TangramCanvas.mode);
        canvas.keyPressed(Driver.FIRE);
        // pauseApp reaches the canvas's hideNotify, which sets the static pauseState to 52.
        d.midlet.pauseApp();
        assertEquals(52, TangramCanvas.pauseState);
        // The paused loop spins until the resume.
        Thread.sleep(500);
        // The resume goes through startApp's second branch and showNotify; frameCounter moving
        // within half a second shows the loop runs again on the same canvas.
        d.midlet.startApp();
        int frame = TangramCanvas.frameCounter;
        Thread.sleep(500);
        assertTrue("the loop runs again", TangramCanvas.frameCounter != frame);
        assertSame(canvas, d.midlet.canvas);
        // The left soft key takes the canvas out of the pause; after stopLoop no thread may still
        // be running in TangramCanvas, which would show a second loop.
        canvas.keyPressed(Driver.LEFT_SOFT);
        d.stopLoop();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement element : thread.getStackTrace()) {
                assertFalse("a second game loop", element.getClassName().equals("TangramCanvas"));
            }
        }
    }

    @Test
    public void mainMenuShowsSevenItemsFourAtATimeAndWraps() throws Exception {
        Driver d = Driver.start().toMainMenu();
        d.press(Driver.UP);
        // Up from the first of seven items wraps to 7, and offset 4 shows items 4 to 7; down wraps
        // to 1 with offset 1, and four downs reach 5 with offset 2, the last of rows 2 to 5.
        assertEquals(7, d.canvas.cursor);
        assertEquals(4, Driver.field(d.canvas, "scrollOffset"));
        d.press(Driver.DOWN);
        assertEquals(1, d.canvas.cursor);
        assertEquals(1, Driver.field(d.canvas, "scrollOffset"));
        d.press(Driver.DOWN, Driver.DOWN, Driver.DOWN, Driver.DOWN);
        assertEquals(5, d.canvas.cursor);
        assertEquals(2, Driver.field(d.canvas, "scrollOffset"));
    }

    @Test
    public void everyMainMenuItemOpensItsScreenAndTheRightSoftKeyComesBack() throws Exception {
        Driver d = Driver.start().toMainMenu();
        // Item 1 opens mode 5 and comes back on the right soft key; items 2 to 6 then each open
        // the mode at their index in modes.
        d.press(Driver.FIRE);
        d.until(5);
        d.frames(13);
        d.press(Driver.RIGHT_SOFT);
        d.until(-4);
        // Score Board, Option, Help, About, Get More Games
        int[] modes = {7, 2, 4, 3, 12};
        for (int item = 2; item <= 6; item++) {
            // After each return the menu needs 13 frames before it takes keys, and each screen 8
            // before it does.
            d.frames(13);
            for (int i = 1; i < item; i++) {
                d.press(Driver.DOWN);
            }
            d.press(Driver.FIRE);
            d.until(modes[item - 2]);
            d.frames(8);
            d.press(Driver.RIGHT_SOFT);
            d.until(-4);
        }
    }

    @Test
    public void exitClosesTheMidletOnYesAndReturnsOnNo() throws Exception {
        Driver d = Driver.start().toMainMenu();
        // Up from item 1 wraps to the last item, Exit, in mode -7; right then select goes back to
        // the menu, so right picks No.
        d.press(Driver.UP, Driver.FIRE);
        d.until(-7);
        d.press(Driver.RIGHT, Driver.FIRE);
        d.until(-4);
        d.frames(13);
        d.press(Driver.UP, Driver.FIRE);
        d.until(-7);
        // After select on Yes the MIDlet's context is still there for 9 frames; on the tenth the
        // game is gone and so is the context.
        d.canvas.keyPressed(Driver.FIRE);
        d.frames(9);
        assertNotNull(MIDletBridge.getMIDletContext(d.midlet));
        d.frame();
        assertNull(TangramCanvas.game);
        assertNull(MIDletBridge.getMIDletContext(d.midlet));
    }

    @Test
    public void helpShowsItsWholeTextWrappedToTheBandAndScrollsRound() throws Exception {
        Driver d = Driver.start().toMainMenu();
        // Three downs from item 1 reach item 4, Help.
        d.press(Driver.DOWN, Driver.DOWN, Driver.DOWN, Driver.FIRE);
        d.until(4);
        String text = LocalizedStrings.introductionTexts[0];
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Wrapping the same text in the same font to 96 px must give the panel's own line count.
        String[] lines = TextPanel.wrapText(text, 96, font);
        assertEquals(lines.length, d.canvas.textRenderer.getLineCount());
        assertEquals("Game introduction:", lines[0]);
        assertEquals("", lines[1]);
        StringBuffer joined = new StringBuffer();
        for (String line : lines) {
            assertTrue(line, font.stringWidth(line) <= 96);
            joined.append(line);
        }
        // The lines joined without spaces and "/n" marks must give back the whole text, so
        // wrapping loses no word.
        assertEquals(text.replace("/n", "").replace(" ", ""), joined.toString().replace(" ", ""));
        d.press(Driver.UP);
        // textLine wraps: up from the first line goes to the last, and down twice from there gives
        // 0 and then 1.
        assertEquals(lines.length - 1, d.canvas.textLine);
        d.press(Driver.DOWN, Driver.DOWN);
        assertEquals(1, d.canvas.textLine);
        d.press(Driver.RIGHT_SOFT);
        d.until(-4);
    }

    @Test
    public void optionSetsTheVolumeBetweenZeroAndFiveAndKeepsIt() throws Exception {
        Driver d = Driver.start().toMainMenu();
        // Two downs reach item 3, Option.
        d.press(Driver.DOWN, Driver.DOWN, Driver.FIRE);
        d.until(2);
        d.frames(8);
        // Seven presses each way show the volume held at 0 and then at 5.
        for (int i = 0; i < 7; i++) {
            d.press(Driver.LEFT);
        }
        assertEquals(0, d.canvas.musicVolume);
        for (int i = 0; i < 7; i++) {
            d.press(Driver.RIGHT);
        }
        assertEquals(5, d.canvas.musicVolume);
        d.press(Driver.LEFT, Driver.RIGHT_SOFT);
        d.until(-4);
        // One left from 5 leaves 4, which SoundManager keeps as level 4 * 20 = 80; track 1 is
        // queued with -1, the media API's endless loop count.
        assertEquals(80, Driver.field(TangramCanvas.sound, "level"));
        assertEquals(1, TangramCanvas.sound.queue[0]);
        assertEquals(-1, TangramCanvas.sound.queue[1]);

        Driver again = Driver.start();
        again.until(1);
        // The next start reads volume 4 back from the records.
        assertEquals(4, again.canvas.musicVolume);
    }
}
