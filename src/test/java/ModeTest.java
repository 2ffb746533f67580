/*
 * Plays whole rounds of the four game modes through Driver, solving each stage with the placements
 * in solutions.txt and checking the round's state, score and saved records. The tests set
 * GameScreen's lastTickTime to steer the clock: CLOCK_STOPPED before solving keeps the seconds
 * still, and 0 before a frame lets one second pass in that frame. The round states seen here are
 * 41 while a round is played, 45 in the pause menu, and 47 once a round ends, or, from the pause
 * menu, the question before Main Menu.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class ModeTest {
    // Seconds do not pass while the test places the pieces.
    private static final long CLOCK_STOPPED = Long.MAX_VALUE / 2;

    /**
     * Each test starts again from the main menu and picks item 1 to 4 of the mode menu.
     */
    private static Driver mode(int item) throws Exception {
        Driver d = Driver.start().toMainMenu();
        d.startMode(item);
        return d;
    }

    @Test
    public void arcadeOpensTheNextWorldAfterTenPuzzlesAndKeepsItAfterARestart() throws Exception {
        // Cleared records leave only world 1 open, which the first presses on the world screen
        // check.
        MenuTest.clearRecords();
        Driver d = mode(1);
        d.until(6);
        d.press(Driver.RIGHT, Driver.FIRE);
        assertFalse("world 2 is locked", d.canvas.gridOpen);
        d.press(Driver.LEFT, Driver.FIRE);
        assertTrue(d.canvas.gridOpen);
        for (int puzzle = 1; puzzle <= 10; puzzle++) {
            // The grid cursor starts on puzzle 1 each time, so puzzle - 1 presses of right reach
            // the next puzzle, as the stageNumber check confirms.
            for (int i = 1; i < puzzle; i++) {
                d.press(Driver.RIGHT);
            }
            d.press(Driver.FIRE);
            GameScreen game = d.play();
            assertEquals(puzzle, Driver.field(game, "stageNumber"));
            if (puzzle == 1) {
                // A placed piece lifted again leaves the silhouette as it was.
                byte[][] board = new byte[22][];
                for (int i = 0; i < 22; i++) {
                    board[i] = game.board[i].clone();
                }
                // Type 1 at rotation 5 is dropped at column 8, row 11, then lifted again; the
                // board must then equal the copy.
                d.place(1, 5, 8, 11);
                d.press(Driver.FIRE, '*');
                assertArrayEquals(board, game.board);
            }
            d.solve();
            assertEquals(47, game.currentState);
            if (puzzle < 10) {
                d.press(Driver.FIRE);
                d.until(6);
                assertTrue(d.canvas.gridOpen);
                // Each solved puzzle sets its entry in bonusEarned to 1.
                assertEquals(1, d.canvas.bonusEarned[puzzle - 1]);
            }
        }
        d.press(Driver.RIGHT, Driver.FIRE);
        d.until(-4);
        // After ten puzzles world 1 has 2 in starsPerLevel and world 2 has 1, which the next start
        // reads back with a total score of 10.
        assertEquals(2, d.canvas.starsPerLevel[0]);
        assertEquals(1, d.canvas.starsPerLevel[1]);

        Driver again = Driver.start();
        again.until(1);
        assertEquals(1, again.canvas.starsPerLevel[1]);
        assertEquals(10, again.canvas.totalScore);
    }

    @Test
    public void timeChallengeScoresTheSecondsLeftMovesOnAndFailsAtZero() throws Exception {
        Driver d = mode(2);
        GameScreen game = d.play();
        assertEquals(1, game.worldNumber);
        // World 1 starts with LevelData's 180 seconds; with the clock stopped they stay 180 and
        // the score is 180 * 5 = 900.
        assertEquals(LevelData.timeLimits[0], Driver.field(game, "timerSeconds"));
        game.lastTickTime = CLOCK_STOPPED;
        d.solve();
        assertEquals(47, game.currentState);
        assertEquals(LevelData.timeLimits[0] * 5, game.score);
        d.press(Driver.FIRE);
        // Thirty frames after select bring the round of world 2.
        d.frames(30);
        assertEquals(41, game.currentState);
        assertEquals(2, game.worldNumber);

        // A drop off the silhouette leaves the piece held.
        d.press(Driver.FIRE);
        // Left for 25 frames and up for 22 drive the piece to column 0, row 0, the clamped corner
        // of the 25x22 board, which is off the silhouette here.
        d.hold(Driver.LEFT, 25);
        d.hold(Driver.UP, 22);
        d.press(Driver.FIRE);
        assertEquals(1, d.pieces()[0].state);

        // Each frame with lastTickTime 0 takes one second, so world 2's 170 seconds run out within
        // 171 frames.
        for (int i = 0; i <= LevelData.timeLimits[1] && !(Boolean) Driver.field(game, "timeUp"); i++) {
            game.lastTickTime = 0;
            d.frame();
        }
        assertTrue((Boolean) Driver.field(game, "timeUp"));
        game.lastTickTime = 0;
        d.frames(2);
        // Two frames after time is up the round ends, and the next round is world 2 again with its
        // 170 seconds.
        assertEquals(47, game.currentState);
        d.press(Driver.FIRE);
        d.frames(30);
        assertEquals(41, game.currentState);
        assertEquals(2, game.worldNumber);
        assertEquals(LevelData.timeLimits[1], Driver.field(game, "timerSeconds"));

        // Main Menu from the pause menu keeps the world and the score.
        d.press(Driver.LEFT_SOFT, Driver.DOWN, Driver.FIRE, Driver.FIRE);
        d.until(-4);
        // Record 3 holds the world and then the score, as two ints.
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(d.canvas.readRecord("tangram", 3)));
        assertEquals(2, record.readInt());
        assertEquals(LevelData.timeLimits[0] * 5, record.readInt());
    }

    @Test
    public void timeChallengeThroughTenWorldsEndsInNameEntryAndTheScoreBoard() throws Exception {
        MenuTest.clearRecords();
        Driver d = mode(2);
        GameScreen game = d.play();
        int score = 0;
        for (int world = 1; world <= 10; world++) {
            game.lastTickTime = CLOCK_STOPPED;
            d.solve();
            // The test expects world w to add its time limit times 5 times w: world 1 gives 180 *
            // 5 * 1 = 900, world 2 gives 170 * 5 * 2 = 1700.
            score += LevelData.timeLimits[world - 1] * 5 * world;
            if (world < 10) {
                d.press(Driver.FIRE);
                d.frames(30);
            }
        }
        // After world 10 the game goes to name entry, mode 10, with the total as the top score.
        d.until(10);
        assertEquals(score, d.canvas.highScores[0]);
        // 2 runs through a, b, c; 4 takes the last letter back; 8 starts at t.
        d.press('2', '2', Driver.FIRE, Driver.LEFT, '2', '2', '2', Driver.FIRE, '8', Driver.LEFT_SOFT);
        // The left soft key saves the name and opens the score board, mode 7; name and score come
        // back on the next start.
        d.until(7);
        assertEquals("at", ((String[]) Driver.field(d.canvas, "highScoreNames"))[0]);

        Driver again = Driver.start();
        again.until(1);
        assertEquals(score, again.canvas.highScores[0]);
        assertEquals("at", ((String[]) Driver.field(again.canvas, "highScoreNames"))[0]);
    }

    @Test
    public void randomCountsUpAndBringsAnotherRandomPuzzle() throws Exception {
        Driver d = mode(3);
        GameScreen game = d.play();
        // Random mode runs its rounds with gameMode 1.
        assertEquals(1, game.gameMode);
        game.lastTickTime = 0;
        d.frame();
        // The timer counts up here: one frame with lastTickTime 0 takes it from 0 to 1.
        assertEquals(1, Driver.field(game, "timerSeconds"));
        game.lastTickTime = CLOCK_STOPPED;
        d.solve();
        assertEquals(47, game.currentState);
        d.press(Driver.FIRE);
        d.frames(30);
        assertEquals(41, game.currentState);
        // With the next puzzle the first piece is back in the tray, state 0, and solve finds the
        // new stage in solutions.txt.
        assertEquals(0, d.pieces()[0].state);
        d.solve();
        assertEquals(47, game.currentState);
    }

    @Test
    public void pauseMenuResumesOpensOptionAndHelpAndAsksBeforeTheMainMenu() throws Exception {
        Driver d = mode(4);
        d.until(-5);
        d.frames(2);
        // The mode's intro scrolls until select dismisses it.
        d.press(Driver.DOWN);
        // Down scrolls the intro to its second line before play dismisses it; Creation's entry,
        // introShown[3], is then false.
        assertEquals(1, d.canvas.textLine);
        GameScreen game = d.play();
        assertFalse(((boolean[]) Driver.field(game, "introShown"))[3]);
        SoundManager sound = TangramCanvas.sound;
        assertEquals(1, sound.queue[0]);
        // Opening the pause menu stops the music, and Resume, item 1, queues track 1 again with
        // endless loops.
        d.press(Driver.LEFT_SOFT);
        assertEquals(45, game.currentState);
        assertEquals(-1, sound.queue[0]);
        // The pause menu has four items, so up from the first wraps to 4.
        d.press(Driver.UP);
        assertEquals(4, d.canvas.cursor);
        d.press(Driver.DOWN, Driver.FIRE);
        assertEquals(41, game.currentState);
        assertEquals(1, sound.queue[0]);
        assertEquals(-1, sound.queue[1]);

        // Option (item 3) and Help (item 4) open over the round and go back to the pause menu.
        d.press(Driver.LEFT_SOFT);
        // Each pass starts on the pause menu's item 1, so item - 1 downs reach Option or Help;
        // right soft goes back to mode -5, still paused.
        for (int item = 3; item <= 4; item++) {
            for (int i = 1; i < item; i++) {
                d.press(Driver.DOWN);
            }
            d.press(Driver.FIRE);
            d.until(item == 3 ? 2 : 4);
            d.frames(8);
            d.press(Driver.RIGHT_SOFT);
            d.until(-5);
            d.frames(2);
            assertEquals(45, game.currentState);
        }

        // The cursor is back on item 1, so one down reaches Main Menu and its question, state 47;
        // right and select answer No and return to the pause menu.
        d.press(Driver.DOWN, Driver.FIRE);
        assertEquals(47, game.currentState);
        d.press(Driver.RIGHT, Driver.FIRE);
        assertEquals(45, game.currentState);
        d.press(Driver.DOWN, Driver.FIRE, Driver.FIRE);
        d.until(-4);
    }

    @Test
    public void interruptionShowsPressLeftSoftkeyUntilTheLeftSoftKeyResumesTheMusic() throws Exception {
        // Hidden on the language menu, before there is a language for the pause text.
        Driver d = Driver.start();
        d.until(1);
        // The frames that follow are painted after this hide and show, and Driver turns any failed
        // paint into a test failure.
        d.canvas.hideNotify();
        d.canvas.showNotify();
        d.toMainMenu().startMode(4);
        d.play();
        SoundManager sound = TangramCanvas.sound;
        assertNotNull(Driver.field(sound, "playing"));
        // hideNotify sets pauseState 52 and stops the player but keeps queue, so track 1 is still
        // the one to resume.
        d.canvas.hideNotify();
        assertEquals(52, TangramCanvas.pauseState);
        assertNull(Driver.field(sound, "playing"));
        assertEquals(1, sound.queue[0]);
        d.canvas.showNotify();
        // Select leaves the pause in place; only the left soft key clears it and starts the queued
        // track again.
        d.press(Driver.FIRE);
        assertEquals(52, TangramCanvas.pauseState);
        d.press(Driver.LEFT_SOFT);
        assertEquals(0, TangramCanvas.pauseState);
        assertNotNull(Driver.field(sound, "playing"));
    }
}
