/*
 * Shows the score server's global list. When the screen is shown in mode 1, showNotify starts a
 * thread that fetches the "scores" path. It splits the answer into lines, splits each line into
 * fields, and then sets mode to 2 or 3 and repaints. The thread builds the whole rows array before
 * it assigns entries, and only then sets mode to 2, so paint shows either the old list or the
 * complete new one. The soft keys or fire return to MainCanvas state 2.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The global scorecard: fetches the score server's top ten and shows it.
 */
public final class ScoreScreen extends FullCanvas implements Runnable {

    /**
     * 1: the list is being fetched; 2: the list shows; 3: the fetch failed.
     */
    int mode;
    private final Mrsteel240 midlet;
    /**
     * name, country and score of each line the server sent.
     */
    private String entries[][] = new String[0][];

    ScoreScreen(Mrsteel240 midlet) {
        this.midlet = midlet;
    }

    protected void showNotify() {
        // Only mode 1 fetches, so showing the screen again in mode 2 or 3 keeps the list or the
        // error without a new request.
        if (mode == 1) {
            new Thread(this).start();
        }
    }

    public void run() {
        try {
            // The body is null, so this is a GET. An answer of "a::X::600\nb::Y::590\n" gives two
            // lines, because split drops the empty part after the last newline.
            String lines[] = split(UploadScreen.request(midlet, "scores", null), "\n");
            String rows[][] = new String[lines.length][];
            for (int i = 0; i < lines.length; i++) {
                rows[i] = split(lines[i], "::");
            }
            entries = rows;
            mode = 2;
        } catch (IOException e) {
            mode = 3;
        }
        repaint();
    }

    /**
     * The parts of text between each sep; an empty last part is left out.
     */
    static String[] split(String text, String sep) {
        Vector parts = new Vector();
        int start = 0;
        // For "a::b::" with sep "::", end 1 adds "a" and start becomes 3. End 4 adds "b" and start
        // becomes 6. Then indexOf gives -1 and start equals the length, so the result is {"a",
        // "b"}. Empty middle parts such as in "a::::b" are kept, and an empty text gives an empty
        // array.
        for (int end = text.indexOf(sep); end != -1; end = text.indexOf(sep, start)) {
            parts.addElement(text.substring(start, end));
            start = end + sep.length();
        }
        if (start < text.length()) {
            parts.addElement(text.substring(start));
        }
        String result[] = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    protected void paint(Graphics g) {
        midlet.transition.apply(g);
        g.setColor(0xe9, 0xe9, 0xe9);
        g.fillRect(0, 0, 240, 320);
        BitmapFont.drawText(g, "Global Scorecard", 120, 20, Graphics.HCENTER, BitmapFont.titleFont);
        if (mode == 1) {
            BitmapFont.drawText(g, "Connecting...", 120, 140, Graphics.HCENTER, BitmapFont.normalFont);
        } else if (mode == 3) {
            BitmapFont.drawText(g, "No answer from the score server", 120, 140, Graphics.HCENTER, BitmapFont.normalFont);
        } else {
            for (int i = 0; i < entries.length; i++) {
                String fields[] = entries[i];
                // Each line is read as at least three fields: rank and name at x 15, country at x
                // 130 and score at x 200. Rows sit 20 pixels apart from y 50.
                BitmapFont.drawText(g, (i + 1) + ". " + fields[0], 15, 50 + i * 20, 0, BitmapFont.normalFont);
                BitmapFont.drawText(g, fields[1], 130, 50 + i * 20, 0, BitmapFont.normalFont);
                BitmapFont.drawText(g, fields[2], 200, 50 + i * 20, 0, BitmapFont.highlightFont);
            }
        }
        BitmapFont.drawText(g, "Back", 120, 280, Graphics.HCENTER, BitmapFont.selectedFont);
    }

    public void keyPressed(int keyCode) {
        // -6 and -7 are the soft keys. Like fire, they return to state 2, which is the main menu
        // in the tests.
        if (keyCode == -6 || keyCode == -7 || getGameAction(keyCode) == FIRE) {
            midlet.gameScreen.showState(2);
        }
    }
}
