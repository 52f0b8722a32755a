import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * Runs every 60 ms: drives the gym's clock while the gym shows, and repaints the screen on show.
 */
public class TickTask extends TimerTask {

    private final Mrsteel240 midlet;

    TickTask(Mrsteel240 midlet) {
        this.midlet = midlet;
    }

    public void run() {
        Displayable current = midlet.display.getCurrent();
        if (current == midlet.gymCanvas) {
            midlet.gymCanvas.tick();
        }
        if (current == midlet.gameScreen) {
            midlet.gameScreen.refresh();
        } else if (current instanceof Canvas) {
            ((Canvas) current).repaint();
        }
    }
}
