/*
 * Runs one play screen of a seven-piece puzzle on a 128x160 display, through a byte state machine:
 * 41 play, 45 pause menu, 47 dialog, 48 retry curtain, 49 curtain close and 52 next level. Key
 * handlers and updatePlay request states by writing nextState. applyPendingState then does the
 * entry work once and moves the old state into previousState, which the dialog reads to choose its
 * form. Pieces are picked from a tray, moved and rotated over a 22x25 byte board loaded from a
 * .sce resource, and dropped by adding their cell values into it. A level is solved when all seven
 * are placed and every target cell reaches 6. Board drawing uses 3-pixel cells with origin (23,24)
 * inside a 20-pixel vertical translate.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {
    public TangramCanvas canvas;
    /**
     * State left by the last transition; 45 here makes the dialog a quit prompt and sends a No
     * back to the pause menu.
     */
    public byte previousState;
    /**
     * Requested state; applyPendingState acts on it only when it differs from currentState.
     */
    public byte nextState;
    public byte currentState;
    /**
     * State entered after the curtain closes: 48 replays a timed-out round, 52 moves on after a
     * solved level.
     */
    private byte afterState;
    /**
     * Board cells, 22 rows by 25 columns. Loaded values mark targets, placing a piece adds its
     * cell values and removing subtracts them, so a cell at 6 counts as filled.
     */
    public byte[][] board;
    /**
     * Tray slot 0 to 6 under the cursor; it also indexes the held piece, since the cursor cannot
     * move while pieceGrabState is 1.
     */
    private int activePieceIndex;
    private String[] menuItems;
    private int menuItemCount;
    /**
     * 1-based stage within the world; with worldNumber it picks the resource file, and in mode 3
     * it indexes bonusEarned.
     */
    private int stageNumber;
    public int worldNumber;
    /**
     * Mode 1 to 4 indexes introShown; as used below, 2 counts down and scores, 3 tracks stars, 4
     * has an empty board with no goal.
     */
    public byte gameMode;
    /**
     * Stage files are numbered (worldNumber - 1) * 20 + stageNumber.
     */
    private static byte stagesPerWorld = 20;
    private Piece[] pieces;
    /**
     * 0 while the cursor moves across the tray, 1 while a piece is held and the direction keys
     * steer it.
     */
    private byte pieceGrabState;
    /**
     * Set by the drop key when the held piece fits; updatePlay performs the drop on its next run,
     * so a drop waits while play is paused or the intro shows.
     */
    private boolean pieceDropPending = false;
    /**
     * Pieces on the board (state 2); a level can only finish at 7.
     */
    private byte placedCount;
    /**
     * Non-zero cells in the last loaded board; static, so it is shared by every GameScreen and
     * overwritten by each loadBoard.
     */
    public static int totalTargets;
    /**
     * Board cells brought to exactly 6, kept in step by placePiece and removePiece.
     */
    private int targetsFilled;
    private boolean levelComplete;
    public int score;
    /**
     * Elapsed seconds capped at 5999 in untimed modes, or seconds left in mode 2.
     */
    private int timerSeconds;
    public int levelTimeLimit;
    /**
     * Time of the last one-second tick, also the start of the three-second time-up pause.
     */
    public long lastTickTime;
    /**
     * Set when the mode 2 countdown reaches zero; blocks play keys and shows the failure message
     * until updatePlay clears it.
     */
    private boolean timeUp;
    /**
     * Tray image position of each of the seven slots, drawn under a 25-pixel translate.
     */
    private byte[][] pieceSlotPositions = {{8, 102}, {29, 102}, {40, 102}, {57, 102}, {73, 102}, {79, 102}, {102, 102}};
    /**
     * Width of each tray image frame; the clip shows one frame, and a taken piece shows the part
     * of its image one width further right.
     */
    private byte[] pieceWidths = {18, 14, 11, 11, 11, 21, 18};
    /**
     * X of the slot cursor image for each tray slot.
     */
    private byte[] slotX = {16, 30, 43, 58, 73, 88, 103};
    /**
     * Eight offsets tracing a diamond of radius 2, stepped by frameCounter % 8 to wobble the
     * selected tray piece.
     */
    private byte[][] wobbleOffsets = {{-2, 0}, {-1, -1}, {0, -2}, {1, -1}, {2, 0}, {1, 1}, {0, 2}, {-1, 1}};
    /**
     * Piece type for each tray slot; types are 1-based indexes into LevelData.pieceSizes and
     * banImages.
     */
    private byte[] pieceTypes = {1, 4, 7, 5, 6, 3, 2};
    /**
     * Frames since the last reset; curtain steps and the frame-12 hand-off in updateCurtainClose
     * count from it.
     */
    private int frameCounter;
    /**
     * Y of the curtain edge in the board's translated space: 90 is fully open, 27 closed after
     * nine steps of 7.
     */
    private int curtainY;
    public int itemCount;
    public int[][] itemPositions;
    /**
     * First entry of canvas.highScores, shown in mode 2.
     */
    private int topScore;
    /**
     * One flag per mode, true until the intro text is dismissed; while true the timer, drops and
     * moves of that mode's round are frozen.
     */
    private boolean[] introShown = {true, true, true, true};

    public GameScreen(final TangramCanvas canvas) {
        this.canvas = canvas;
        this.previousState = -1;
        this.currentState = -1;
        // Starting with nextState 41 makes the first applyPendingState run startRound.
        this.nextState = 41;
        this.pieces = new Piece[7];
        // Each slot gets its own Piece with the same constructor arguments that the reset keys use
        // later.
        for (int i = 0; i < 7; ++i) {
            this.pieces[i] = new Piece(this.pieceTypes[i], 8, 6);
        }
    }

    // Enters the requested state once when it differs from the current one.
    public final void applyPendingState() {
        if (this.nextState == this.currentState) {
            return;
        }
        // Only these states have entry work. After the switch the old state moves into
        // previousState, which drawDialog and handleDialogKey read.
        switch (this.nextState) {
            case 41: {
                this.startRound();
                break;
            }
            case 45: {
                this.openPauseMenu();
                break;
            }
            case 47: {
                this.canvas.cursor = 1;
                this.canvas.clearHints();
                this.canvas.showHint(1);
                break;
            }
            case 48: {
                this.frameCounter = 0;
                this.resetRound();
                // Time-up retry: a fresh timer and a random stage 1 to 10 of the same world.
                this.loadStage(Math.abs(TangramCanvas.random.nextInt()) % 10 + 1);
                break;
            }
            case 49: {
                this.canvas.clearHints();
                this.canvas.showHint(3);
                this.frameCounter = 0;
                break;
            }
            case 52: {
                this.frameCounter = 0;
                // Solved level: nextLevel chooses the stage and reloads the board.
                this.nextLevel();
                break;
            }
            default:
                break;
        }
        // startRound sets currentState to 0 before this point, so after entering 41 previousState
        // holds 0.
        this.previousState = this.currentState;
        this.currentState = this.nextState;
    }

    public final void update() {
        // The wrap keeps the counter positive; the % 8 and % 2 animations only need it to keep
        // counting.
        ++this.frameCounter;
        if (this.frameCounter > 65534) {
            this.frameCounter = 0;
        }
        switch (this.currentState) {
            case 41: {
                if (this.canvas.roundPaused) {
                    return;
                }
                this.updatePlay();
                return;
            }
            case 48: {
                // Retry curtain: frame 1 stops the sound, frames 1 to 9 raise curtainY by 7 each
                // (27 back to 90), then the music restarts if volume is on.
                if (this.frameCounter == 1) {
                    TangramCanvas.sound.stop();
                }
                if (this.frameCounter < 10) {
                    this.curtainY += 7;
                    return;
                }
                if (this.canvas.musicVolume > 0) {
                    TangramCanvas.sound.play(1, -1);
                }
                // Both states are set straight to 41, so applyPendingState sees no change and does
                // not call startRound, which would reset the score, curtain and intro.
                this.currentState = 41;
                this.nextState = 41;
                break;
            }
            case 49: {
                this.updateCurtainClose();
                return;
            }
            case 52: {
                // The next-level curtain opens the same way but does not stop the sound first.
                if (this.frameCounter < 10) {
                    this.curtainY += 7;
                    return;
                }
                if (this.canvas.musicVolume > 0) {
                    TangramCanvas.sound.play(1, -1);
                }
                this.currentState = 41;
                this.nextState = 41;
                return;
            }
            default:
                break;
        }
    }

    public final void paint(final Graphics g) {
        // Every play-related state draws the playfield first; the pause menu and dialog are drawn
        // over it.
        switch (this.currentState) {
            case 41:
            case 45:
            case 47:
            case 48:
            case 49:
            case 52: {
                this.drawPlayfield(g);
                if (this.timeUp) {
                    g.setClip(0, 0, 128, 160);
                    this.canvas.drawBox(g, 8, 40, 112, 45, 2500134, 0);
                    g.setColor(12566463);
                    // Language 5 draws its failure message as two literal lines; the others read
                    // youFailedMessage by language - 1.
                    if (this.canvas.language == 5) {
                        g.drawString("Siete venuto", 64, 45, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("a mancare", 64, 65, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawString(LocalizedStrings.youFailedMessage[this.canvas.language - 1], 64, 57, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                if (this.currentState == 45) {
                    this.drawPauseMenu(g);
                    return;
                }
                if (this.currentState == 47) {
                    this.drawDialog(g);
                    return;
                }
            }
            default: {}
        }
    }

    public final void keyPressed(final int key) {
        // Keys are ignored in the curtain states 48, 49 and 52.
        switch (this.currentState) {
            case 41: {
                this.handlePlayKey(key);
                return;
            }
            case 45: {
                this.handlePauseKey(key);
                return;
            }
            case 47: {
                this.handleDialogKey(key);
                break;
            }
            default:
                break;
        }
    }

    public final void keyReleased(final int key) {
        switch (this.currentState) {
            case 41: {
                this.handlePlayKeyRelease(key);
                break;
            }
            default:
                break;
        }
    }

    public final void startRound() {
        this.canvas.showHint(3);
        // State 0 is a placeholder; applyPendingState overwrites currentState right after this
        // returns.
        this.previousState = 0;
        this.currentState = 0;
        this.frameCounter = 0;
        // 90 is the fully open curtain position.
        this.curtainY = 90;
        this.resetRound();
        // The score carries over while canvas.menuOpen is set.
        if (!this.canvas.menuOpen) {
            this.score = 0;
        }
        // The intro text is prepared only while the mode's flag is still true, and dismissing it
        // clears the flag, so each mode's description shows once per GameScreen.
        if (this.introShown[this.gameMode - 1]) {
            this.canvas.setText(LocalizedStrings.modeDescriptions[this.canvas.language - 1][this.gameMode - 1], 96, 90, 75);
        }
    }

    private void resetRound() {
        // Back to tray selection with nothing held or counted; the board itself is rebuilt by
        // loadStage.
        this.activePieceIndex = 0;
        this.pieceGrabState = 0;
        this.placedCount = 0;
        this.canvas.roundPaused = false;
        this.levelComplete = false;
        if (this.gameMode == 2) {
            // Mode 2 counts down from the world's limit, e.g. worldNumber 3 reads timeLimits[2].
            this.timerSeconds = (this.levelTimeLimit = LevelData.timeLimits[this.worldNumber - 1]);
            this.topScore = this.canvas.highScores[0];
        } else {
            this.timerSeconds = 0;
        }
        // Restarting the tick clock keeps the first second from firing at once.
        this.lastTickTime = System.currentTimeMillis();
    }

    public final void loadStage(final int stageNumber) {
        System.out.println("load back image====");
        // Picks one of five backgrounds, back9 to back13, into slot 13, which drawPlayfield draws
        // first.
        this.canvas.backImages[13] = this.canvas.loadImage("back" + (Math.abs(TangramCanvas.random.nextInt()) % 5 + 9));
        // All pieces return to the tray; only their state changes, not their position or rotation.
        for (int i = 0; i < 7; ++i) {
            this.pieces[i].state = 0;
        }
        this.board = null;
        // Mode 4 keeps this empty board, so fitsWithoutGoal sees every cell as free.
        this.board = new byte[22][25];
        if (this.gameMode == 4) {
            return;
        }
        this.stageNumber = stageNumber;
        this.targetsFilled = 0;
        // World 3, stage 5 loads resource 45.sce. loadBoard returns null when reading fails, and
        // board is then null.
        this.board = this.loadBoard((this.worldNumber - 1) * stagesPerWorld + this.stageNumber);
    }

    private void nextLevel() {
        // Mode 1 jumps to a random world and stage, both 1 to 10.
        if (this.gameMode == 1) {
            this.worldNumber = Math.abs(TangramCanvas.random.nextInt()) % 10 + 1;
            this.stageNumber = Math.abs(TangramCanvas.random.nextInt()) % 10 + 1;
        }
        else if (this.gameMode == 2) {
            // Mode 2 moves up a world only after a solved level, and never past 10.
            if (this.levelComplete && this.worldNumber < 10) {
                ++this.worldNumber;
            }
            this.stageNumber = Math.abs(TangramCanvas.random.nextInt()) % 10 + 1;
        }
        // Other modes keep worldNumber and stageNumber and reload the same stage.
        this.resetRound();
        this.loadStage(this.stageNumber);
    }

    private void updatePlay() {
        // While the intro text shows, the timer and drops wait.
        if (this.introShown[this.gameMode - 1]) {
            return;
        }
        if (this.timeUp) {
            // After time runs out the message stays for three seconds, then the dialog opens with
            // a retry (48) queued.
            if (System.currentTimeMillis() - this.lastTickTime > 3000L) {
                this.timeUp = false;
                this.afterState = 48;
                this.nextState = 47;
            }
            return;
        }
        // Once per second: count up, or count down in timed mode
        if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
            if (this.gameMode != 2) {
                // 5999 seconds shows as 99:59, the most drawTimer fits in two minute digits.
                if (this.timerSeconds < 5999) {
                    ++this.timerSeconds;
                }
            }
            else if (this.timerSeconds > 0) {
                --this.timerSeconds;
            }
            else {
                // Reaching zero shows the failure overlay; the tick clock reset below starts the
                // three-second wait.
                TangramCanvas.sound.playTimeUp();
                this.timeUp = true;
            }
            this.lastTickTime = System.currentTimeMillis();
        }
        // Adds the held piece into the board, marks it placed and returns the cursor to tray mode.
        if (this.pieceDropPending) {
            this.placePiece();
            this.pieces[this.activePieceIndex].state = 2;
            this.pieceGrabState = 0;
            ++this.placedCount;
            this.pieceDropPending = false;
            // Mode 4 has no goal, so it never completes.
            if (this.gameMode == 4) {
                return;
            }
            // Solved only when all seven pieces are down and every target cell sums to 6.
            if (this.placedCount == 7 && this.targetsFilled == GameScreen.totalTargets) {
                this.levelComplete = true;
                if (this.gameMode == 2) {
                    // Bonus is remaining seconds times 5 per world: 40 seconds left in world 3
                    // adds 40 * 15 = 600.
                    this.score += this.timerSeconds * (5 * this.worldNumber);
                    // Finishing world 10 ends the run: canvas mode 10 if updateHighScores returns
                    // true, else mode 7.
                    if (this.worldNumber == 10) {
                        TangramCanvas.roundOpen = false;
                        if (this.canvas.updateHighScores()) {
                            TangramCanvas.nextMode = 10;
                        }
                        else {
                            TangramCanvas.nextMode = 7;
                        }
                    }
                    else {
                        this.afterState = 52;
                        this.nextState = 47;
                    }
                    if (this.canvas.musicVolume > 0) {
                        TangramCanvas.sound.play(0, 1);
                    }
                }
                else {
                    // Other modes go to the dialog with next level (52) queued.
                    this.afterState = 52;
                    this.nextState = 47;
                }
            }
        }
    }

    public final void drawPlayfield(final Graphics graphics) {
        // Draw order matters: background, board frame and tiles, HUD and curtain, tray, placed
        // pieces, held piece, slot cursor, then the intro band on top.
        graphics.setClip(0, 0, 128, 160);
        graphics.drawImage(this.canvas.backImages[13], 0, 0, Graphics.TOP | Graphics.LEFT);
        // The board area sits 20 pixels down; the translate is undone around drawHud, which draws
        // in screen space.
        graphics.translate(0, 20);
        graphics.drawImage(this.canvas.backImages[7], 6, 18, Graphics.TOP | Graphics.LEFT);
        this.drawBoard(graphics);
        graphics.translate(0, -20);
        this.drawHud(graphics);
        graphics.translate(0, 20);
        // Tray slots use a further 5-pixel offset.
        graphics.translate(0, 5);
        for (int i = 0; i < 7; ++i) {
            // Each slot is clipped to one frame: a tray piece shows its first frame and the
            // selected one wobbles while nothing is held. A taken piece's image shifts left by its
            // width to show the next frame.
            graphics.setClip(this.pieceSlotPositions[i][0], this.pieceSlotPositions[i][1], this.pieceWidths[i], 33);
            if (this.pieces[i].state == 0) {
                if (this.pieceGrabState == 0 && i == this.activePieceIndex) {
                    graphics.setClip(this.pieceSlotPositions[i][0] + this.wobbleOffsets[this.frameCounter % 8][0], this.pieceSlotPositions[i][1] + this.wobbleOffsets[this.frameCounter % 8][1], this.pieceWidths[i], 33);
                    graphics.drawImage(this.canvas.backImages[i], this.pieceSlotPositions[i][0] + this.wobbleOffsets[this.frameCounter % 8][0], this.pieceSlotPositions[i][1] + this.wobbleOffsets[this.frameCounter % 8][1], Graphics.TOP | Graphics.LEFT);
                }
                else {
                    graphics.drawImage(this.canvas.backImages[i], this.pieceSlotPositions[i][0], this.pieceSlotPositions[i][1], Graphics.TOP | Graphics.LEFT);
                }
            }
            else {
                graphics.drawImage(this.canvas.backImages[i], this.pieceSlotPositions[i][0] - this.pieceWidths[i], this.pieceSlotPositions[i][1], Graphics.TOP | Graphics.LEFT);
            }
        }
        graphics.translate(0, -5);
        // Board pieces are clipped to the part above the curtain edge, then to their own frame.
        // At curtainY 27 only 3 rows of pixels show.
        int activeIndex = -1;
        for (int j = 0; j < 7; ++j) {
            if (this.pieces[j].state == 2) {
                graphics.setClip(23, 24, 125, this.curtainY - 24);
                graphics.clipRect(23 + this.pieces[j].column * 3, 24 + this.pieces[j].row * 3, LevelData.pieceSizes[this.pieces[j].type - 1], LevelData.pieceSizes[this.pieces[j].type - 1]);
                // The ban image holds one frame per rotation side by side; shifting left by
                // (rotation - 1) * size brings that frame into the clip, e.g. 36 pixels for size
                // 18 at rotation 3.
                graphics.drawImage(this.canvas.banImages[this.pieces[j].type - 1], 23 + this.pieces[j].column * 3 - (this.pieces[j].rotation - 1) * LevelData.pieceSizes[this.pieces[j].type - 1], 24 + this.pieces[j].row * 3, Graphics.TOP | Graphics.LEFT);
            }
            else {
                if (this.pieces[j].state != 1) {
                    continue;
                }
                activeIndex = j;
            }
        }
        // The held piece is drawn last, slightly offset, on top of the placed ones
        if (activeIndex != -1) {
            // animate runs once for each paint of the held piece.
            this.pieces[activeIndex].animate();
            graphics.setClip(23, 24, 125, this.curtainY - 24);
            // The +1 and -1 draw the held piece one pixel right of and above its grid spot.
            graphics.clipRect(23 + this.pieces[activeIndex].column * 3 + 1, 24 + this.pieces[activeIndex].row * 3 - 1, LevelData.pieceSizes[this.pieces[activeIndex].type - 1], LevelData.pieceSizes[this.pieces[activeIndex].type - 1]);
            graphics.drawImage(this.canvas.banImages[this.pieces[activeIndex].type - 1], 23 + this.pieces[activeIndex].column * 3 + 1 - (this.pieces[activeIndex].rotation - 1) * LevelData.pieceSizes[this.pieces[activeIndex].type - 1], 24 + this.pieces[activeIndex].row * 3 - 1, Graphics.TOP | Graphics.LEFT);
        }
        // Slot cursor image under the selected tray slot, in the 20-pixel translated space.
        graphics.setClip(this.slotX[this.activePieceIndex], 96, 7, 9);
        graphics.drawImage(this.canvas.uiImages[1], this.slotX[this.activePieceIndex], 96, Graphics.TOP | Graphics.LEFT);
        graphics.translate(0, -20);
        // The intro band is drawn in screen space after the translate is undone.
        if (this.introShown[this.gameMode - 1]) {
            this.canvas.drawBand(graphics, 16030512);
            this.canvas.textRenderer.draw(graphics, 6, 25, 3750201, this.canvas.textLine);
            this.canvas.drawSparkles(graphics);
        }
    }

    private void drawBoard(final Graphics graphics) {
        // Walks all 22 * 25 = 550 cells row by row; i = 30 is row 1, column 5, drawn at (38, 27).
        for (int i = 0; i < 550; ++i) {
            final int row = i / 25;
            final int column = i % 25;
            // Only values 1 to 5 have tiles, backImages[8] to [12]; empty cells and cells at 6 or
            // more draw nothing.
            if (this.board[row][column] > 0 && this.board[row][column] < 6) {
                graphics.drawImage(this.canvas.backImages[this.board[row][column] - 1 + 8], 23 + column * 3, 24 + row * 3, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Keeps the active piece inside the 25x22 board after a rotation changes its size. The shift
     * is applied only around Piece.applyRotation, then taken back.
     */
    private void clampActivePiece() {
        this.pieces[this.activePieceIndex].column += this.pieces[this.activePieceIndex].shiftX;
        this.pieces[this.activePieceIndex].row += this.pieces[this.activePieceIndex].shiftY;
        this.pieces[this.activePieceIndex].applyRotation();
        this.pieces[this.activePieceIndex].column -= this.pieces[this.activePieceIndex].shiftX;
        this.pieces[this.activePieceIndex].row -= this.pieces[this.activePieceIndex].shiftY;
        // Width and height can change with rotation: a piece at column 20 that turns to width 8
        // would reach 28 and is pulled back 3 to column 17.
        if (this.pieces[this.activePieceIndex].column + this.pieces[this.activePieceIndex].width > 25) {
            this.pieces[this.activePieceIndex].column -= this.pieces[this.activePieceIndex].column + this.pieces[this.activePieceIndex].width - 25;
        }
        else if (this.pieces[this.activePieceIndex].column < 0) {
            this.pieces[this.activePieceIndex].column = 0;
        }
        // Rows are held within 22 the same way. This keeps fitsAtPosition, placePiece and
        // removePiece, which visit every cell of the bounding box, inside the board.
        if (this.pieces[this.activePieceIndex].row + this.pieces[this.activePieceIndex].height > 22) {
            this.pieces[this.activePieceIndex].row -= this.pieces[this.activePieceIndex].row + this.pieces[this.activePieceIndex].height - 22;
        }
        else if (this.pieces[this.activePieceIndex].row < 0) {
            this.pieces[this.activePieceIndex].row = 0;
        }
    }

    private void handlePlayKey(final int key) {
        // Play keys are ignored during the time-up message and after a solved level; mode 4 skips
        // this check.
        if ((this.timeUp || this.levelComplete) && this.gameMode != 4) {
            return;
        }
        // While the intro shows, the up and down codes scroll it and the confirm codes dismiss it
        // for this mode for good.
        if (this.introShown[this.gameMode - 1]) {
            switch (key) {
                case 8:
                case 18: {
                    this.canvas.scrollText(key);
                    break;
                }
                case 2:
                case 12: {
                    this.canvas.scrollText(key);
                    break;
                }
                case 5:
                case 9:
                case 15: {
                    this.introShown[this.gameMode - 1] = false;
                    break;
                }
            }
            return;
        }
        switch (key) {
            case 2:
            case 12: {
                // Vertical keys only steer a held piece; the direction stays set until a key
                // release clears it.
                if (this.pieceGrabState == 1) {
                    this.pieces[this.activePieceIndex].direction = 2;
                    return;
                }
                break;
            }
            case 8:
            case 18: {
                if (this.pieceGrabState == 1) {
                    this.pieces[this.activePieceIndex].direction = 8;
                    return;
                }
                break;
            }
            case 4:
            case 14: {
                // With nothing held, left and right move the tray cursor with wrap-around: from
                // slot 0, -1 + 7 gives 6.
                if (this.pieceGrabState == 0) {
                    --this.activePieceIndex;
                    this.activePieceIndex = (this.activePieceIndex + 7) % 7;
                    return;
                }
                this.pieces[this.activePieceIndex].direction = 4;
                break;
            }
            case 6:
            case 16: {
                if (this.pieceGrabState == 0) {
                    ++this.activePieceIndex;
                    this.activePieceIndex = (this.activePieceIndex + 7) % 7;
                    return;
                }
                this.pieces[this.activePieceIndex].direction = 6;
                break;
            }
            case 13: {
                // Rotation applies only to a held piece. Values are 1-based: type 3 has 4 frames,
                // type 5 has 2, the rest 8; the % then ++ wraps 8 back to 1.
                if (this.pieces[this.activePieceIndex].state == 1) {
                    switch (this.pieces[this.activePieceIndex].type) {
                        case 1:
                        case 2: {
                            this.pieces[this.activePieceIndex].rotation %= 8;
                            ++this.pieces[this.activePieceIndex].rotation;
                            break;
                        }
                        case 3: {
                            this.pieces[this.activePieceIndex].rotation %= 4;
                            ++this.pieces[this.activePieceIndex].rotation;
                            break;
                        }
                        case 5: {
                            this.pieces[this.activePieceIndex].rotation %= 2;
                            ++this.pieces[this.activePieceIndex].rotation;
                            break;
                        }
                        case 4: {
                            this.pieces[this.activePieceIndex].rotation %= 8;
                            ++this.pieces[this.activePieceIndex].rotation;
                            break;
                        }
                        case 6:
                        case 7: {
                            this.pieces[this.activePieceIndex].rotation %= 8;
                            ++this.pieces[this.activePieceIndex].rotation;
                            break;
                        }
                    }
                    this.clampActivePiece();
                    return;
                }
                break;
            }
            case 11: {
                if (this.pieces[this.activePieceIndex].state == 1) {
                    // Backward rotation wraps 1 to the type's top frame.
                    --this.pieces[this.activePieceIndex].rotation;
                    switch (this.pieces[this.activePieceIndex].type) {
                        case 1:
                        case 2: {
                            if (this.pieces[this.activePieceIndex].rotation < 1) {
                                this.pieces[this.activePieceIndex].rotation = 8;
                                break;
                            }
                            break;
                        }
                        case 3: {
                            if (this.pieces[this.activePieceIndex].rotation < 1) {
                                this.pieces[this.activePieceIndex].rotation = 4;
                                break;
                            }
                            break;
                        }
                        case 5: {
                            if (this.pieces[this.activePieceIndex].rotation < 1) {
                                this.pieces[this.activePieceIndex].rotation = 2;
                                break;
                            }
                            break;
                        }
                        case 4: {
                            if (this.pieces[this.activePieceIndex].rotation < 1) {
                                this.pieces[this.activePieceIndex].rotation = 8;
                                break;
                            }
                            break;
                        }
                        case 6:
                        case 7: {
                            if (this.pieces[this.activePieceIndex].rotation < 1) {
                                this.pieces[this.activePieceIndex].rotation = 8;
                                break;
                            }
                            break;
                        }
                    }
                    this.clampActivePiece();
                    return;
                }
                break;
            }
            case 21: {
                // Takes every placed piece off the board and rebuilds all seven in tray state.
                for (int i = 0; i < 7; ++i) {
                    this.pieceGrabState = 0;
                    if (this.pieces[i].state == 2) {
                        this.removePiece(i);
                    }
                    this.pieces[i] = new Piece(this.pieceTypes[i], 8, 6);
                }
                this.placedCount = 0;
                break;
            }
            case 20: {
                // Returns the held piece to the tray without touching the board.
                if (this.pieces[this.activePieceIndex].state == 1) {
                    this.pieces[this.activePieceIndex] = new Piece(this.pieceTypes[this.activePieceIndex], 8, 6);
                    this.pieceGrabState = 0;
                    break;
                }
                break;
            }
            case 9: {
                // Requests the pause menu; frameCounter restarts for it.
                this.frameCounter = 0;
                this.nextState = 45;
                break;
            }
            case 5:
            case 15: {
                // Picking up: a tray piece is reset to 8, 6; a placed piece is first subtracted
                // from the board so its cells are free again.
                if (this.pieceGrabState == 0) {
                    if (this.pieces[this.activePieceIndex].state == 0) {
                        this.pieces[this.activePieceIndex].reset(8, 6);
                    }
                    else if (this.pieces[this.activePieceIndex].state == 2) {
                        this.removePiece(this.activePieceIndex);
                        --this.placedCount;
                    }
                    this.pieces[this.activePieceIndex].state = 1;
                    this.pieceGrabState = 1;
                    return;
                }
                // Holding: the fit test decides whether updatePlay will place it; after a failed
                // test the piece stays held.
                if (this.gameMode != 4) {
                    this.pieceDropPending = this.fitsAtPosition();
                    return;
                }
                this.pieceDropPending = this.fitsWithoutGoal();
            }
        }
    }

    private void handlePlayKeyRelease(final int key) {
        // Any release but -100 stops the held piece; -100 leaves direction as it is.
        if (key != -100) {
            this.pieces[this.activePieceIndex].direction = 0;
        }
    }

    private void openPauseMenu() {
        // canvas.roundPaused pauses play, because update skips updatePlay while it is set.
        this.canvas.roundPaused = true;
        if (this.canvas.musicVolume > 0) {
            TangramCanvas.sound.stop();
        }
        this.canvas.clearHints();
        this.canvas.showHint(1);
        this.canvas.cursor = 1;
        // Items come from the language table; menuItemCount sets the cursor wrap in
        // handlePauseKey.
        this.menuItems = LocalizedStrings.pauseMenuItems[this.canvas.language - 1];
        this.menuItemCount = this.menuItems.length;
        this.frameCounter = 0;
        this.canvas.bandHeight = 90;
    }

    private void drawPauseMenu(final Graphics graphics) {
        this.canvas.drawBand(graphics, 16030512);
        for (int i = 0; i < this.menuItemCount; ++i) {
            graphics.setClip(14, 42 + i * 16, 104, 19);
            int textColor;
            // cursor is 1-based, so item i is highlighted when cursor is i + 1; rows are 16 pixels
            // apart, item 2 boxed at y 76.
            if (this.canvas.cursor == i + 1) {
                this.canvas.drawBox(graphics, 14, 44 + i * 16, 104, 15, 4504318, 16777215);
                textColor = 0;
            }
            else {
                this.canvas.drawBox(graphics, 14, 44 + i * 16, 104, 15, 0, 10329760);
                textColor = 16777215;
            }
            graphics.setColor(textColor);
            graphics.drawString(this.menuItems[i], 67, i * 16 + 28 + 17, Graphics.TOP | Graphics.HCENTER);
        }
    }

    private void resumePlay() {
        this.canvas.clearHints();
        this.canvas.showHint(3);
        this.canvas.roundPaused = false;
        // All three states are set to 41 so applyPendingState does not re-run startRound and wipe
        // the round.
        this.previousState = 41;
        this.currentState = 41;
        this.nextState = 41;
        // Resetting lastTickTime keeps the paused time from counting as a tick.
        this.lastTickTime = System.currentTimeMillis();
        if (this.canvas.musicVolume > 0) {
            TangramCanvas.sound.play(1, -1);
        }
    }

    private void handlePauseKey(final int key) {
        switch (key) {
            case 2:
            case 12: {
                // Up from item 1 wraps to the last item; down from the last wraps to 1.
                if (this.canvas.cursor > 1) {
                    --this.canvas.cursor;
                    return;
                }
                this.canvas.cursor = (byte)this.menuItemCount;
                return;
            }
            case 8:
            case 18: {
                if (this.canvas.cursor < this.menuItemCount) {
                    ++this.canvas.cursor;
                    return;
                }
                this.canvas.cursor = 1;
                return;
            }
            case 5:
            case 9:
            case 15: {
                switch (this.canvas.cursor) {
                    case 1: {
                        this.resumePlay();
                        break;
                    }
                    case 2: {
                        // Confirmation dialog; applyPendingState will store 45 in previousState,
                        // which makes it a quit prompt.
                        this.nextState = 47;
                        break;
                    }
                    case 3: {
                        // With currentState -1, update, paint and keyPressed do nothing until the
                        // state changes again.
                        this.currentState = -1;
                        TangramCanvas.nextMode = 2;
                        break;
                    }
                    case 4: {
                        this.currentState = -1;
                        TangramCanvas.nextMode = 4;
                        break;
                    }
                }
                return;
            }
            default:
                break;
        }
    }

    private void drawDialog(final Graphics graphics) {
        graphics.setClip(0, 0, 128, 160);
        int firstColor = 0;
        int secondColor = 0;
        // previousState 45 means the dialog came from the pause menu: a quit prompt with Yes and
        // No. Otherwise it follows the end of a round, with OK and Quit.
        if (this.previousState == 45) {
            this.canvas.drawBox(graphics, 14, 42, 100, 36, 3951969, 0);
            graphics.setColor(16777215);
            graphics.drawString(LocalizedStrings.areYouSurePrompt[this.canvas.language - 1], 64, 47, Graphics.TOP | Graphics.HCENTER);
            // cursor 1 makes the first option 16777215 and the second 0; cursor 2 swaps them.
            firstColor = this.canvas.cursor % 2 * 16777215;
            secondColor = (this.canvas.cursor - 1) % 2 * 16777215;
            graphics.setColor(firstColor);
            graphics.drawString(LocalizedStrings.yesLabel[this.canvas.language - 1], 19, 62, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(secondColor);
            graphics.drawString(LocalizedStrings.noLabel[this.canvas.language - 1], 89, 62, Graphics.TOP | Graphics.LEFT);
        }
        else {
            this.canvas.drawBox(graphics, 14, 57, 100, 36, 3951969, 0);
            firstColor = this.canvas.cursor % 2 * 16777215;
            secondColor = (this.canvas.cursor - 1) % 2 * 16777215;
            graphics.setColor(firstColor);
            graphics.drawString(LocalizedStrings.okLabel[this.canvas.language - 1], 22, 67, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(secondColor);
            graphics.drawString(LocalizedStrings.quitLabel[this.canvas.language - 1], 89, 67, Graphics.TOP | Graphics.HCENTER);
        }
    }

    private void handleDialogKey(final int key) {
        switch (key) {
            // Right selects option 2, left option 1.
            case 6:
            case 16: {
                this.canvas.cursor = 2;
                return;
            }
            case 4:
            case 14: {
                this.canvas.cursor = 1;
                return;
            }
            case 5:
            case 9:
            case 15: {
                // Quit prompt: Yes goes to canvas mode -4, calling saveProgress(3, 0) first in
                // mode 2; No returns to the pause menu through nextState.
                if (this.previousState == 45) {
                    if (this.canvas.cursor == 1) {
                        if (this.gameMode == 2) {
                            this.canvas.saveProgress(3, 0);
                        }
                        TangramCanvas.roundOpen = false;
                        TangramCanvas.nextMode = -4;
                    }
                    else {
                        this.nextState = this.previousState;
                    }
                    return;
                }
                // After a solved level, mode 2 saves progress and mode 3 updates its stars;
                // gridOpen is set unless unlockNextStage finished the world.
                if (this.afterState == 52) {
                    if (this.gameMode == 2) {
                        this.canvas.saveProgress(3, 1);
                    }
                    else if (this.gameMode == 3) {
                        if (!this.unlockNextStage()) {
                            this.canvas.gridOpen = true;
                        }
                        else {
                            this.canvas.gridOpen = false;
                        }
                    }
                }
                // OK closes the curtain, and the queued afterState then picks retry or next level;
                // Quit goes to mode -4.
                if (this.canvas.cursor == 1) {
                    this.nextState = 49;
                }
                else {
                    TangramCanvas.roundOpen = false;
                    TangramCanvas.nextMode = -4;
                }
                break;
            }
            default:
                break;
        }
    }

    private void updateCurtainClose() {
        // frameCounter is 0 on entry and update increments first, so frames 1 to 9 lower curtainY
        // by 63, from 90 to 27.
        if (this.frameCounter < 10) {
            this.curtainY -= 7;
            return;
        }
        // Frames 10 and 11 hold the closed curtain; at 12, mode 3 goes to canvas mode 6 and the
        // other modes enter the queued state.
        if (this.frameCounter == 12) {
            if (this.gameMode == 3) {
                TangramCanvas.roundOpen = false;
                TangramCanvas.nextMode = 6;
            }
            else {
                this.nextState = this.afterState;
            }
        }
    }

    private boolean fitsAtPosition() {
        // Visits every cell of the held piece's bounding box at its row and column.
        for (int i = 0; i < this.pieces[this.activePieceIndex].height; ++i) {
            for (int j = 0; j < this.pieces[this.activePieceIndex].width; ++j) {
                // A solid piece cell needs a non-zero board cell, so a piece cannot leave the
                // target area.
                if (this.pieces[this.activePieceIndex].cells[i][j] != 0 && this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] == 0) {
                    return false;
                }
                // Board values above 1 must sum with the piece cell to exactly 6: board 2 takes
                // piece cell 4 but not 3. A cell already at 6 fails for any solid cell, so pieces
                // cannot overlap; board value 1 passes this test for any piece value.
                if (this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] > 1 && this.pieces[this.activePieceIndex].cells[i][j] != 0 && this.pieces[this.activePieceIndex].cells[i][j] + this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] != 6) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean fitsWithoutGoal() {
        for (int i = 0; i < this.pieces[this.activePieceIndex].height; ++i) {
            for (int j = 0; j < this.pieces[this.activePieceIndex].width; ++j) {
                // On the empty mode 4 board, a cell already at 5 takes no more.
                if (this.pieces[this.activePieceIndex].cells[i][j] != 0 && this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] == 5) {
                    return false;
                }
                // An occupied cell accepts a solid piece cell only if the two sum to 5: board 2
                // with piece 3 fits, board 2 with piece 2 does not.
                if (this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] != 0 && this.pieces[this.activePieceIndex].cells[i][j] != 0 && this.pieces[this.activePieceIndex].cells[i][j] + this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] != 5) {
                    return false;
                }
            }
        }
        return true;
    }

    private void removePiece(final int index) {
        for (int i = 0; i < this.pieces[index].height; ++i) {
            for (int j = 0; j < this.pieces[index].width; ++j) {
                // The filled check runs before subtracting, so a cell leaving 6 is counted out. It
                // undoes placePiece only while the piece keeps the row, column and cells it was
                // placed with.
                if (this.board[this.pieces[index].row + i][this.pieces[index].column + j] == 6 && this.pieces[index].cells[i][j] != 0) {
                    --this.targetsFilled;
                }
                this.board[this.pieces[index].row + i][this.pieces[index].column + j] -= this.pieces[index].cells[i][j];
            }
        }
    }

    private void placePiece() {
        for (int i = 0; i < this.pieces[this.activePieceIndex].height; ++i) {
            for (int j = 0; j < this.pieces[this.activePieceIndex].width; ++j) {
                // Every cell is added, zeros included; a solid cell that brings the board to 6
                // counts as one filled target.
                this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] += this.pieces[this.activePieceIndex].cells[i][j];
                if (this.board[this.pieces[this.activePieceIndex].row + i][this.pieces[this.activePieceIndex].column + j] == 6 && this.pieces[this.activePieceIndex].cells[i][j] != 0) {
                    ++this.targetsFilled;
                }
            }
        }
    }

    private boolean unlockNextStage() {
        // A stage counts once, and only while the world's star value is 1.
        if (this.canvas.starsPerLevel[this.worldNumber - 1] == 1 && this.canvas.bonusEarned[this.stageNumber - 1] != 1) {
            this.canvas.bonusEarned[this.stageNumber - 1] = 1;
            ++this.canvas.totalScore;
            // Every tenth stage counted (totalScore 20, 30 and so on) marks the world 2, opens the
            // next world with 1, clears the stage flags, saves and returns true.
            if (this.canvas.totalScore % 10 == 0) {
                this.canvas.starsPerLevel[this.worldNumber - 1] = 2;
                if (this.worldNumber < 10) {
                    this.canvas.starsPerLevel[this.worldNumber] = 1;
                }
                this.canvas.bonusEarned = new byte[10];
                this.canvas.saveProgress(4, 0);
                return true;
            }
            // A counted stage that does not finish the world is still saved; an already counted
            // stage saves nothing and returns false.
            this.canvas.saveProgress(4, 0);
        }
        return false;
    }

    private void drawHud(final Graphics graphics) {
        graphics.setColor(0);
        // Under 30 seconds in mode 2 the timer box flickers: on odd frames it grows one pixel on
        // each side, to (96, 12, 30, 7).
        if (this.gameMode == 2 && this.timerSeconds < 30) {
            this.canvas.drawBox(graphics, -(this.frameCounter % 2) + 97, -(this.frameCounter % 2) + 13, 28 + this.frameCounter % 2 * 2, 5 + this.frameCounter % 2 * 2, 8158591, 16711680);
        }
        else {
            this.canvas.drawBox(graphics, 97, 13, 28, 5, 8158591, 0);
        }
        // The curtain bar is drawn in the 20-pixel board space at curtainY, with end pieces at x 5
        // and 112.
        graphics.translate(0, 20);
        graphics.drawImage(this.canvas.uiImages[2], 5, this.curtainY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.canvas.uiImages[3], 112, this.curtainY, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(11927538);
        // The edge line is drawn at curtainY + 2 plus a random offset of -1, 0 or 1.
        int jitter = TangramCanvas.random.nextInt() % 2;
        graphics.drawLine(14, this.curtainY + 2 + jitter, 112, this.curtainY + 2 + jitter);
        jitter %= 3;
        graphics.drawLine(14, this.curtainY + 2 + jitter, 112, this.curtainY + 2 + jitter);
        graphics.translate(0, -20);
        this.drawTimer(graphics);
        graphics.setClip(0, 0, 128, 160);
        // Mode 4 shows only the timer; other modes add their boxes and the level label with the
        // world number at the bottom.
        if (this.gameMode != 4) {
            if (this.gameMode == 2) {
                this.canvas.drawBox(graphics, 6, 13, 30, 5, 16159378, 0);
            }
            else {
                graphics.setColor(0);
                this.canvas.drawBox(graphics, 6, 13, 30, 5, 8158591, 0);
            }
            if (this.gameMode != 1 && this.gameMode != 4) {
                graphics.setColor(0);
                this.canvas.drawBox(graphics, 48, 13, 35, 5, 8158591, 0);
            }
            this.canvas.drawBox(graphics, 38, 147, 58, 11, 10478662, 0);
            graphics.setColor(0);
            graphics.drawString(LocalizedStrings.levelLabel[this.canvas.language - 1], 41, 145, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(String.valueOf(this.worldNumber), 80, 145, Graphics.TOP | Graphics.LEFT);
            // Mode 2 shows the top score where the other modes show world and stage.
            if (this.gameMode == 2) {
                this.drawNumber(graphics, this.canvas.numberImage, 34, 13, this.topScore, 5, 5, 0);
            }
            else {
                this.drawStageNumbers(graphics);
            }
        }
        // Mode 3 shows totalScore beside a symbol; mode 2 shows the running score.
        if (this.gameMode == 3) {
            graphics.setClip(49, 13, 35, 7);
            graphics.drawImage(this.canvas.symbolImages[3], 72, 13, Graphics.TOP | Graphics.LEFT);
            this.drawNumber(graphics, this.canvas.numberImage, 69, 13, this.canvas.totalScore, 5, 5, 1);
        }
        else if (this.gameMode == 2) {
            this.drawNumber(graphics, this.canvas.numberImage, 78, 13, this.score, 5, 5, 1);
        }
    }

    private void drawTimer(final Graphics graphics) {
        graphics.setColor(0);
        // Two single pixels at x 111 form the colon.
        graphics.fillRect(111, 13, 1, 1);
        graphics.fillRect(111, 16, 1, 1);
        // Seconds end at x 124 and minutes at 111, each padded with a leading 0 glyph under 10:
        // 125 seconds draws 02:05.
        this.drawNumber(graphics, this.canvas.numberImage, 124, 13, this.timerSeconds % 60, 5, 5, 1);
        if (this.timerSeconds % 60 < 10) {
            this.drawNumber(graphics, this.canvas.numberImage, 119, 13, 0, 5, 5, 1);
        }
        if (this.timerSeconds / 60 < 10) {
            this.drawNumber(graphics, this.canvas.numberImage, 106, 13, 0, 5, 5, 1);
        }
        this.drawNumber(graphics, this.canvas.numberImage, 111, 13, this.timerSeconds / 60, 5, 5, 1);
    }

    private void drawStageNumbers(final Graphics graphics) {
        graphics.setClip(10, 13, 30, 7);
        graphics.setColor(0);
        graphics.drawLine(19, 16, 23, 16);
        this.drawNumber(graphics, this.canvas.numberImage, 18, 13, this.worldNumber, 5, 5, 1);
        this.drawNumber(graphics, this.canvas.numberImage, 36, 13, this.stageNumber, 5, 5, 1);
    }

    // Draws a number right-aligned at x, digit by digit from a strip of digit glyphs.
    public final void drawNumber(final Graphics g, final Image image, final int x, final int y, final int value, final int glyphWidth, final int glyphHeight, final int glyphRow) {
        // glyphRow picks a row of the strip. Zero still draws one "0" glyph. A negative value draws
        // nothing.
        if (value == 0) {
            g.setClip(x - glyphWidth, y, glyphWidth, glyphHeight);
            // Subtracting glyphRow * glyphHeight lifts the strip so the chosen row falls inside
            // the clip.
            g.drawImage(image, x - glyphWidth, y - glyphRow * glyphHeight, Graphics.TOP | Graphics.LEFT);
        }
        else {
            // Digits go right to left: for 47 at x 78 with width 5, the 7 is clipped at x 73 with
            // the strip drawn at 73 - 35 = 38, then the 4 at 68 with the strip at 48.
            int divisor = 1;
            int digitCount = 0;
            while (value / divisor > 0) {
                g.setClip(x - (digitCount + 1) * glyphWidth, y, glyphWidth, glyphHeight);
                g.drawImage(image, x - (digitCount + 1) * glyphWidth - value / divisor % 10 * glyphWidth, y - glyphRow * glyphHeight, Graphics.TOP | Graphics.LEFT);
                divisor *= 10;
                ++digitCount;
            }
        }
    }

    public final byte[][] loadBoard(final int number) {
        try {
            // The resource name is the stage number plus .sce, looked up relative to this class.
            final InputStream resourceAsStream = this.getClass().getResourceAsStream(number + ".sce");
            final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            final byte[][] cells = new byte[22][25];
            // The first two ints of the file are read and not used.
            dataInputStream.readInt();
            dataInputStream.readInt();
            // totalTargets restarts here and counts every non-zero cell as a target for the solved
            // test in updatePlay.
            GameScreen.totalTargets = 0;
            for (int i = 0; i < 22; ++i) {
                for (int j = 0; j < 25; ++j) {
                    cells[i][j] = dataInputStream.readByte();
                    if (cells[i][j] != 0) {
                        ++GameScreen.totalTargets;
                    }
                }
            }
            // Item coordinates are turned into board pixels on the 3-pixel grid: raw 80 becomes 80
            // / 16 * 3 + 23 = 38.
            this.itemCount = dataInputStream.readShort();
            this.itemPositions = new int[this.itemCount][2];
            for (int k = 0; k < this.itemCount; ++k) {
                this.itemPositions[k][0] = dataInputStream.readShort() / 16 * 3 + 23;
                this.itemPositions[k][1] = dataInputStream.readShort() / 16 * 3 + 24;
            }
            resourceAsStream.close();
            return cells;
        }
        catch (Exception ex) {
            return null;
        }
    }
}
