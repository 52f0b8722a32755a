import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless host as a player does, then works its keys and its
 * clock through the host's event thread.
 */
final class Emulator {

    final Mrsteel240 midlet;
    final MainCanvas screen;

    /** Starts with the given JAD, waits through the splash, selects on the intro, reaches the menu. */
    Emulator(String jad) throws Exception {
        Headless.main(new String[] {"--propertiesjad", jad, "--appclassloader", "system", "Mrsteel240"});
        midlet = (Mrsteel240) MIDletBridge.getCurrentMIDlet();
        screen = midlet.gameScreen;
        waitFor(() -> screen.state == 1);
        press(Canvas.FIRE);
        waitFor(() -> screen.state == 2);
        // From here the test runs the clock itself, one TickTask run at a time.
        midlet.timer.cancel();
    }

    Emulator() throws Exception {
        this("Mrsteel240.jad");
    }

    void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; MainCanvas state " + screen.state);
            }
            Thread.sleep(10);
        }
    }

    void press(int gameAction) throws InterruptedException {
        pressKey(screen.getKeyCode(gameAction));
    }

    void pressKey(int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        idle();
    }

    void press(int gameAction, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(gameAction);
        }
    }

    /** One run of the game's TickTask, as its timer makes every 60 ms. */
    void tick(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            midlet.tickTask.run();
            idle();
        }
    }

    /** Waits until the host's event thread has handled what came before, paints included. */
    void idle() throws InterruptedException {
        // twice: a paint may hand to another screen, whose showing is one more event
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            midlet.display.callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
            Displayable current = midlet.display.getCurrent();
            if (current instanceof Canvas) {
                ((Canvas) current).serviceRepaints();
            }
        }
    }

    Displayable shown() {
        return midlet.display.getCurrent();
    }

    /** Main menu entry 0..6: down to it from the first entry, then select. */
    void openMenuEntry(int entry) throws InterruptedException {
        press(Canvas.DOWN, (entry - screen.selected + 7) % 7);
        press(Canvas.FIRE);
        tick(1);
    }

    /** Start Game, the trainer notes, the given foods checked, CHOOSE DIET; the energy screen shows. */
    void chooseDiet(int... foods) throws InterruptedException {
        openMenuEntry(0);
        press(Canvas.FIRE);
        for (int food : foods) {
            press(Canvas.DOWN, food - screen.selected);
            press(Canvas.FIRE);
        }
        press(Canvas.UP, screen.selected + 1);
        press(Canvas.FIRE);
        tick(1);
    }

    /** From the energy screen, To The GYM: the gym shows. */
    void toGym(int... foods) throws InterruptedException {
        chooseDiet(foods);
        press(Canvas.FIRE);
        tick(1);
    }

    void reps(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(Canvas.UP);
            press(Canvas.DOWN);
        }
    }

    /** A workout of one set in 60 seconds and then no energy: 600 + 12 money = 612 points. */
    void finishWorkout() throws Exception {
        // 1200 calories: diet energy 60, gym energy 40
        toGym(0, 2, 5, 7);
        reps(20);
        tick(1);
        Assert.assertEquals(25, screen.state);
        Assert.assertEquals(612, midlet.gymCanvas.totalPoints);
        press(Canvas.FIRE);
        Assert.assertEquals(29, screen.state);
    }

    /** Types into the submit form and presses its OK. */
    void fillForm(String name, String info) throws Exception {
        InputHandler form = midlet.submitForm;
        Assert.assertSame(form, shown());
        ((TextField) form.get(0)).setString(name);
        ((TextField) form.get(1)).setString(info);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(new Command("OK", Command.OK, 1), form);
        idle();
        Assert.assertSame(screen, shown());
        Assert.assertEquals(60, screen.state);
    }

    /** Paints the shown canvas onto an Image, as the host paints it; returns the strings drawn. */
    List<String> texts() {
        List<String> drawn = new ArrayList<String>();
        Graphics offscreen = Image.createImage(240, 320).getGraphics();
        Graphics recorder = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                drawn.add(text);
                offscreen.drawString(text, x, y, anchor);
            }

            public void drawImage(Image img, int x, int y, int anchor) {
                offscreen.drawImage(img, x, y, anchor);
            }

            public void fillRect(int x, int y, int width, int height) {
                offscreen.fillRect(x, y, width, height);
            }

            public void drawRect(int x, int y, int width, int height) {
                offscreen.drawRect(x, y, width, height);
            }

            public void drawLine(int x1, int y1, int x2, int y2) {
                offscreen.drawLine(x1, y1, x2, y2);
            }

            public void setColor(int rgb) {
                offscreen.setColor(rgb);
            }

            public void setFont(Font font) {
                offscreen.setFont(font);
            }
        };
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(recorder);
        return drawn;
    }
}
