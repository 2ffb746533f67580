import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It shows the game's canvas and runs the canvas's frame loop on a thread of its own.
 */
public final class Main extends MIDlet {
    public TangramCanvas canvas;

    protected final void startApp() {
        // startApp runs again after every pauseApp. The canvas and its loop are made only on the
        // first call, so a resume does not start a second game.
        if (canvas == null) {
            canvas = new TangramCanvas(this, Display.getDisplay(this));
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
            return;
        }
        // The canvas is still the current screen. Setting it again would have MicroEmulator notify
        // it shown before hidden, and the loop would stay paused.
        canvas.showNotify();
    }

    // MicroEmulator pauses the MIDlet when its window is minimised but leaves the canvas shown.
    // The canvas handles an interruption in hideNotify.
    protected final void pauseApp() {
        if (canvas != null) {
            canvas.hideNotify();
        }
    }

    // Public, because the canvas calls it after Exit -> Yes.
    public final void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.running = false;
        }
        notifyDestroyed();
    }
}
