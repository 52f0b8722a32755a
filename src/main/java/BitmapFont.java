import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One text style: a colour and an lcdui Font. Loader.load() builds the six that the screens name.
 */
public final class BitmapFont {

    static BitmapFont normalFont;
    static BitmapFont buttonFont;
    static BitmapFont titleFont;
    static BitmapFont selectedFont;
    static BitmapFont highlightFont;
    static BitmapFont activeTitleFont;

    private final int color;
    private final Font font;

    BitmapFont(int color, Font font) {
        this.color = color;
        this.font = font;
    }

    /**
     * An anchor of 0 draws the text from x; any other anchor centres it on x.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, BitmapFont font) {
        drawSpacedText(g, text, x, y, anchor, 0, font);
    }

    /**
     * As drawText, with spacing extra pixels between letters.
     */
    static void drawSpacedText(Graphics g, String text, int x, int y, int anchor, int spacing, BitmapFont font) {
        g.setFont(font.font);
        g.setColor(font.color);
        if (anchor != 0) {
            x -= (font.font.stringWidth(text) + spacing * Math.max(text.length() - 1, 0)) / 2;
        }
        if (spacing == 0) {
            g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            g.drawChar(text.charAt(i), x, y, Graphics.LEFT | Graphics.TOP);
            x += font.font.charWidth(text.charAt(i)) + spacing;
        }
    }
}
