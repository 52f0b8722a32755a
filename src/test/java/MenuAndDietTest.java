/*
 * Checks the main menu, its info and sound entries, the diet list and the energy screen through
 * the emulated game, each test starting from a fresh Emulator at the menu. Calories are the sum of
 * the checked foods. The tests' numbers fit an energy of calories / 20, which the energy screen
 * judges too low, too high or good, and a gym energy of (energy - 50) * 4.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuAndDietTest {

    private Emulator game;

    @Before
    public void start() throws Exception {
        game = new Emulator();
    }

    @Test
    public void startShowsTheMainMenu() {
        assertSame(game.screen, game.shown());
        assertEquals(0, game.screen.selected);
        assertTrue(game.texts().contains("Start Game"));
    }

    @Test
    public void menuWrapsBothWays() throws Exception {
        // Up from the first of the seven entries wraps to entry 6, and down wraps back to 0.
        game.press(Canvas.UP);
        assertEquals(6, game.screen.selected);
        game.press(Canvas.DOWN);
        assertEquals(0, game.screen.selected);
    }

    @Test
    public void infoScreensReturnToTheMenuOnSelect() throws Exception {
        // Entries 1 and 5 are text screens; fire on either returns to state 2.
        game.openMenuEntry(1);
        assertTrue(game.texts().contains("Build up your energy by choosing"));
        game.press(Canvas.FIRE);
        assertEquals(2, game.screen.state);
        game.openMenuEntry(5);
        assertTrue(game.texts().contains("Get Hooked!"));
        game.press(Canvas.FIRE);
        assertEquals(2, game.screen.state);
    }

    @Test
    public void soundEntryFlipsItsLabel() throws Exception {
        // The first select turns sound on, so the label then offers Sound OFF. The second select
        // turns it off again.
        game.openMenuEntry(2);
        assertEquals(1, game.screen.soundOn);
        assertTrue(game.texts().contains("Sound OFF"));
        game.openMenuEntry(2);
        assertEquals(0, game.screen.soundOn);
        assertTrue(game.texts().contains("Sound ON"));
    }

    @Test
    public void dietSumsTheCheckedFoods() throws Exception {
        game.openMenuEntry(0);
        assertTrue(game.texts().contains("Mr. Steel, personal trainer"));
        // The first fire leaves the trainer notes for the diet list, and the second checks food 0
        // at 440 calories. Food 2 then adds 286.
        game.press(Canvas.FIRE);
        game.press(Canvas.FIRE);
        game.press(Canvas.DOWN, 2);
        game.press(Canvas.FIRE);
        assertEquals(440 + 286, game.screen.calories);
        // Selecting food 0 again unchecks it, so only food 2 stays marked in checked.
        game.press(Canvas.UP, 2);
        game.press(Canvas.FIRE);
        assertEquals(286, game.screen.calories);
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, game.screen.checked);
    }

    @Test
    public void energyScreenSendsTooLowAndTooHighBackToTheDiet() throws Exception {
        // Food 0 alone, 440 calories, gives energy 22. State 22 shows Low!, and fire goes back to
        // the diet list at state 21 with the choice kept.
        game.chooseDiet(0);
        assertEquals(22, game.screen.state);
        assertTrue(game.texts().contains("Low!"));
        game.press(Canvas.FIRE);
        assertEquals(21, game.screen.state);
        assertEquals(440, game.screen.calories);
        // foods 0..7: 2311 calories, energy 115
        for (int food = 1; food <= 7; food++) {
            game.press(Canvas.DOWN);
            game.press(Canvas.FIRE);
        }
        // Six downs from food 7 reach entry 13, past the 13 foods, which is the entry chooseDiet
        // reaches by wrapping upward. The 2311 calories give energy 115, judged High!.
        game.press(Canvas.DOWN, 6);
        game.press(Canvas.FIRE);
        game.tick(1);
        assertTrue(game.texts().contains("High!"));
        game.press(Canvas.FIRE);
        assertEquals(21, game.screen.state);
    }

    @Test
    public void aGoodDietGoesToTheGymOrBackToTheDiet() throws Exception {
        // Cheeseburger, Pepperioni Pizza and French Fries: 1110 calories, energy 55
        game.chooseDiet(0, 2, 7);
        assertEquals(55, game.screen.energy);
        // The entry below To The GYM is Back To Diet, which keeps the calories already chosen.
        game.press(Canvas.DOWN);
        game.press(Canvas.FIRE);
        assertEquals("Back To Diet", 21, game.screen.state);
        assertEquals(1110, game.screen.calories);
        game.press(Canvas.UP);
        game.press(Canvas.FIRE);
        game.tick(1);
        game.press(Canvas.FIRE);
        game.tick(1);
        assertSame(game.midlet.gymCanvas, game.shown());
        // Energy 55 becomes gym energy (55 - 50) * 4 = 20, with a fresh set of 15 reps and 60
        // seconds.
        assertEquals((55 - 50) * 4, game.midlet.gymCanvas.energy);
        assertEquals(15, game.midlet.gymCanvas.reps);
        assertEquals(60, game.midlet.gymCanvas.timeLeft);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        // Up from entry 0 wraps to the last entry, Exit. The timer was cancelled by the Emulator,
        // so the test runs TickTask once itself and then waits for the host's current MIDlet to
        // change.
        game.press(Canvas.UP);
        game.press(Canvas.FIRE);
        game.midlet.tickTask.run();
        // the host goes back to its launcher
        game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != game.midlet);
    }
}
