import javax.microedition.lcdui.Font;

/**
 * Builds the fonts that every screen draws with; Mrsteel240 calls load() before the screens.
 */
public final class Loader {

    static void load() {
        Font plain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Light backgrounds take the dark colours; buttons and the scorecard's black boxes the
        // white ones.
        BitmapFont.normalFont = new BitmapFont(0x000000, plain);
        BitmapFont.buttonFont = new BitmapFont(0xffffff, bold);
        BitmapFont.titleFont = new BitmapFont(0x000040, bold);
        BitmapFont.selectedFont = new BitmapFont(0xd00000, bold);
        BitmapFont.highlightFont = new BitmapFont(0xc00000, plain);
        BitmapFont.activeTitleFont = new BitmapFont(0xffffff, bold);
    }
}
