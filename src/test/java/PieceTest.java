/*
 * Drives the game with Driver key presses in mode 4 and checks pieces and the board. The tests
 * cover each piece's rotation cycle, turning about its centre and staying inside the 25 by 22
 * board, the overlap rules when placing, and picking, moving, lifting, returning and clearing from
 * the tray. Every test starts from creation(), and reads piece fields and GameScreen.board
 * directly after each press.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class PieceTest {
    /**
     * Rotation counts indexed by piece type minus 1; a piece with count n steps through rotations
     * 1 to n.
     */
    private static final int[] ROTATIONS = {8, 8, 4, 8, 2, 8, 8};

    /**
     * Each test needs a fresh game in mode 4, already playing, before its key presses reach the
     * tray.
     */
    private static Driver creation() throws Exception {
        Driver d = Driver.start().toMainMenu();
        d.startMode(4);
        d.play();
        return d;
    }

    // The shape turned by 180 degrees: each half cell becomes the other half of its cell.
    private static byte[][] halfTurn(byte[][] cells) {
        byte[][] turned = new byte[cells.length][cells[0].length];
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[0].length; j++) {
                byte v = cells[cells.length - 1 - i][cells[0].length - 1 - j];
                // Values 0 and 5 stay as they are, 1 and 4 swap, and so do 2 and 3; for example, 1
                // in the top-left corner becomes 4 in the bottom-right.
                turned[i][j] = (byte) (v == 0 || v == 5 ? v : 5 - v);
            }
        }
        return turned;
    }

    @Test
    public void everyPieceTurnsThroughItsRotationsAboutItsCentreAndStaysOnTheBoard() throws Exception {
        Driver d = creation();
        for (int slot = 0; slot < 7; slot++) {
            d.press(Driver.FIRE);
            Piece piece = d.pieces()[slot];
            // Type 3 gets 4 rotations and type 5 gets only 2.
            int count = ROTATIONS[piece.type - 1];
            assertEquals(1, piece.state);
            // Moving 4 right and 5 down first keeps the centre checks away from the board's edges.
            d.hold(Driver.RIGHT, 4);
            d.hold(Driver.DOWN, 5);
            // Slot 0 stays unused so that cells[r] holds the shape seen at rotation r.
            byte[][][] cells = new byte[count + 1][][];
            for (int r = 1; r <= count; r++) {
                cells[r] = piece.cells;
                assertEquals(piece.height, piece.cells.length);
                assertEquals(piece.width, piece.cells[0].length);
                // Centres in half cells; a side of odd length puts it half a cell off at most.
                int centreX = 2 * piece.column + piece.width;
                int centreY = 2 * piece.row + piece.height;
                d.press('3');
                // Key 3 steps forward and wraps, so for count 8, rotation 8 goes to 1.
                assertEquals(r % count + 1, piece.rotation);
                // A 3-wide piece at column 4 gives centreX 11; turned to width 2 at column 5 it
                // gives 12, still within the allowed half cell.
                assertTrue(Math.abs(centreX - 2 * piece.column - piece.width) <= 1);
                assertTrue(Math.abs(centreY - 2 * piece.row - piece.height) <= 1);
            }
            // After count steps the shape is back to the one first recorded.
            assertTrue(Arrays.deepEquals(cells[1], piece.cells));
            for (int r = 1; r <= count; r++) {
                // Four steps are half a turn, which a parallelogram or a square also makes by itself.
                assertTrue("type " + piece.type + " rotation " + r, Arrays.deepEquals(halfTurn(cells[r]), cells[count == 8 ? (r + 3) % 8 + 1 : r]));
            }
            // Key 1 steps backward, so from rotation 1 it wraps to rotation count.
            d.press('1');
            assertEquals(count, piece.rotation);
            assertTrue(Arrays.deepEquals(cells[count], piece.cells));
            // Holding far past the edges pushes the piece into the bottom-right corner, where
            // every rotation must still fit inside 25 columns and 22 rows.
            d.hold(Driver.RIGHT, 25);
            d.hold(Driver.DOWN, 22);
            for (int r = 1; r <= count; r++) {
                d.press('3');
                assertTrue(piece.column >= 0 && piece.column + piece.width <= 25);
                assertTrue(piece.row >= 0 && piece.row + piece.height <= 22);
            }
            // '*' sends the piece back to the tray, and RIGHT moves the tray cursor to the next
            // slot for the next pass.
            d.press('*', Driver.RIGHT);
        }
    }

    @Test
    public void creationLetsPiecesOverlapOnlyWhereTwoHalvesMakeACell() throws Exception {
        Driver d = creation();
        GameScreen game = TangramCanvas.game;
        // The two large triangles meet along a diagonal, half a cell each.
        d.place(1, 1, 5, 5);
        d.place(2, 7, 5, 5);
        // State 2 means the second triangle was placed although it shares cells with the first;
        // where the halves meet, the board holds 5, a full cell.
        assertEquals(2, d.pieces()[Driver.slot(2)].state);
        assertEquals(5, game.board[5][5]);
        assertEquals(5, game.board[8][8]);
        d.place(5, 1, 6, 5);
        Piece square = d.pieces()[Driver.slot(5)];
        // The square laid over those filled cells is refused and stays in state 1 until it is
        // moved clear.
        assertEquals(1, square.state);
        d.hold(Driver.RIGHT, 10);
        d.press(Driver.FIRE);
        assertEquals(2, square.state);
    }

    @Test
    public void trayCursorWrapsAndPiecesArePickedMovedReturnedLiftedAndCleared() throws Exception {
        Driver d = creation();
        GameScreen game = TangramCanvas.game;
        // LEFT from slot 0 wraps round to slot 6.
        d.press(Driver.LEFT);
        assertEquals(6, Driver.field(game, "activePieceIndex"));
        d.press(Driver.RIGHT, Driver.FIRE);
        Piece piece = d.pieces()[0];
        assertEquals(1, piece.state);
        // A picked piece starts at column 8, row 6, and each RIGHT moves it one column.
        assertEquals(8, piece.column);
        assertEquals(6, piece.row);
        d.hold(Driver.RIGHT, 3);
        assertEquals(11, piece.column);
        d.hold(Driver.RIGHT, 30);
        // Movement stops at the right edge, leaving column plus width at 25.
        assertEquals(25 - piece.width, piece.column);
        d.press(Driver.FIRE);
        assertEquals(2, piece.state);
        // Placing writes 5 into the board cells the piece covers, here row 6, column 18.
        assertEquals(5, game.board[6][18]);
        // 5 on a placed piece lifts it off the board.
        d.press(Driver.FIRE);
        assertEquals(1, piece.state);
        assertEquals(0, game.board[6][18]);
        // '*' returns the held piece to the tray, state 0.
        d.press('*');
        assertEquals(0, d.pieces()[0].state);
        d.place(4, 2, 0, 0);
        d.place(6, 1, 10, 10);
        // '#' puts every piece back to state 0 and zeroes all 25 cells of each board row.
        d.press('#');
        for (int i = 0; i < 7; i++) {
            assertEquals(0, d.pieces()[i].state);
        }
        for (byte[] row : game.board) {
            assertTrue(Arrays.equals(new byte[25], row));
        }
    }
}
