/**
 * One of the seven tangram pieces: types 1 and 2 the large triangles, 3 the parallelogram, 4 the
 * medium triangle, 5 the square, 6 and 7 the small triangles. The large triangle's long side is 8
 * cells, so the seven pieces together make an 8x8 square.
 */
public final class Piece {
    /*
     * Rotations 1 and 2 of each type as rows of cell values, rotation 2 being rotation 1 turned
     * 45 degrees clockwise. A cell is 0 empty, 5 whole, or the half left by a diagonal cut: 1 upper
     * left, 2 upper right, 3 lower left, 4 lower right, so the two halves of a cell sum to 5. Where
     * a side is not a whole number of cells, the nearest whole-cell shape stands in.
     */
    private static final String[][] LARGE_TRIANGLE = new String[][]{
            {"25555551", "02555510", "00255100", "00021000"},
            {"300000", "530000", "553000", "555300", "555530", "555553"}};
    private static final String[][] SMALL_TRIANGLE = new String[][]{
            {"2551", "0210"},
            {"300", "530", "553"}};
    private static final String[][][] SHAPES = new String[][][]{
            LARGE_TRIANGLE,
            LARGE_TRIANGLE,
            {{"045551", "455510"}, {"255300", "025530", "002553"}},
            {{"255551", "025510", "002100"}, {"3000", "5300", "5530", "5553"}},
            {{"0430", "4553", "2551", "0210"}, {"555", "555", "555"}},
            SMALL_TRIANGLE,
            SMALL_TRIANGLE};
    // A half cell after a quarter turn clockwise: upper left becomes upper right, and so on.
    private static final byte[] TURNED = new byte[]{0, 2, 4, 1, 3, 5};

    public int type;
    // 0 in the tray, 1 held, 2 placed on the board.
    public int state;
    public int column;
    public int row;
    // 1-based. Odd rotations are rotation 1 and even ones rotation 2, turned by (rotation - 1) / 2
    // quarter turns.
    public int rotation;
    // 0, or 2, 8, 4, 6 for up, down, left, right while a key is held.
    public int direction;
    public int width;
    public int height;
    // [height][width] for the current rotation.
    public byte[][] cells;
    // From the top-left cell to the shape's centre, so that a turn keeps the centre in place.
    public int shiftX;
    public int shiftY;

    public Piece(int type, int column, int row) {
        this.type = type;
        reset(column, row);
    }

    public final void reset(int column, int row) {
        this.column = column;
        this.row = row;
        rotation = 1;
        direction = 0;
        applyRotation();
    }

    /**
     * Brings cells, width, height and the shifts to the current rotation. The caller moves the
     * piece so that the centre stays where it was.
     */
    public final void applyRotation() {
        String[] rows = SHAPES[type - 1][(rotation - 1) % 2];
        byte[][] shape = new byte[rows.length][rows[0].length()];
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length(); j++) {
                shape[i][j] = (byte) (rows[i].charAt(j) - '0');
            }
        }
        for (int turn = 0; turn < (rotation - 1) / 2; turn++) {
            byte[][] turned = new byte[shape[0].length][shape.length];
            for (int i = 0; i < turned.length; i++) {
                for (int j = 0; j < shape.length; j++) {
                    turned[i][j] = TURNED[shape[shape.length - 1 - j][i]];
                }
            }
            shape = turned;
        }
        cells = shape;
        height = shape.length;
        width = shape[0].length;
        shiftX = width / 2;
        shiftY = height / 2;
    }

    /**
     * Moves a held piece one cell in its direction, once a frame, and keeps it on the 25x22 board.
     */
    public final void animate() {
        switch (direction) {
            case 2:
                row--;
                break;
            case 8:
                row++;
                break;
            case 4:
                column--;
                break;
            case 6:
                column++;
                break;
        }
        column = Math.max(0, Math.min(column, 25 - width));
        row = Math.max(0, Math.min(row, 22 - height));
    }
}
