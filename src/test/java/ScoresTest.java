/*
 * Checks the local high-score path. The No soft key opens the submit form only when the workout's
 * 612 beats the fifth score. A saved entry lands in sorted place and survives a reread by a new
 * Model. The form's country picker wraps letters and rows both ways. Each test gets a fresh
 * Emulator from start() and may set scoreStore arrays directly before finishing a workout.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class ScoresTest {

    private Emulator game;

    @Before
    public void start() throws Exception {
        game = new Emulator();
    }

    @Test
    public void noOpensTheFormOnlyForATopFiveScore() throws Exception {
        // The fifth score equals the workout's 612, and No returns straight to state 2, so a tie
        // does not qualify.
        game.midlet.scoreStore.scores = new int[] {900, 800, 700, 650, 612};
        game.finishWorkout();
        game.pressKey(-7);
        assertEquals(2, game.screen.state);
        assertSame(game.screen, game.shown());

        // At 611 the fifth score is beaten, so No opens the form in its offline mode.
        game.midlet.scoreStore.scores[4] = 611;
        game.openMenuEntry(0);
        game.press(Canvas.FIRE);
        game.finishWorkout();
        game.pressKey(-7);
        assertSame(game.midlet.submitForm, game.shown());
        assertFalse(game.midlet.submitForm.onlineMode);
    }

    @Test
    public void aLocalEntryIsSavedInItsSortedPlaceAndShownInTopScore() throws Exception {
        Model top = game.midlet.scoreStore;
        top.names = new String[] {"Bo", "Cy", "Di", "---", "---"};
        top.scores = new int[] {900, 700, 500, 0, 0};
        game.finishWorkout();
        game.pressKey(-7);
        game.fillForm("Ann", "ann@example.org");
        // Two RIGHT presses move from letter 0 to letter 2, and DOWN moves to its second item,
        // Canada.
        game.press(Canvas.RIGHT, 2);
        game.press(Canvas.DOWN);
        game.press(Canvas.FIRE);
        assertEquals(2, game.screen.state);

        assertArrayEquals(new String[] {"Bo", "Cy", "Ann", "Di", "---"}, top.names);
        // 612 goes between 700 and 500, which pushes Di down and drops the last "---".
        assertArrayEquals(new int[] {900, 700, 612, 500, 0}, top.scores);
        // The stored submission leaves the score field empty, while submitData appends 612.
        assertEquals("Ann::ann@example.org::Canada::", top.submission);
        assertEquals("Ann::ann@example.org::Canada::612", game.midlet.submitForm.submitData);
        // A new Model must read back the same arrays and submission, so the entry outlasts the
        // first Model.
        Model reread = new Model();
        assertArrayEquals(top.names, reread.names);
        assertArrayEquals(top.scores, reread.scores);
        assertEquals(top.submission, reread.submission);

        game.openMenuEntry(3);
        List<String> drawn = game.texts();
        assertTrue(drawn.contains("Ann"));
        assertTrue(drawn.contains("612"));
        // The row number is drawn just before the name, so Ann's row must be 3.
        assertEquals("third row", "3", drawn.get(drawn.indexOf("Ann") - 1));
    }

    @Test
    public void countryLettersAndRowsWrapBothWays() throws Exception {
        game.finishWorkout();
        game.pressKey(-6);
        // The info field takes a phone number as well as an email address.
        game.fillForm("Ann", "555 0100");
        // UP from item 0 wraps to the letter's last item.
        game.press(Canvas.UP);
        assertEquals("other", game.screen.countries[0][game.screen.countryItem]);
        game.press(Canvas.DOWN);
        assertEquals(0, game.screen.countryItem);
        // DOWN first moves the item off 0, so the reset on LEFT can be seen; LEFT then wraps
        // letter 0 to 25.
        game.press(Canvas.DOWN);
        game.press(Canvas.LEFT);
        assertEquals(25, game.screen.countryIndex);
        assertEquals("the item resets with the letter", 0, game.screen.countryItem);
        assertTrue(game.texts().contains("Zambia"));
        game.press(Canvas.RIGHT);
        assertEquals(0, game.screen.countryIndex);
    }
}
