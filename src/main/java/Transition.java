import javax.microedition.lcdui.Graphics;

/**
 * Slides the screen being shown in from the right (direction 1), the left (2) or below (3), one
 * step a paint; direction then goes back to 0.
 */
public class Transition {

    private static final int STEPS = 6;

    int direction;
    private int step;

    /**
     * Called first in a screen's paint: clears the screen and moves g to this step's place.
     */
    void apply(Graphics g) {
        if (direction == 0) {
            return;
        }
        int rest = STEPS - ++step;
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);
        if (direction == 1) {
            g.translate(240 * rest / STEPS, 0);
        } else if (direction == 2) {
            g.translate(-240 * rest / STEPS, 0);
        } else {
            g.translate(0, 320 * rest / STEPS);
        }
        if (rest == 0) {
            step = 0;
            direction = 0;
        }
    }
}
