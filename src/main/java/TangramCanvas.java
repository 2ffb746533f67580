/*
 * Drives a fixed 128x160 MIDP game screen as a state machine of integer mode codes, at about one
 * frame every 70 ms. Each frame of run() first drops the leaving screen's images in
 * releaseResources, then does the entry work for nextMode in changeMode, then advances per-screen
 * logic in update and paints. Key handlers only set nextMode, so a change takes effect on the
 * following frame. Keys are mapped through KeyMapper and dispatched by mode, and pauseState 52
 * overrides both drawing and input. Images come from scrambled .rsp resources via loadImage, while
 * volume, high scores and progress live in numbered records of the "tangram" record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class TangramCanvas extends Canvas implements Runnable {


    /**
     * Used only by the exit prompt, which calls destroyApp once its countdown ends.
     */
    private Main midlet;

    public Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Also picks the horizontal nudges in drawBlinkText (language 2) and drawLevelGrid (languages
     * 2 and 3).
     */
    public byte language;
    /**
     * Draws the random stage and world numbers in handleMenuKey.
     */
    public static Random random;
    // Volatile, since showNotify and destroyApp change them from other threads while run's loop
    // spins on them.
    public volatile boolean running;
    /**
     * Set by hideNotify and cleared by showNotify. While it is set, run() skips whole frames,
     * unlike pauseState, which still paints the pause screen.
     */
    public volatile boolean paused;
    public boolean roundPaused;
    /**
     * Counts frames from 0 up to 2520, then restarts at 0. changeMode also resets it, so blink
     * phases such as frameCounter / 2 % 2 start fresh on each screen.
     */
    public static int frameCounter;
    /**
     * Shared by two screens. The logo screen (-2) counts it up to pick a Logo image every 16
     * frames, and the exit prompt (-7) counts it down from 10 to 0 before closing the app.
     */
    public static int timer;
    private Image titleImage;
    /**
     * Screen requested for the next frame; changeMode copies it into mode. prevMode keeps the
     * screen left last, which the text screens and the sound settings return to on key 3.
     */
    public static int nextMode;
    public static int prevMode;
    public static int mode;
    // 52 while the pause screen is shown
    public static int pauseState;

    /**
     * Created at loading step 1 and kept from then on. The score board and the stage grid use its
     * drawNumber, so they need loading to have finished.
     */
    public static GameScreen game;
    public TextPanel textRenderer;
    public boolean menuOpen;
    public Font proportionalFont;

    /**
     * totalSteps is the divisor for loadPercent, and the startup loader sets it to 11. The level
     * loader (mode 11) steps loadStep directly and never updates loadPercent.
     */
    public int totalSteps;
    public int loadStep;
    public int loadPercent;
    public boolean musicActive;
    /**
     * 0 before any game, 1 once a level has loaded, 2 after hideNotify paused the music. enterGame
     * skips restarting the music while it is 2, and handlePauseKey resumes play from 2 and sets it
     * back to 1.
     */
    public byte musicState;
    /**
     * Ranges 0 to 5 on the settings screen, with 0 meaning off. It is stored as the single byte of
     * record 1 and gates every sound.play call here.
     */
    public byte musicVolume;
    public static SoundManager sound;
    /**
     * Set when a game round starts and cleared by the game-mode menu, the level select and the
     * name entry screens. While it is set, the game keeps its images and the sound and text
     * screens paint the playfield behind them.
     */
    public static boolean roundOpen;
    /**
     * Start time of the current frame, checked in run() to hold each frame to at least 70 ms.
     */
    private static long frameStart;
    /**
     * Count of main-menu entries, taken from the first language's list. A count of 7 turns entry 6
     * into the mode 12 screen instead of exit.
     */
    private int menuItemCount;
    /**
     * One-based selection shared by every menu-like screen and reset on entry. On the name screen
     * it is the position of the letter being chosen.
     */
    public byte cursor;
    /**
     * Index into LocalizedStrings.alphabetChars of the candidate letter, cycled by the number keys
     * in handleNameKey.
     */
    private int charCursor;
    private String[] menuItems;
    /**
     * One-based number of the first of the four main-menu rows on screen. Row i, counted from 0,
     * shows item number i + scrollOffset.
     */
    private int scrollOffset;
    /**
     * panelClosing shrinks the menu panels before the switch between modes -4 and 5. animating
     * grows the panels or the band. The menu and settings key handlers ignore input while the
     * animation runs.
     */
    private boolean panelClosing;
    private boolean animating;
    /**
     * Current size of each menu row's panel, which grows to 118 by 15.
     */
    private int panelWidth;
    private int panelHeight;
    /**
     * Which softkey symbols drawHints paints in the bottom strip. changeMode clears them and each
     * screen sets its own through showHint.
     */
    public boolean centerHint;
    public boolean leftHint;
    public boolean rightHint;
    /**
     * Height of the horizontal band centred on y = 80 that drawBand paints. A value of 0 lets
     * animateBand grow it in steps of 16.
     */
    public int bandHeight;
    /**
     * On the level select screen (mode 6), false shows the grid of ten worlds and true shows the
     * ten stages of game.worldNumber.
     */
    public boolean gridOpen;

    /**
     * Per-world value: 0 keeps a world closed on the level grid, and starsPerLevel + 1 indexes the
     * four levelImages, so 0 to 2 are drawable. A 2 also adds 10 to totalScore on load. World 1
     * starts at 1, so one world opens on a fresh store.
     */
    public byte[] starsPerLevel = new byte[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Ten bonus flags, each 1 adding one point to totalScore on load. bonusVisible, all 1,
     * replaces them in the stage grid of a world whose starsPerLevel entry is 2.
     */
    public byte[] bonusEarned = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public byte[] bonusVisible = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    /**
     * Shown with a % sign on the level grid. loadProgress(4) builds it as 10 per world at 2 plus 1
     * per earned bonus, so two such worlds and three bonuses give 23. The copy stored in record 4
     * is read but not used.
     */
    public int totalScore;
    public int textLine;
    public Image[] backImages;
    public Image[] banImages;
    public Image[] symbolImages;
    public Image[] uiImages;
    public Image[] soundImages;
    public Image[] levelImages;
    public Image languageIcon;
    public Image numberImage;
    public Image[] menuImages;
    public Image scoreImage;
    private Image overlayImage;
    private String nameInput;
    /**
     * Five high-score rows with index 0 on top. updateHighScores keeps them in descending order
     * and record 2 stores them.
     */
    private String[] highScoreNames = new String[]{" ", " ", " ", " ", " "};
    public int[] highScores = new int[]{0, 0, 0, 0, 0};
    /**
     * Colours picked by index in the drawing code. Indices 7 and 8 alternate on the score board.
     */
    public static int[] palette = new int[]{
            10329760, 12243929, 4213338, 16030512,
            8710140, 51917, 16766756, 2749166, 14099478};
    /**
     * Cycles 0, 1, 2, advancing once per paint of drawMenu or drawBlinkText. It widens the
     * highlight box of the selected menu row by that many pixels.
     */
    public byte blinkFrame;
    /**
     * Stage number handed to game.loadStage at level-loading step 4.
     */
    private int pendingChoice;
    /**
     * Set when hideNotify arrives during level loading. Step 5 of runLoadStep then opens the pause
     * screen, and handlePauseKey queues the music for restart.
     */
    private boolean pausedFromGame = false;
    /**
     * Lines of the sound question, wrapped to 100 px for drawMessage.
     */
    private String[] messageLines;
    /**
     * Row that updateHighScores opened for the new score; handleNameKey stores the typed name
     * there.
     */
    private byte highScoreSlot;

    /**
     * Scratch state of loadImage and readInt, reused by each image load.
     */
    private InputStream resourceStream;
    private int resourceSize;
    private byte[] resourceBuffer;
    private int readPos;
    /**
     * Copied over the first 16 bytes of each image buffer by loadImage.
     */
    private byte[] pngHeader = new byte[]{
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82};
    /**
     * Opened and closed again inside each writeRecord or readRecord call.
     */
    private RecordStore recordStore;

    /**
     * Leaves mode at -1 and nextMode at -2, so the first frame's changeMode enters the logo
     * screen. releaseResources finds no case for -1 on that frame.
     */
    public TangramCanvas(Main midlet, Display display) {
        this.midlet = midlet;
        mode = -1;
        nextMode = -2;
        prevMode = -1;
        proportionalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        roundOpen = false;
        textRenderer = new TextPanel();
        random = new Random();
        cursor = 1;
        musicState = 0;
        running = true;
        // Full-screen mode gives the 128x160 area that every drawing coordinate here assumes.
        setFullScreenMode(true);
    }

    public final void hideNotify() {
        paused = true;

        // The loading screens (-3, 11), the pause screen itself and the exit prompt (-7) get no
        // pause overlay here. A pause during level loading is deferred through pausedFromGame.
        // Nor do the screens before a language is chosen (language 0), as the overlay's text is
        // localized.
        if (language > 0 && mode != -3 && mode != 11 && mode != 52 && mode != -7) {
            pauseState = 52;
        }
        if (mode == 11) {
            pausedFromGame = true;
        }
        // Loading sets musicActive at step 1 but makes sound only at step 9.
        if (musicActive && sound != null) {
            sound.pause();
            musicState = 2;
        }
    }

    /**
     * Only resumes the frame loop. A pause screen set by hideNotify stays up until key 9 in
     * handlePauseKey.
     */
    public final void showNotify() {
        paused = false;
    }

    public final void run() {
        // Runs on its own thread until the exit prompt clears running.
        while (running) {
            if (!paused) {
                frameStart = System.currentTimeMillis();
                // releaseResources must run before changeMode. Both compare nextMode with mode,
                // and after changeMode they are equal, so releasing later would free nothing and
                // could no longer see which screen was left.
                releaseResources();
                changeMode();
                update();
                repaint();
                serviceRepaints();
                // Waits with yields until 70 ms have passed since frameStart. A frame that already
                // took longer starts the next one at once, with no catch-up.
                while (System.currentTimeMillis() - frameStart < 70L) {
                    Thread.yield();
                }
            }
        }
    }

    public final void changeMode() {
        // Entry work runs once per request; the cases below set up the new screen's images, hints
        // and cursor.
        if (nextMode == mode) {
            return;
        }
        // Resetting frameCounter restarts the blink and sparkle phases on every screen change.
        frameCounter = 0;
        clearHints();
        prevMode = mode;
        mode = nextMode;
        switch (nextMode) {
            case -7:
                // Exit prompt: cursor 1 selects yes, and timer 0 means the countdown has not
                // started.
                showHint(1);
                timer = 0;
                cursor = 1;
                return;

            case -5:
                enterGame();
                return;

            case -4:
                enterMenu();
                return;

            case -3:
                // loadResources advances loadStep before acting. After 11 frames loadStep is 11
                // and loadPercent is 1100 / 11 = 100, and update then moves on to the language
                // menu.
                totalSteps = 11;
                loadStep = 0;
                loadPercent = 0;
                return;

            case -2:
                // The logo screen reads timer 0 as the cue to load Logo1.
                timer = 0;
                return;

            case 1:
                showHint(1);
                // Two image sheets that drawLanguageMenu cuts into five rows.
                overlayImage = loadImage("language1");
                languageIcon = loadImage("language2");
                return;

            case 2:
                enterSoundMenu();
                return;

            case 3:
                showHint(2);
                animating = true;
                // Text screens start with a band of 0 and text wrapped to 96 px; animateBand then
                // grows the band.
                setText(LocalizedStrings.creditsTexts[language - 1], 96, 0, 80);
                return;

            case 4:
                showHint(2);
                animating = true;
                setText(LocalizedStrings.introductionTexts[language - 1], 96, 0, 80);
                return;

            case 5:
                // Game-mode menu: the same panel animation as the main menu, restarted from size
                // 0.
                roundOpen = false;
                showHint(1);
                showHint(2);
                panelWidth = 0;
                panelHeight = 0;
                cursor = 1;
                animating = true;
                menuItems = LocalizedStrings.gameModeItems[language - 1];
                if (menuImages == null) {
                    menuImages = new Image[2];
                    for (int i = 0; i < 2; i++) {
                        menuImages[i] = loadImage("menu" + (i + 1));
                    }
                }
                if (musicVolume > 0) {
                    sound.play(1, -1);
                    return;
                }
                return;

            case 6:
                cursor = 1;
                roundOpen = false;
                // Level select uses a fixed 80-px band with no growth animation.
                bandHeight = 80;
                showHint(1);
                showHint(2);
                if (levelImages == null) {
                    levelImages = new Image[4];
                    for (int i = 0; i < 4; i++) {
                        levelImages[i] = loadImage("level" + i);
                    }
                }
                // An existing titleImage is kept, so the title loads only once across these menus.
                if (titleImage == null) {
                    titleImage = loadImage("Title");
                }
                if (musicVolume > 0) {
                    sound.play(1, -1);
                    return;
                }
                return;

            case 7:
                clearHints();
                showHint(2);
                // Score board with a fixed 90-px band. scoreImage holds the rank marks that
                // drawScoreBoard cuts out.
                scoreImage = loadImage("score0");
                bandHeight = 90;
                animating = true;
                if (titleImage == null) {
                    titleImage = loadImage("Title");
                }
                return;

            case 8:
                // Blinking prompt screen; any key then opens the main menu.
                titleImage = loadImage("prepare1");
                if (musicVolume > 0) {
                    sound.play(1, -1);
                    return;
                }
                return;

            case 9:
                showHint(1);
                // Sound question: cursor 1 selects yes.
                titleImage = loadImage("prepare1");
                overlayImage = loadImage("soundprepare");
                cursor = 1;
                messageLines = TextPanel.wrapText(LocalizedStrings.soundPrompt[language - 1], 100, smallFont);
                return;

            case 10:
                showHint(1);
                // Name entry starts empty, with the letter cursor at position 1.
                nameInput = "";
                cursor = 1;
                charCursor = 0;
                roundOpen = false;
                return;

            case 11:
                // Level loading frees the menu images and stops the music before runLoadStep loads
                // the game images. loadStep 0 makes its first frame an idle step.
                clearImages();
                sound.stop();
                bandHeight = 80;
                textLine = 0;
                loadStep = 0;
                return;

            case 12:
                enterMoreGame();
                return;
        }
    }

    public final void update() {
        // Counts up to 2520, then restarts from 0.
        if (frameCounter < 2520) {
            frameCounter++;
        } else {
            frameCounter = 0;
        }
        // While the pause screen is up, only frameCounter advances and no screen logic runs.
        if (pauseState == 52) {
            return;
        }
        switch (mode) {
            case -7:
                // The music is stopped on every exit-prompt frame.
                sound.stop();
                // timer stays 0 until yes is chosen. handleExitKey sets it to 10, so the app
                // closes 10 frames later.
                if (timer > 0) {
                    timer--;
                    if (timer == 0) {
                        running = false;
                        game = null;
                        midlet.destroyApp(true);
                        return;
                    }
                }

                break;
            case -5:
                game.applyPendingState();
                game.update();
                break;

            case -4:
            case 5:
                // The main menu and game-mode menu only run panel animations here; their choices
                // happen in the key handlers.
                updateAnimations();
                return;

            case -3:
                loadResources();
                // loadStep passes 10 on the 11th frame.
                if (loadStep > 10) {
                    nextMode = 1;
                    return;
                }
                break;
            case -2:
                // Every 16th frame loads the next logo: timer 0 loads Logo1, 16 loads Logo2, and
                // so on. Once loadImage returns null, the logos end and the loader starts.
                if ((timer & 0xf) == 0) {
                    titleImage = loadImage("Logo" + ((timer >> 4) + 1));
                    if (titleImage == null) {
                        nextMode = -3;
                    }
                }
                timer++;
                break;

            case 2:
                // The sound menu's band grows to 80 and the text screens' band grows toward 90.
                animateBand(80);
                return;

            case 3:
            case 4:
                animateBand(90);
                return;

            case 11:
                runLoadStep();
                return;
        }
    }

    private void animateBand(int target) {
        // Adds 16 per frame while below target, then clears animating. From 0 with target 80 it
        // goes 16, 32, 48, 64, 80 and stops. With target 90 it passes 80 to 96, since 90 is never
        // hit exactly.
        if (animating) {
            if (bandHeight < target) {
                bandHeight += 16;
            } else {
                animating = false;
            }
        }
    }

    public final void paint(Graphics g) {
        // Everything is laid out for a 128x160 screen. The clip is reset on each paint because
        // helpers such as drawBand leave a narrower one.
        g.setClip(0, 0, 128, 160);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The pause overlay hides the whole screen, hints included.
        if (pauseState == 52) {
            drawPauseScreen(g);
            return;
        }
        try {
            switch (mode) {
                case -7:
                    drawExitPrompt(g);
                    break;
                case -5:
                    game.paint(g);
                    break;
                case -4:
                case 5:
                case 6:
                case 8:
                case 9:
                    // These screens draw nothing until titleImage exists.
                    if (titleImage == null) {
                        return;
                    }
                    // Subtraction binds tighter than >>, so this is (128 - width) / 2. An image
                    // 100 px wide lands at x 14.
                    g.drawImage(titleImage, 128 - titleImage.getWidth() >> 1, 160 - titleImage.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                    if (mode == 8) {
                        drawBlinkText(g);
                    } else if (mode == 9) {
                        drawMessage(g);
                    } else if (mode == 6) {
                        if (gridOpen) {
                            drawPuzzleGrid(g);
                        } else {
                            drawLevelGrid(g);
                        }
                    } else {
                        // The main menu and the game-mode menu both end up here.
                        drawMenu(g);
                    }
                    break;
                case -3:
                    drawLoadingBar(g);
                    break;
                case -2:
                    if (titleImage == null) {
                        return;
                    }
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 128, 160);
                    g.drawImage(titleImage, 128 - titleImage.getWidth() >> 1, 160 - titleImage.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    drawLanguageMenu(g);
                    break;
                case 2:
                    drawSoundMenu(g);
                    break;
                case 3:
                case 4:
                    drawTextScreen(g);
                    break;
                case 7:
                    drawScoreBoard(g);
                    break;
                case 10:
                    if (titleImage == null) {
                        titleImage = loadImage("Title");
                    }
                    drawNameEntry(g);
                    break;
                case 11:
                    drawProgress(g);
                    break;
                case 12:
                    drawMoreGame(g);
                    break;
                case 52:
                    // Mode 52 paints the same text as drawPauseScreen.
                    g.setColor(0);
                    g.fillRect(0, 0, 128, 160);
                    g.setColor(0xffffff);
                    for (int i = 0; i < LocalizedStrings.pressLeftSoftkeyHint[language - 1].length; i++) {
                        g.drawString(LocalizedStrings.pressLeftSoftkeyHint[language - 1][i], 64, 80 + i * 15, Graphics.TOP | Graphics.HCENTER);
                    }
                    break;
            }
        } catch (Exception e) {
            System.out.println("paint mode err:" + mode);
            e.printStackTrace();
        }
        drawHints(g);
    }

    public final void showHint(int hint) {
        // 1 sets the left symbol, 2 the right one and any other value the centre one. Hints are
        // only added here, and clearHints removes them.
        if (hint == 1) {
            leftHint = true;
            return;
        }
        if (hint == 2) {
            rightHint = true;
            return;
        } else {
            centerHint = true;
            return;
        }
    }

    public final void clearHints() {
        leftHint = false;
        rightHint = false;
        centerHint = false;
    }

    public final void drawHints(Graphics g) {
        if (pauseState == 52) {
            return;
        }
        // Hints occupy the bottom 12-px strip.
        g.setClip(0, 148, 128, 12);
        // symbolImages exists only after loading step 8. The logo and loading screens set no
        // hints, so no earlier paint reaches these draws.
        if (leftHint) {
            g.drawImage(symbolImages[1], 3, 148, Graphics.TOP | Graphics.LEFT);
        }
        if (rightHint) {
            g.drawImage(symbolImages[2], 113, 148, Graphics.TOP | Graphics.LEFT);
        }
        if (centerHint) {
            // The centre symbol bobs by one pixel on alternate frames.
            g.drawImage(symbolImages[0], 6, 150 - frameCounter % 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void releaseResources() {
        // Runs only on a frame with a pending screen change, while mode still names the screen
        // being left.
        if (nextMode == mode) {
            return;
        }
        switch (mode) {
            case -5:
                // While roundOpen is set, the game images are kept. The sound and text
                // screens then draw game.drawPlayfield behind them instead of titleImage.
                if (roundOpen) {
                    return;
                }
                backImages = null;
                banImages = null;
                break;
            case -3:
            case -2:
            case 11:
                // The logo screen and both loaders use titleImage and overlayImage, so leaving any
                // of them drops both.
                overlayImage = null;
                titleImage = null;
                break;
            case 1:
                overlayImage = null;
                languageIcon = null;
                break;
            case 2:
                releaseSoundImages();
                break;
            case 6:
                levelImages = null;
                break;
            case 7:
                scoreImage = null;
                break;
        }
        // Requests a garbage collection after each screen change, once the dropped images are no
        // longer referenced.
        System.gc();
    }

    public final void keyPressed(int key) {
        // The pause screen takes every key first, whatever mode lies underneath.
        if (pauseState == 52) {
            handlePauseKey(KeyMapper.map(key));
            return;
        }
        // Each screen gets the code from KeyMapper.map. Most handlers treat 2 and 12, 8 and 18, 4
        // and 14, and 6 and 16 alike, use 5, 9 or 15 to confirm and 3 to go back.
        switch (mode) {
            case -7:
                handleExitKey(KeyMapper.map(key));
                return;
            case -5:
                forwardKey(KeyMapper.map(key));
                return;
            case -4:
                handleMainMenuKey(KeyMapper.map(key));
                return;
            case 1:
                handleLanguageKey(KeyMapper.map(key));
                return;
            case 2:
                handleSettingKey(KeyMapper.map(key));
                return;
            case 3:
            case 4:
                scrollText(KeyMapper.map(key));
                return;
            case 5:
                handleMenuKey(KeyMapper.map(key));
                return;
            case 6:
                handlePuzzleKey(KeyMapper.map(key));
                return;
            case 7:
                handleScoreKey(KeyMapper.map(key));
                return;
            case 8:
                handleAnyKey(KeyMapper.map(key));
                return;
            case 9:
                handleSoundPromptKey(KeyMapper.map(key));
                return;
            case 10:
                handleNameKey(KeyMapper.map(key));
                return;
            case 12:
                handleMoreGameKey(KeyMapper.map(key));
                return;
            case 52:
                handlePauseKey(KeyMapper.map(key));
                return;
        }
    }

    public final void keyReleased(int key) {
        // Only the game screen receives key releases.
        if (mode == -5) {
            forwardKeyReleased(KeyMapper.map(key));
        }
    }

    private void handleSoundPromptKey(int key) {
        switch (key) {
            // Left picks cursor 1 (yes) and right picks cursor 2 (no).
            case 4:
            case 14:
                cursor = 1;
                return;
            case 5:
            case 9:
            case 15:
                // Yes keeps a saved volume, or sets 2 when it was 0; no silences the music. Either
                // answer is written to record 1 and leads to the blinking prompt.
                if (cursor == 1) {
                    if (musicVolume == 0) {
                        musicVolume = 2;
                    }
                    musicActive = true;
                    sound.setVolume(musicVolume);
                } else {
                    musicVolume = 0;
                    musicActive = false;
                    sound.stop();
                }
                byte[] dataB = new byte[1];
                dataB[0] = musicVolume;
                writeRecord("tangram", 1, dataB);
                nextMode = 8;
                return;
            case 6:
            case 16:
                cursor = 2;
                return;
            default:
                return;
        }
    }

    private void handleAnyKey(int key) {
        // Any mapped code except -100 opens the main menu.
        if (key != -100) {
            nextMode = -4;
        }
    }

    public final void scrollText(int key) {
        switch (key) {
            case 3:
                // Key 3 returns to the screen that opened this text.
                nextMode = prevMode;
                return;
            case 2:
            case 12:
                textLine = (textLine + (textRenderer.getLineCount() - 1)) % textRenderer.getLineCount();
                return;
            case 8:
            case 18:
                textLine = (textLine + 1) % textRenderer.getLineCount();
                return;
        }
    }

    public final void advanceLoadStep() {
        loadStep++;
        // Integer percentage of totalSteps: step 3 of 11 gives 300 / 11 = 27.
        loadPercent = (loadStep * 100) / totalSteps;
    }

    public final void loadResources() {
        // One resource group loads per frame, so the bar advances between them. Steps without a
        // case only move the bar.
        advanceLoadStep();
        switch (loadStep) {
            case 1:
                // GameScreen must exist before step 2, since record 3 is read into its fields.
                game = new GameScreen(this);
                byte[] dataB;
                // Record 1 holds one byte, the music volume. A fresh store gets volume 3 with
                // music on, written back at once.
                if ((dataB = readRecord("tangram", 1)) == null) {
                    dataB = new byte[1];
                    musicActive = true;
                    musicVolume = 3;
                    dataB[0] = musicVolume;
                    writeRecord("tangram", 1, dataB);
                    return;
                }
                musicVolume = dataB[0];
                if (musicVolume > 0) {
                    musicActive = true;
                } else {
                    musicActive = false;
                }
                return;

            case 2:
                // Reads record 2 (high scores), then 4 (world flags and totalScore), then 3 (saved
                // world and score). Missing records leave the defaults.
                loadProgress(2);
                loadProgress(4);
                loadProgress(3);
                return;

            case 3:
                numberImage = loadImage("number");
                return;

            case 5:
                uiImages = new Image[4];
                for (int i = 0; i < 4; i++) {
                    uiImages[i] = loadImage("ui" + i);
                }
                return;

            case 8:
                symbolImages = new Image[4];
                for (int i = 0; i < 4; i++) {
                    symbolImages[i] = loadImage("fuhao" + i);
                }
                return;

            case 9:
                // sound stays null until this step, which is why hideNotify checks it.
                sound = new SoundManager(1, 2);
                return;
        }
    }

    private void drawExitPrompt(Graphics g) {
        g.setColor(0x678996);
        g.fillRect(0, 0, 128, 160);
        g.setColor(0x393939);
        g.drawString(LocalizedStrings.areYouSurePrompt[language - 1], 66, 40, Graphics.TOP | Graphics.HCENTER);
        // The selected answer is drawn white and the other black. Cursor 1 gives (1 % 2) *
        // 0xffffff for yes and 0 for no; cursor 2 gives the reverse.
        g.setColor((cursor % 2) * 0xffffff);
        g.drawString(LocalizedStrings.yesLabel[language - 1], 35, 85, Graphics.TOP | Graphics.HCENTER);
        g.setColor(((cursor - 1) % 2) * 0xFFFFFF);
        g.drawString(LocalizedStrings.noLabel[language - 1], 90, 85, Graphics.TOP | Graphics.LEFT);
    }

    private void handleExitKey(int key) {
        switch (key) {
            case 4:
            case 14:
                cursor = 1;
                return;

            case 5:
            case 9:
            case 15:
                if (cursor == 1) {
                    // Confirming yes starts the countdown that update reads; confirming no returns
                    // to the main menu.
                    timer = 10;
                    return;
                }
                nextMode = -4;
                return;
            case 6:
            case 16:
                cursor = 2;
                return;
        }
    }

    private void runLoadStep() {
        // One step per frame, incremented after the switch, so loading starts at idle step 0 and
        // reaches the game at step 5.
        switch (loadStep) {
            case 1:
                // Fourteen slots: indices 0 to 7 load back1 to back8 and indices 8 to 12 load
                // back14 to back18. Index 13 stays null.
                backImages = new Image[14];
                for (int i = 0; i < 13; i++) {
                    if (i < 8) {
                        backImages[i] = loadImage("back" + (i + 1));
                    } else if (i < 13) {
                        backImages[i] = loadImage("back" + (i + 6));
                    }
                }
                break;
            case 2:
                banImages = new Image[7];
                // Step 2 only allocates the array and collects garbage; the seven loads follow in
                // step 3.
                System.gc();
                break;
            case 3:
                for (int i = 0; i < 7; i++) {
                    banImages[i] = loadImage((i + 1) + "ban");
                }
                break;
            case 4:
                // pendingChoice was set by the game-mode menu or the stage grid.
                game.loadStage(pendingChoice);
                break;
            case 5:
                musicState = 1;
                // A pause deferred by hideNotify during loading becomes the pause screen as the
                // game starts.
                if (pausedFromGame) {
                    pauseState = 52;
                    musicState = 2;
                }
                // loadStep keeps counting after this, but the mode switches on the next frame.
                nextMode = -5;
                break;
        }
        loadStep++;
    }

    private void drawProgress(Graphics g) {
        drawBand(g, palette[3]);
        // Ten boxes, where box i fills once i / 2 < loadStep: at loadStep 2, boxes 0 to 3 are
        // filled.
        for (int i = 0; i < 10; i++) {
            g.setColor(0x0);
            g.drawRect(8 + i * 11, 79, 7, 7);
            g.setColor(0xffffff);
            if (i / 2 < loadStep) {
                g.setColor(palette[5]);
            }
            g.fillRect(9 + i * 11, 80, 6, 6);
        }
    }

    private void drawLoadingBar(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 128, 160);
        g.setFont(proportionalFont);
        g.setColor(0xffffff);
        g.drawRect(12, 82, 104, 12);
        // One 1-px column per percent from x 14, so 100 percent fills x 14 to 113 inside the
        // 104-px frame. The shade v = 64 + |32 - (i & 63)| * 4 goes from 192 at column 0 down to
        // 64 at column 32 and back to 188 at column 63, then repeats.
        for (int i = 0; i < loadPercent; i++) {
            int v = 64 + (Math.abs(32 - (i & 63)) << 2);
            g.setColor(v, v, v);
            g.fillRect(14 + i, 84, 1, 9);
        }
    }

    private void updatePanelClose() {
        // From the open size of 118x15, the height drops 13, 11, ..., 1 and clamps at 0 after 8
        // frames. The next frame switches between the main menu (-4) and the game-mode menu (5),
        // whatever width is left.
        if (panelClosing) {
            if (panelWidth > 0) {
                panelWidth -= 10;
                panelWidth = panelWidth <= 0 ? 0 : panelWidth;
            }
            if (panelHeight > 0) {
                panelHeight -= 2;
                panelHeight = panelHeight >= 0 ? panelHeight : 0;
            } else {
                panelClosing = false;
                if (mode == -4) {
                    nextMode = 5;
                    return;
                } else if (mode == 5) {
                    nextMode = -4;
                    return;
                }
            }
        }
    }

    private void updatePanelOpen() {
        if (animating) {
            // Grows 10 px wide and 1 px tall per frame. After 12 frames the width is 120 and the
            // height 12, and the next frame snaps to exactly 118x15 and stops.
            if (panelWidth < 118) {
                panelWidth += 10;
                panelHeight++;
            } else {
                panelWidth = 118;
                panelHeight = 15;
                animating = false;
            }
        }
    }

    private void enterMenu() {
        // The main menu restarts the music on each entry while the volume is above 0.
        if (musicVolume > 0) {
            sound.play(1, -1);
        }
        showHint(1);
        panelWidth = 0;
        panelHeight = 0;
        cursor = 1;
        // Each entry restarts the panels from size 0, with the first item selected and scrolled
        // into the top row.
        scrollOffset = 1;
        gridOpen = false;
        animating = true;
        if (menuImages == null) {
            menuImages = new Image[2];
            for (int i = 0; i < 2; i++) {
                menuImages[i] = loadImage("menu" + (i + 1));
            }
        }
        menuItems = LocalizedStrings.mainMenuItems[language - 1];
        menuOpen = false;
        // The title is reloaded on each entry, since the loaders and the more-game screen replace
        // or drop titleImage.
        titleImage = loadImage("Title");
        // The count comes from the first language's list, while menuItems uses the chosen
        // language.
        menuItemCount = LocalizedStrings.mainMenuItems[0].length;
    }

    private void updateAnimations() {
        // Close runs before open, and each does nothing unless its own flag is set.
        updatePanelClose();
        updatePanelOpen();
    }

    private void clearImages() {
        // Called as level loading begins, so the menu images do not compete with the game images
        // for memory.
        titleImage = null;
        menuImages = null;
        overlayImage = null;
    }

    private void drawMessage(Graphics g) {
        // Question box behind the wrapped lines and the yes and no labels.
        drawBox(g, 10, 50, 107, 46, 16767330, 0);
        g.setColor(0);
        for (int i = 0; i < messageLines.length; i++) {
            g.drawString(messageLines[i], 64, 37 + i * 12 + 15, Graphics.TOP | Graphics.HCENTER);
        }
        // Cursor 1 draws yes white and no black ((1 + 1) % 2 = 0); cursor 2 swaps them.
        g.setColor(0xffffff * (cursor % 2));
        g.drawString(LocalizedStrings.yesLabel[language - 1], 29, 78, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffffff * ((cursor + 1) % 2));
        g.drawString(LocalizedStrings.noLabel[language - 1], 84, 78, Graphics.TOP | Graphics.LEFT);
    }

    private void drawBlinkText(Graphics g) {
        // The text colour flips between black and white every 2 frames.
        g.setColor((frameCounter / 2 % 2) * 0xFFFFFF);
        int xShift;
        // Language 2 shifts the prompt 5 px right.
        if (language == 2) {
            xShift = 5;
        } else {
            xShift = 0;
        }
        g.drawString(LocalizedStrings.pressAnyKeyHint[language - 1], 64 + xShift, 128, Graphics.TOP | Graphics.HCENTER);
        if (blinkFrame != 2) {
            blinkFrame++;
        } else {
            blinkFrame = 0;
        }
    }


    private void drawMenu(Graphics g) {
        // Shifts all menu drawing 15 px down; the translate at the end undoes it, so later drawing
        // uses screen coordinates again.
        g.translate(0, 15);
        g.setFont(smallFont);
        g.setClip(0, 25, 28, 7);
        // menuImages[0] holds one 7-px row per language. The clip shows only row language - 1.
        g.drawImage(menuImages[0], 0, 25 - (language - 1) * 7, Graphics.TOP | Graphics.LEFT);
        if (!roundOpen) {
            // Four rows 20 px apart. The selected row's index is cursor - scrollOffset.
            for (int i = 0; i < 4; i++) {
                if (i == cursor - scrollOffset) {
                    // The selected row's clip and box widen by blinkFrame px on each side, so the
                    // highlight pulses through 0, 1 and 2.
                    g.setClip(4 - blinkFrame - 1, 40 - blinkFrame + i * 20, panelWidth + blinkFrame * 2 + 3, panelHeight + blinkFrame * 2 + 4);
                    drawBox(g, -blinkFrame + 4, -blinkFrame + i * 20 + 40 + 2, panelWidth + blinkFrame * 2, panelHeight + blinkFrame * 2, palette[1], 0xffffff);
                    g.drawRect(-blinkFrame + 4 - 1, -blinkFrame + i * 20 + 40, panelWidth + blinkFrame * 2 + 2, panelHeight + blinkFrame * 2 + 3);
                    g.setColor(0);
                } else {
                    g.setClip(3, i * 20 + 40, panelWidth + 3, panelHeight + 4);
                    drawBox(g, 4, i * 20 + 40 + 2, panelWidth, panelHeight, 0, palette[0]);
                    g.drawRect(3, i * 20 + 40, panelWidth + 2, panelHeight + 3);
                    g.setColor(0xffffff);
                }
                // menuItems must hold at least scrollOffset + 3 entries for the bottom row.
                g.drawString(menuItems[i + scrollOffset - 1], 64, i * 20 + 40 + 2 + 1, Graphics.TOP | Graphics.HCENTER);
            }
        }
        if (blinkFrame != 2) {
            blinkFrame++;
        } else {
            blinkFrame = 0;
        }
        g.translate(0, -15);
    }

    private void handleMainMenuKey(int key) {
        // Keys are ignored while the panels are moving.
        if (panelClosing || animating) {
            return;
        }
        switch (key) {
            case 2:
            case 12:
                blinkFrame = 0;
                if (cursor > 1) {
                    cursor--;
                } else {
                    // Up from the first item jumps to the last one and scrolls it into the bottom
                    // row: with 7 items, scrollOffset 4 shows items 4 to 7.
                    cursor = (byte) menuItemCount;
                    scrollOffset = menuItemCount - 3;
                }
                // Scrolls up when the cursor moves above the top visible row.
                if (cursor < scrollOffset) {
                    scrollOffset = cursor;
                    return;
                }
                return;

            case 5:
            case 9:
            case 15:
                switch (cursor) {
                    case 1:
                        // Item 1 first closes the panels; updatePanelClose then opens the
                        // game-mode menu.
                        panelClosing = true;
                        return;
                    case 2:
                        nextMode = 7;
                        return;
                    case 3:
                        nextMode = 2;
                        return;
                    case 4:
                        nextMode = 4;
                        return;
                    case 5:
                        nextMode = 3;
                        return;
                    case 6:
                        // With seven items, item 6 opens mode 12 and item 7 exits. Otherwise item
                        // 6 exits.
                        if (menuItemCount == 7) {
                            nextMode = 12;
                            return;
                        }
                        nextMode = -7;
                        return;
                    case 7:
                        nextMode = -7;
                        return;
                    default:
                        return;
                }
            case 8:
            case 18:
                blinkFrame = 0;
                if (cursor < menuItemCount) {
                    cursor++;
                } else {
                    // Down from the last item wraps to the first and scrolls back to the top.
                    cursor = 1;
                    scrollOffset = 1;
                }
                // Scrolls one row down when the cursor passes the bottom visible row.
                if (cursor > scrollOffset + 3) {
                    scrollOffset++;
                    return;
                }
                return;
        }
    }

    private void enterSoundMenu() {
        clearHints();
        showHint(2);
        // Images are loaded on every entry and dropped again by releaseResources.
        soundImages = new Image[2];
        for (int i = 0; i < 2; i++) {
            soundImages[i] = loadImage("sound" + (i + 1));
        }
        // The band grows from 0 to 80 through animateBand, and keys wait until it is open.
        bandHeight = 0;
        panelClosing = false;
        animating = true;
    }

    private void releaseSoundImages() {
        soundImages = null;
    }

    private void drawSoundMenu(Graphics g) {
        // During a round the playfield shows behind the band; otherwise the title image is drawn.
        if (roundOpen) {
            game.drawPlayfield(g);
        } else {
            g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        drawBand(g, palette[3]);
        // Five bars share one bottom edge, each 10 px taller than the last. Bar i fills when i <
        // musicVolume, so volume 3 fills bars 0 to 2.
        for (int i = 0; i < 5; i++) {
            g.setColor(0x0);
            g.drawLine(28 + i * 15, 80 + (bandHeight / 2) - 25 - i * 10, 28 + (i + 1) * 15, 80 + (bandHeight / 2) - 25 - i * 10);
            if (i < 4) {
                g.drawLine(43 + i * 15, 80 + (bandHeight / 2) - 35 - i * 10, 43 + i * 15, 80 + (bandHeight / 2) - 25 - i * 10);
            }
            g.drawRect(30 + i * 15, 80 + (bandHeight / 2) - 23 - i * 10, 10, 8 + i * 10);
            g.setColor(palette[4]);
            if (i < musicVolume) {
                g.fillRect(31 + i * 15, 80 + (bandHeight / 2) - 22 - i * 10, 9, 7 + i * 10);
            }
        }
        g.setColor(0x0);
        g.drawString(LocalizedStrings.volumeLabel[language - 1], 23, 80 - (bandHeight / 2) + 10, Graphics.TOP | Graphics.LEFT);
        g.drawImage(soundImages[0], 13, 80 + (bandHeight / 2) - 25, Graphics.TOP | Graphics.LEFT);
        g.drawImage(soundImages[1], 108, 80 - (bandHeight / 2) + 15, Graphics.TOP | Graphics.LEFT);
    }

    public final void handleSettingKey(int key) {
        // Keys wait until the band is fully open.
        if (animating) {
            return;
        }
        switch (key) {
            // Back applies and saves the volume, then returns to prevMode. Left and right only
            // change the number until then.
            case 3:
                if (musicVolume > 0) {
                    musicActive = true;
                    sound.setVolume(musicVolume);
                } else {
                    musicActive = false;
                    sound.stop();
                }
                byte[] dataB = new byte[1];
                dataB[0] = musicVolume;
                writeRecord("tangram", 1, dataB);
                nextMode = prevMode;
                return;
            case 4:
            case 14:
                if (musicVolume > 0) {
                    musicVolume--;
                }
                return;
            case 6:
            case 16:
                // The volume stays within 0 to 5.
                if (musicVolume < 5) {
                    musicVolume++;
                    return;
                }
                return;
        }
    }

    private void enterMoreGame() {
        // The more-game screen stops the music and shows only the right softkey hint.
        sound.stop();
        clearHints();
        showHint(2);
        titleImage = loadImage("MOREGAME");
    }

    private void drawMoreGame(Graphics g) {
        g.setClip(0, 0, 128, 160);
        g.setColor(0x0);
        g.fillRect(0, 0, 128, 160);
        g.drawImage(titleImage, 64, 80, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void handleMoreGameKey(int key) {
        switch (key) {
            case 3:
                nextMode = -4;
                return;
        }
    }

    public final void drawBand(Graphics g, int color) {
        // The band is centred on y = 80, with a 2-px palette[2] edge, a black line inside each
        // edge and the given fill. It leaves the clip 5 px inside both edges, so with bandHeight
        // 80 later drawing is limited to y 45 to 114.
        g.setClip(0, 80 - (bandHeight / 2), 128, bandHeight);
        g.setColor(palette[2]);
        g.fillRect(0, 80 - (bandHeight / 2), 128, 2);
        g.fillRect(0, 80 + (bandHeight / 2) - 2, 128, 2);
        g.setColor(0x0);
        g.drawLine(0, 80 - (bandHeight / 2) + 2, 128, 80 - (bandHeight / 2) + 2);
        g.drawLine(0, 80 + (bandHeight / 2) - 3, 128, 80 + (bandHeight / 2) - 3);
        g.setColor(color);
        g.fillRect(0, 80 - (bandHeight / 2) + 3, 128, bandHeight - 6);
        g.setClip(0, 80 - (bandHeight / 2) + 5, 128, bandHeight - 10);
    }

    public final void setText(String text, int width, int band, int height) {
        // The band argument becomes the starting bandHeight, and textLine goes back to the first
        // line.
        this.bandHeight = band;
        textLine = 0;
        textRenderer.setSize(width, height);
        textRenderer.setContent(text);
        textRenderer.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    public final void drawTextScreen(Graphics g) {
        // During a round the playfield shows behind the text; otherwise the title and the main
        // menu rows do.
        if (roundOpen) {
            game.drawPlayfield(g);
        } else {
            g.drawImage(titleImage, 128 - titleImage.getWidth() >> 1, 160 - titleImage.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
            drawMenu(g);
        }
        drawBand(g, palette[3]);
        g.setColor(0x0);
        // textLine is the first line shown, as moved by scrollText.
        textRenderer.draw(g, 6, 23, 0x393939, textLine);
        drawSparkles(g);
    }

    public final void drawSparkles(Graphics g) {
        g.setColor(255, 200, 200);
        // The phase p = frameCounter & 7 gives start |4 - p| and end 9 - start. So p = 4 draws 9
        // lines fanned from i 0 to 8, p = 0 draws only i = 4, and the fan pulses every 8 frames.
        for (int i = Math.abs(4 - (frameCounter & 7)); i < 9 - Math.abs(4 - (frameCounter & 7)); i++) {
            g.drawLine(117, 120, 113 + i, 114);
        }
        for (int i = Math.abs(4 - (frameCounter & 7)); i < 9 - Math.abs(4 - (frameCounter & 7)); i++) {
            g.drawLine(117, 42, 113 + i, 48);
        }
    }

    private void drawScoreBoard(Graphics g) {
        g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawBand(g, palette[6]);
        g.setColor(0x0);
        g.drawRect(24, 45, 76, 13);
        // The header box alternates palette[7] and palette[8] every two frames, with its text
        // flipping between black and white.
        g.setColor(palette[7 + (frameCounter / 2 % 2)]);
        g.fillRect(25, 46, 75, 12);
        g.setColor((frameCounter / 2 % 2) * 0xFFFFFF);
        g.drawString(LocalizedStrings.mainMenuItems[language - 1][1], 62, 45, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < 5; i++) {
            // The top three rows get a 7x7 mark cut from scoreImage. Shifting up by i * 7 selects
            // sheet row i, and shifting 0 or 7 px left switches frames every two frames.
            if (i < 3) {
                g.setClip(7, 67 + i * 11, 7, 7);
                g.drawImage(scoreImage, 7 - (frameCounter / 2 % 2) * 7, 67 - i * 7 + i * 11, Graphics.TOP | Graphics.LEFT);
            }
            // Rank at x 29 and score at x 75 use game.drawNumber; the name is clipped to 40 px.
            game.drawNumber(g, numberImage, 29, 68 + i * 11, i + 1, 5, 5, 0);
            game.drawNumber(g, numberImage, 75, 68 + i * 11, highScores[i], 5, 5, 0);
            g.setColor(0x0);
            g.setClip(84, 64 + i * 11, 40, 20);
            g.drawString(highScoreNames[i], 84, 64 + i * 11, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void handleScoreKey(int key) {
        switch (key) {
            case 3:
                nextMode = -4;
                return;
        }
    }

    private void enterGame() {
        // Music restarts unless it was paused by hideNotify (musicState 2). The game is reset to
        // state 41 only on the first entry. roundOpen then stays set until a menu, puzzle
        // or name screen clears it.
        if (musicVolume > 0 && musicState != 2) {
            sound.play(1, -1);
        }
        if (roundOpen) {
            return;
        }
        game.currentState = 0;
        game.nextState = 41;
        game.applyPendingState();
        roundOpen = true;
    }

    private void forwardKey(int key) {
        game.keyPressed(key);
    }

    private void forwardKeyReleased(int key) {
        game.keyReleased(key);
    }

    private void drawLanguageMenu(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, 128, 160);
        g.setColor(0xC56418);

        // Highlight bar behind the cursor row; rows are 20 px apart.
        g.fillRect(0, 38 + (cursor - 1) * 20 - 2, 128, 6);
        for (int i = 0; i < 5; i++) {
            g.setClip(59, 33 + i * 20, 45, 9);
            // Both images are vertical sheets. Shifting by i * 9 for names or i * 16 for icons,
            // under a clip of that height, shows sheet row i in menu row i.
            g.drawImage(overlayImage, 59, 33 + i * 20 - i * 9, Graphics.TOP | Graphics.LEFT);
            g.setClip(20, 30 + i * 20, 16, 16);
            g.drawImage(languageIcon, 20, 30 + i * 20 - i * 16, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void handleLanguageKey(int key) {
        switch (key) {
            case 2:
            case 12:
                // Up and down wrap through languages 1 to 5.
                cursor = (byte) (cursor > 1 ? cursor - 1 : 5);
                return;
            case 8:
            case 18:
                cursor = (byte) (cursor < 5 ? cursor + 1 : 1);
                return;
            case 5:
            case 9:
            case 15:
                // language is 1-based, used as language - 1 in every LocalizedStrings lookup. It is 0
                // until set here, so no screen before this one may read localized text.
                language = cursor;
                nextMode = 9;
                return;
        }
    }

    private void handleMenuKey(int key) {
        // Keys are ignored while the panels are moving.
        if (panelClosing || animating) {
            return;
        }
        switch (key) {
            case 3:
                // Back closes the panels; updatePanelClose then returns to the main menu.
                panelClosing = true;
                return;
            case 5:
            case 9:
            case 15:
                switch (cursor) {
                    // Choice 1 opens level select, 2 plays world 1 with a random stage, 3 picks
                    // both at random, and 4 goes straight to loading with gameMode 4. A random
                    // draw of 1234 gives 1234 % 10 + 1 = 5.
                    case 1:
                        game.gameMode = 3;
                        nextMode = 6;
                        break;
                    case 2:
                        game.gameMode = 2;
                        game.worldNumber = 1;
                        pendingChoice = Math.abs(random.nextInt()) % 10 + 1;
                        nextMode = 11;
                        break;
                    case 3:
                        game.gameMode = 1;
                        game.worldNumber = Math.abs(random.nextInt()) % 10 + 1;
                        pendingChoice = Math.abs(random.nextInt()) % 10 + 1;
                        nextMode = 11;
                        break;
                    case 4:
                        game.gameMode = 4;
                        nextMode = 11;
                        break;
                }
                return;
            case 2:
            case 12:
                if (cursor > 1) {
                    cursor--;
                    return;
                }
                // Up from the first item wraps to the last, and down from the last wraps to the
                // first.
                cursor = (byte) menuItems.length;
                return;
            case 8:
            case 18:
                if (cursor < menuItems.length) {
                    cursor++;
                    return;
                }
                cursor = 1;
                return;
        }
    }

    private void drawNameEntry(Graphics g) {
        g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawBox(g, 4, 49, 120, 55, 15581806, 0);
        drawBox(g, 29, 82, 64, 14, 4670275, 0);
        g.setColor(0);
        g.drawString(LocalizedStrings.enterNameLabel[language - 1], 26, 51, Graphics.TOP | Graphics.LEFT);
        g.drawString(LocalizedStrings.congratulateMessage[language - 1], 19, 66, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        // Cursor position p sits at x 39 + 8p - 5, so position 1 is at x 42 and each later letter
        // is 8 px further right. The candidate letter is drawn there after the typed ones.
        g.fillRect(39 + (cursor * 8) - 5, 84, 10, 13);
        g.setColor(0xffffff);
        g.drawString(nameInput, 40, 82, Graphics.TOP | Graphics.LEFT);
        g.drawChar(LocalizedStrings.alphabetChars[charCursor], 40 + (cursor * 8) - 5, 82, Graphics.TOP | Graphics.LEFT);
    }

    // Number keys cycle through the letters assigned to them, like a phone keypad.
    private void handleNameKey(int key) {
        // Left removes the last letter: with two letters typed, the cursor goes from 3 to 2 and
        // nameInput keeps substring(0, 1).
        switch (key) {
            case 4:
                if (cursor > 1) {
                    cursor--;
                    nameInput = nameInput.substring(0, cursor - 1);
                }
                charCursor = 0;
                return;
            case 5:
            case 6:
                // Right or confirm commits the candidate while fewer than three letters are typed,
                // and the cursor moves to the next position.
                if (cursor < 4) {
                    nameInput = nameInput + LocalizedStrings.alphabetChars[charCursor];
                    cursor = (byte) (nameInput.length() + 1);
                    charCursor = 0;
                    return;
                }
                break;

            case 9:
                // Key 9 appends the candidate as the final letter and stores the name in the row
                // opened by updateHighScores. It then saves record 2 and shows the score board.
                nameInput = nameInput + LocalizedStrings.alphabetChars[charCursor];
                highScoreNames[highScoreSlot] = nameInput;
                saveProgress(2, 0);
                nextMode = 7;
                return;

            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // Keys 12 to 16 cycle group g = key - 12 through indices 3g to 3g + 2.
                // ++charCursor runs first, so from 0, key 13 gives 3 + 2 % 3 = 5, then 3, 4, 5
                // again.
                charCursor = (key - 12) * 3 + ++charCursor % 3;
                return;

            case 17:
                // Key 17 cycles the four indices 15 to 18: from 15 it steps to 16, 17 and 18, and
                // (19 - 15) % 4 wraps to 15. A start from another group gives a remainder below
                // the base and clamps to 15.
                charCursor = (key - 12) * 3 + (++charCursor - (key - 12) * 3) % 4;
                if (charCursor < (key - 12) * 3) {
                    charCursor = (key - 12) * 3;
                    return;
                }
                break;

            case 18:
                // Key 18 cycles the three indices 19 to 21 and key 19 the four indices 22 to 25.
                // Both clamp a start from another group to their base index.
                charCursor = (key - 12) * 3 + 1 + (++charCursor - ((key - 12) * 3 + 1)) % 3;
                if (charCursor < (key - 12) * 3 + 1) {
                    charCursor = (key - 12) * 3 + 1;
                    return;
                }
                break;
            case 19:
                charCursor = (key - 12) * 3 + 1 + (++charCursor - ((key - 12) * 3 + 1)) % 4;
                if (charCursor < (key - 12) * 3 + 1) {
                    charCursor = (key - 12) * 3 + 1;
                    return;
                }
                break;

        }

    }

    private void drawPauseScreen(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, 128, 160);
        g.setColor(0xffffff);

        // Hint lines are drawn 15 px apart from y 80.
        for (int i = 0; i < LocalizedStrings.pressLeftSoftkeyHint[language - 1].length; i++) {
            g.drawString(LocalizedStrings.pressLeftSoftkeyHint[language - 1][i], 64, 80 + i * 15, Graphics.TOP | Graphics.HCENTER);
        }

    }

    private void handlePauseKey(int key) {
        // Only key 9 leaves the pause screen.
        if (key == 9) {
            // After a pause during loading, the queue gets the same arguments (1, -1) that
            // enterGame passes to sound.play.
            if (pausedFromGame) {
                pausedFromGame = false;
                if (musicVolume > 0) {
                    sound.queue[0] = 1;
                    sound.queue[1] = -1;
                }
            }
            pauseState = 0;
            // Music resumes only if hideNotify paused it (musicState 2). The queued arguments are
            // replayed unless queue[0] is -1 or queue[1] is 1.
            if (musicVolume > 0 && musicState == 2) {
                if (sound.queue[0] != -1 && sound.queue[1] != 1) {
                    sound.play(sound.queue[0], sound.queue[1]);
                }
                musicState = 1;
            }

        }
    }

    private void drawLevelGrid(Graphics g) {
        drawBand(g, palette[3]);
        g.setColor(0);
        int xShift;
        // Languages 2 and 3 shift the progress label 12 px left.
        if (language == 2 || language == 3) {
            xShift = -12;
        } else {
            xShift = 0;
        }
        g.drawString(LocalizedStrings.levelLabel[language - 1], 42, 45, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(cursor), 83, 45, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffff00);
        // Highlight cell: cursor 7 is column (7 - 1) % 5 = 1 and row 6 / 5 = 1, so it sits at x
        // 31, y 93.
        g.fillRect(8 + ((cursor - 1) % 5) * 23, 70 + ((cursor - 1) / 5) * 23, 18, 17);
        for (int i = 0; i < 10; i++) {
            // Each world's icon is levelImages[starsPerLevel + 1]; levelImages[0] is the header
            // icon of the stage grid.
            g.drawImage(levelImages[starsPerLevel[i] + 1], 10 + (i % 5) * 23, 72 + (i / 5) * 23, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0xffffff);
        g.drawString(LocalizedStrings.progressAndScoreLabels[0][language - 1], 26 + xShift, 57, Graphics.TOP | Graphics.LEFT);
        g.drawString(totalScore + "%", 92, 57, Graphics.TOP | Graphics.LEFT);
    }

    private void drawPuzzleGrid(Graphics g) {
        drawBand(g, palette[3]);
        g.drawImage(levelImages[0], 32, 53, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        g.drawString(LocalizedStrings.levelLabel[language - 1], 42, 51, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(game.worldNumber), 84, 51, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffff00);
        // Stage cells use a 24 by 21 px pitch, five per row.
        g.fillRect(7 + ((cursor - 1) % 5) * 24, 77 + ((cursor - 1) / 5) * 21, 20, 15);
        byte[] bonus;
        // A world whose entry is 2 shows every bonus box lit.
        if (starsPerLevel[game.worldNumber - 1] == 2) {
            bonus = bonusVisible;
        } else {
            bonus = bonusEarned;
        }
        for (int i = 0; i < 10; i++) {
            g.setClip(5 + (i % 5) * 24, 76 + (i / 5) * 21, 23, 17);
            drawBox(g, 9 + (i % 5) * 24, 80 + (i / 5) * 21, 15, 9, bonus[i] == 1 ? 0xFFD444 : 0x919191, 0);
            // Stages 1 to 9 get a 0 digit drawn 5 px left of their number.
            if (i < 9) {
                game.drawNumber(g, numberImage, 17 + (i % 5) * 24, 82 + (i / 5) * 21, 0, 5, 5, 0);
            }
            game.drawNumber(g, numberImage, 22 + (i % 5) * 24, 82 + (i / 5) * 21, i + 1, 5, 5, 0);
        }
    }

    private void handlePuzzleKey(int key) {
        switch (key) {
            // Back goes from the stage grid to the world grid, and from the world grid to the
            // game-mode menu.
            case 3:
                if (gridOpen) {
                    gridOpen = false;
                    cursor = 1;
                    return;
                }
                nextMode = 5;
                return;

            // Left and right wrap through 1 to 10 in both grids.
            case 4:
            case 14:
                if (cursor > 1) {
                    cursor--;
                    return;
                }
                cursor = 10;
                return;

            case 5:
            case 9:
            case 15:
                // In the stage grid, confirm loads the chosen stage. In the world grid, worlds at
                // 0 are ignored and others open the stage grid at stage 1.
                if (gridOpen) {
                    pendingChoice = cursor;
                    nextMode = 11;
                    return;
                }
                if (starsPerLevel[cursor - 1] != 0) {
                    game.worldNumber = cursor;
                    gridOpen = true;
                    cursor = 1;
                    return;
                }
                return;

            case 6:
            case 16:
                if (cursor < 10) {
                    cursor++;
                    return;
                }
                cursor = 1;
                return;

            case 2:
            case 12:
                // Up and down move by one row of five, and only in the stage grid.
                if (gridOpen && cursor > 5) {
                    cursor -= 5;
                    return;
                }
                return;

            case 8:
            case 18:
                if (gridOpen && cursor <= 5) {
                    cursor += 5;
                    return;
                }
                return;
        }
    }

    public final void drawBox(Graphics g, int x, int y, int w, int h, int fillColor, int borderColor) {
        // The outline starts one pixel above the fill and is one pixel taller, so it covers y - 1
        // to y + h.
        g.setColor(fillColor);
        g.fillRect(x, y, w, h);
        g.setColor(borderColor);
        g.drawRect(x, y - 1, w, h + 1);
    }

    public final void saveProgress(int slot, int offset) {
        // Serialises one record of the "tangram" store. Slot 2 holds five name and score pairs,
        // slot 3 holds game.worldNumber + offset and game.score, and slot 4 holds totalScore then
        // a stars byte and a bonus byte per world. loadProgress reads the same layout.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        try {
            switch (slot) {
                case 2:
                    for (int i = 0; i < 5; i++) {
                        d.writeUTF(highScoreNames[i]);
                        d.writeInt(highScores[i]);
                    }
                    break;
                case 3:
                    d.writeInt(game.worldNumber + offset);
                    d.writeInt(game.score);
                    break;
                case 4:
                    d.writeInt(totalScore);
                    for (int i = 0; i < 10; i++) {
                        d.writeByte(starsPerLevel[i]);
                        d.writeByte(bonusEarned[i]);
                    }
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        writeRecord("tangram", slot, out.toByteArray());
    }

    public final boolean loadProgress(int slot) {
        try {
            byte[] data;
            // A missing record returns false and leaves the defaults in place.
            if ((data = readRecord("tangram", slot)) == null) {
                return false;
            }
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(data));
            switch (slot) {
                case 2:
                    for (int i = 0; i < 5; i++) {
                        highScoreNames[i] = d.readUTF();
                        highScores[i] = d.readInt();
                    }
                    // Only slot 3 returns true; slots 2 and 4 return false even after a full read.
                    return false;
                case 3:
                    game.worldNumber = d.readInt();
                    game.score = d.readInt();
                    break;
                case 4:
                    // The stored totalScore is skipped and rebuilt from the flags, added onto the
                    // current totalScore.
                    d.readInt();
                    for (int i = 0; i < 10; i++) {
                        starsPerLevel[i] = d.readByte();
                        if (starsPerLevel[i] == 2) {
                            totalScore += 10;
                        }
                        bonusEarned[i] = d.readByte();
                        if (bonusEarned[i] == 1) {
                            totalScore += 1;
                        }
                    }
                    return false;
                default:
                    return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean updateHighScores() {
        // insertAt is 1-based, with 0 meaning no row qualifies. A score must strictly beat a row,
        // so a tie goes below it.
        int insertAt = 0;
        for (int i = 0; i < 5; i++) {
            if (game.score > highScores[i]) {
                insertAt = i + 1;
                break;
            }
        }
        if (insertAt != 0) {
            // Scores 50, 40, 30, 20, 10 and a new 35 give insertAt 3. Rows 3 and 2 shift to 4 and
            // 3, dropping the 10, and row 2 becomes 35 with highScoreSlot 2. That row keeps the
            // old name until handleNameKey replaces it.
            for (int i = 4; i >= insertAt; i--) {
                highScoreNames[i] = highScoreNames[i - 1];
                highScores[i] = highScores[i - 1];
            }
            highScores[insertAt - 1] = game.score;
            highScoreSlot = (byte) (insertAt - 1);
            return true;
        }
        return false;
    }

    // Little-endian 32-bit read from resourceBuffer.
    private int readInt() {
        // (byte + 256) & 0xFF maps each signed byte to 0 to 255, so bytes 1, 2, 0, 0 give 1 + 2 *
        // 256 = 513.
        int result;
        result = ((resourceBuffer[readPos++] + 256) & 0xFF)
                + (((resourceBuffer[readPos++] + 256) & 0xFF) << 8)
                + (((resourceBuffer[readPos++] + 256) & 0xFF) << 16)
                + (((resourceBuffer[readPos++] + 256) & 0xFF) << 24);
        return result;
    }

    // Loads a scrambled ".rsp" image: every 8th byte of the body is descrambled
    // and the first 16 bytes are replaced by the PNG signature and IHDR header.
    public final Image loadImage(String resName) {
        int pos;
        // Anything from the first dot on is stripped before ".rsp" is appended. A missing resource
        // returns null, which is how the logo screen stops.
        if ((pos = resName.indexOf(".")) > -1) {
            resName = resName.substring(0, pos);
        }
        try {
            resourceStream = getClass().getResourceAsStream(resName + ".rsp");
            if (resourceStream == null) {
                return null;
            }
            resourceBuffer = new byte[8];
            new DataInputStream(resourceStream).readFully(resourceBuffer, 0, 8);
            readPos = 0;
            // The 8-byte header is a fixed marker int that must match, then the body length. A
            // mismatch returns null.
            if (readInt() != 808594993){
                return null;
            }
            // The body goes after 16 bytes reserved for the PNG header.
            resourceSize = 16 + readInt();

            resourceBuffer = null;
            resourceBuffer = new byte[resourceSize];
            // One read may return fewer bytes than asked for, so the body is read in full.
            new DataInputStream(resourceStream).readFully(resourceBuffer, 16, resourceSize - 16);
            readPos = 0;
            resourceStream.close();
        } catch (IOException e) {
        }
        // Only the bytes at offsets 16, 24, 32 and so on are transformed; the rest pass through
        // unchanged.
        for (int i = 16; i < resourceSize; i += 8) {
            resourceBuffer[i] = (byte) ~(resourceBuffer[i] - 170);
        }
        for (int i = 0; i < 16; i++) {
            resourceBuffer[i] = pngHeader[i];
        }
        Object data = null;
        // The image is decoded from the whole buffer, and the buffer is then released.
        Image res = Image.createImage(resourceBuffer, 0, resourceSize);
        resourceBuffer = null;
        return res;
    }

    public final boolean writeRecord(String storeName, int slot, byte[] data) {
        try {
            // The store is created if it does not exist yet.
            recordStore = RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreException ex) {
        }
        if (recordStore == null) {
            return false;
        }
        try {
            int count = recordStore.getNumRecords();
            // Pads with empty records until the slot exists: a store with 1 record and slot 4 gets
            // records 2, 3 and 4 added. addRecord numbers records from 1 upward and this class
            // deletes none, so ID i is the i-th record.
            if (slot > count) {
                for (int i = count; i < slot; i++) {
                    recordStore.addRecord(null, 0, 0);
                }
            }
            // Only the record whose ID equals slot is overwritten with data.
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                if (i == slot) {
                    recordStore.setRecord(i, data, 0, data.length);
                }
            }
        } catch (RecordStoreException ex) {
        }
        try {
            // The store is closed again on every call.
            if (recordStore != null) {
                recordStore.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return true;
    }


    public final byte[] readRecord(String storeName, int slot) {
        boolean hasRecord = false;
        try {
            // The store is opened without creating it, so a missing store returns null.
            recordStore = RecordStore.openRecordStore(storeName, false);
        } catch (RecordStoreException ex) {
        }
        if (recordStore == null) {
            return null;
        }
        byte[] data = null;
        try {
            // A slot above the record count leaves hasRecord false, so null is returned.
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                if (i == slot) {
                    data = recordStore.getRecord(i);
                    hasRecord = true;
                }
            }
        } catch (RecordStoreException ex) {
        }
        try {
            if (recordStore != null) {
                recordStore.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        if (hasRecord) {
            return data;
        } else {
            return null;
        }
    }

}
