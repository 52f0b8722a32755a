/*
 * Plays workouts through the emulated game and checks the gym's numbers. Each test starts a fresh
 * Emulator at the main menu and drives it with key presses and single TickTask runs, 16 of which
 * make one gym second. The tests cover four full sets, the pause menu, the low-energy restore
 * offer and its shop, a shop order outside a restore, and the two ways a workout ends: time and
 * energy.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class GymTest {

    private Emulator game;
    private GymCanvas gym;

    @Before
    public void start() throws Exception {
        game = new Emulator();
        gym = game.midlet.gymCanvas;
    }

    @Test
    public void fourSetsScoreTheirLevelsAndEndOnTheScorecard() throws Exception {
        // Menu entry 2 turns the sound on, so each rep here also plays its tone.
        game.openMenuEntry(2);
        // 1900 calories: diet energy 95, gym energy (95 - 50) * 4 = 180
        game.toGym(0, 2, 4, 5, 6, 7, 9);
        assertEquals(180, gym.energy);
        game.press(Canvas.UP);
        assertEquals(1, gym.stage);
        game.press(Canvas.DOWN);
        assertEquals(0, gym.stage);
        assertEquals(14, gym.reps);
        assertEquals(178, gym.energy);
        // Fourteen more reps finish level 1 with 60 seconds left, giving a score of 60 * 10 = 600
        // and money of 60 / 5 = 12. Reps then reset to 15.
        game.reps(14);
        assertEquals(600, gym.level1Score);
        assertEquals(12, gym.money);
        assertEquals(15, gym.reps);
        game.tick(16);
        assertEquals(59, gym.timeLeft);
        // Level 2 ends at 59 seconds, scoring 590 with 11 money. Levels 3 and 4 each start at 60
        // and score 600 with 12 money, and the fourth set ends the workout.
        game.reps(45);
        assertEquals(590, gym.level2Score);
        assertEquals(600, gym.level4Score);
        assertEquals(12 + 11 + 12 + 12, gym.money);
        assertSame(game.screen, game.shown());
        assertEquals(25, game.screen.state);
        assertEquals(600 + 590 + 600 + 600, gym.totalScore);
        // totalPoints adds the 47 money to the 2390 total score.
        assertEquals(2390 + 47, gym.totalPoints);
        assertTrue(game.texts().contains("" + gym.totalPoints));
        game.press(Canvas.FIRE);
        assertEquals(29, game.screen.state);
    }

    @Test
    public void pauseMenuContinuesTheSameSetOrStartsANewGame() throws Exception {
        game.toGym(0, 2, 7);
        game.reps(3);
        // Soft key -7 stops the gym and hands MainCanvas state 3.
        game.pressKey(-7);
        assertEquals(3, game.screen.state);
        assertTrue(gym.inProgress);
        // Ticks while paused leave the gym's clock alone, so fire on the first pause entry brings
        // back the same set with 12 reps and 60 seconds.
        game.tick(16);
        game.press(Canvas.FIRE);
        game.tick(2);
        assertSame(gym, game.shown());
        assertEquals(12, gym.reps);
        assertEquals(60, gym.timeLeft);
        game.tick(16);
        assertEquals(59, gym.timeLeft);

        // This time the pause menu's second entry starts a new game, which opens on the trainer
        // screen.
        game.pressKey(-6);
        game.press(Canvas.DOWN);
        game.press(Canvas.FIRE);
        game.tick(2);
        assertSame(game.screen, game.shown());
        assertTrue(game.texts().contains("Mr. Steel, personal trainer"));
    }

    @Test
    public void restoreOfferLeadsToTheShopAndBackToTheGym() throws Exception {
        // 1302 calories: diet energy 65, gym energy 60
        game.toGym(0, 2, 3, 7, 9);
        // Fifteen reps take gym energy from 60 to 30, finish level 1 and earn 12 money.
        game.reps(15);
        assertEquals(30, gym.energy);
        // Five more reps bring energy to 20, which is not below 20, so no offer appears.
        game.reps(5);
        assertSame("no offer above 20", gym, game.shown());
        // The next rep drops energy from 20 to 18, the crossing that rep() looks for. Money is at
        // least 2, so state 24 offers a restore.
        game.reps(1);
        assertEquals(24, game.screen.state);
        assertTrue(gym.canRestore);
        game.press(Canvas.FIRE);
        game.tick(82);
        game.press(Canvas.FIRE);
        assertEquals("the attendant waits", 40, game.screen.state);
        game.tick(1);
        game.press(Canvas.FIRE);
        assertEquals(23, game.screen.state);
        // Checking the first shop food costs 5 money, and checking it again refunds it.
        game.press(Canvas.FIRE);
        assertEquals(12 - 5, gym.money);
        game.press(Canvas.FIRE);
        assertEquals("unchecking refunds", 12, gym.money);
        game.press(Canvas.FIRE);
        game.press(Canvas.UP);
        game.press(Canvas.FIRE);
        game.tick(1);
        assertSame(gym, game.shown());
        // The food's 440 calories add 440 / 80 * 4 = 20 energy to the 18 left, making 38.
        assertEquals(18 + 440 / 80 * 4, gym.energy);
        assertEquals(15, gym.reps);
        assertFalse(gym.stopped);
        game.tick(16);
        assertEquals(59, gym.timeLeft);
    }

    @Test
    public void shopOrderOutsideARestoreFeedsTheGymThroughTheScorecard() throws Exception {
        game.toGym(0, 2, 3, 7, 9);
        game.reps(21);
        game.press(Canvas.FIRE);
        game.tick(83);
        game.press(Canvas.FIRE);
        game.press(Canvas.FIRE);
        // With canRestore cleared, the order goes the scorecard way: the gym's energy is set from
        // the food instead of being added to it.
        gym.canRestore = false;
        game.press(Canvas.UP);
        game.press(Canvas.FIRE);
        game.tick(1);
        assertSame(gym, game.shown());
        assertEquals("energy replaced, not added", 440 / 80 * 4, gym.energy);
        assertEquals(12 - 5, gym.money);
    }

    @Test
    public void runningOutOfTimeEndsTheWorkout() throws Exception {
        game.toGym(0, 2, 7);
        game.reps(7);
        // Sixty seconds run out with level 1 unfinished, so every level score and the money stay
        // 0.
        game.tick(60 * 16);
        assertEquals(25, game.screen.state);
        assertEquals(0, gym.totalPoints);
        // with under 2 money the scorecard hands back to the gym, which goes on to the prompt
        game.tick(1);
        assertEquals(29, game.screen.state);
        assertSame(game.screen, game.shown());
    }

    @Test
    public void runningOutOfEnergyEndsTheWorkout() throws Exception {
        game.toGym(0, 2, 7);
        // A gym energy of 20 lasts 10 reps at 2 each. The next tick sees 0 and ends the workout.
        game.reps(10);
        assertEquals(0, gym.energy);
        game.tick(1);
        assertEquals(25, game.screen.state);
    }
}
