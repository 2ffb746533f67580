import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A long text wrapped to a width and shown a window of lines at a time, for Help, About and the
 * mode intros. Texts mark their line breaks with "/n".
 */
public final class TextPanel {
    private int width;
    private int height;
    private String content = "";
    private Font font = Font.getDefaultFont();
    // Wrapped on first use, since TangramCanvas.setText sets the text before the font.
    private String[] lines;

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        lines = null;
    }

    public final void setContent(String content) {
        this.content = content;
        lines = null;
    }

    public final void setFont(Font font) {
        this.font = font;
        lines = null;
    }

    public final int getLineCount() {
        return wrappedLines().length;
    }

    /**
     * Draws from firstLine as many lines as the height holds. The first row under y is left empty,
     * so the text starts below the border of the band that the callers draw it in.
     */
    public final void draw(Graphics g, int x, int y, int colour, int firstLine) {
        String[] text = wrappedLines();
        int lineHeight = font.getHeight();
        g.setFont(font);
        g.setColor(colour);
        for (int i = firstLine; i < text.length && (i - firstLine + 1) * lineHeight <= height; i++) {
            g.drawString(text[i], x, y + (i - firstLine + 1) * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    private String[] wrappedLines() {
        if (lines == null) {
            lines = wrapText(content, width, font);
        }
        return lines;
    }

    /**
     * Breaks the text at every "/n", then each part by words into lines no wider than width. An
     * empty part gives an empty line, and a word wider than the whole width is cut.
     */
    public static String[] wrapText(String text, int width, Font font) {
        Vector out = new Vector();
        int start = 0;
        int end;
        do {
            end = text.indexOf("/n", start);
            wrapPart(end < 0 ? text.substring(start) : text.substring(start, end), width, font, out);
            start = end + 2;
        } while (end >= 0);
        String[] result = new String[out.size()];
        out.copyInto(result);
        return result;
    }

    private static void wrapPart(String part, int width, Font font, Vector out) {
        String line = "";
        int pos = 0;
        while (pos < part.length()) {
            int space = part.indexOf(' ', pos);
            if (space < 0) {
                space = part.length();
            }
            String word = part.substring(pos, space);
            pos = space + 1;
            if (word.length() == 0) {
                continue;
            }
            String joined = line.length() == 0 ? word : line + " " + word;
            if (font.stringWidth(joined) <= width) {
                line = joined;
                continue;
            }
            if (line.length() > 0) {
                out.addElement(line);
            }
            while (word.length() > 1 && font.stringWidth(word) > width) {
                int cut = word.length() - 1;
                while (cut > 1 && font.stringWidth(word.substring(0, cut)) > width) {
                    cut--;
                }
                out.addElement(word.substring(0, cut));
                word = word.substring(cut);
            }
            line = word;
        }
        out.addElement(line);
    }
}
