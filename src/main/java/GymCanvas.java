import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The workout: four levels, each a set of 15 reps in 60 seconds. Up lifts (stage 1), down lowers
 * (stage 0) and counts a rep, which costs 2 energy. Either soft key pauses.
 */
public final class GymCanvas extends FullCanvas {

    static final int SET_REPS = 15;
    static final int SET_SECONDS = 60;
    /**
     * TickTask runs every 60 ms, so 16 ticks make a second.
     */
    private static final int TICKS_PER_SECOND = 16;

    private final Mrsteel240 midlet;
    /**
     * Set by a pause: MainCanvas's Start Game and Continue come back to this workout.
     */
    boolean inProgress;
    /**
     * The clock stands still while the gym is paused or offering a restore.
     */
    boolean stopped;
    /**
     * True while the restore menu and its shop may add energy to this workout.
     */
    boolean canRestore;
    int energy;
    int stage;
    int reps = SET_REPS;
    /**
     * Seconds left in the set; 0 once the workout is over.
     */
    int timeLeft = SET_SECONDS;
    int money;
    int level1Score;
    int level2Score;
    int level3Score;
    int level4Score;
    int totalScore;
    int totalPoints;
    private int energyBar;
    private int ticks;
    private Image background;
    private Image poses[] = new Image[2];

    GymCanvas(Mrsteel240 midlet) {
        this.midlet = midlet;
    }

    void loadImages() {
        try {
            background = Image.createImage("/gymbg.png");
            poses[0] = Image.createImage("/lift0.png");
            poses[1] = Image.createImage("/lift1.png");
        } catch (IOException e) {
        }
    }

    /**
     * Keeps the energy bar, 0..180 pixels, in step with energy.
     */
    void updateEnergy() {
        energyBar = Math.max(0, Math.min(energy, 180));
    }

    /**
     * Called when the restore menu or its shop hands back: the second count starts afresh.
     */
    void resumeWorkout() {
        ticks = 0;
    }

    /**
     * The level in play, 1..4: the first whose score is still 0.
     */
    private int level() {
        if (level1Score == 0) {
            return 1;
        }
        if (level2Score == 0) {
            return 2;
        }
        return level3Score == 0 ? 3 : 4;
    }

    /**
     * Called by TickTask while the gym shows.
     */
    void tick() {
        if (stopped) {
            return;
        }
        if (timeLeft == 0) {
            // Back from the scorecard with the workout over.
            handTo(29);
            return;
        }
        if (energy <= 0) {
            endWorkout();
            return;
        }
        if (++ticks == TICKS_PER_SECOND) {
            ticks = 0;
            if (--timeLeft == 0) {
                endWorkout();
            }
        }
    }

    public void keyPressed(int keyCode) {
        if (keyCode == -6 || keyCode == -7) {
            stopped = true;
            inProgress = true;
            handTo(3);
            return;
        }
        if (stopped || timeLeft == 0) {
            return;
        }
        int action = getGameAction(keyCode);
        if (action == UP && stage == 0) {
            stage = 1;
        } else if (action == DOWN && stage == 1) {
            stage = 0;
            rep();
        }
        repaint();
    }

    private void rep() {
        reps--;
        energy -= 2;
        updateEnergy();
        midlet.soundPlayer.playTone(72);
        if (reps == 0) {
            int level = level();
            int score = timeLeft * 10;
            if (level == 1) {
                level1Score = score;
            } else if (level == 2) {
                level2Score = score;
            } else if (level == 3) {
                level3Score = score;
            } else {
                level4Score = score;
            }
            money += timeLeft / 5;
            if (level == 4) {
                endWorkout();
                return;
            }
            reps = SET_REPS;
            timeLeft = SET_SECONDS;
            ticks = 0;
        }
        if (energy < 20 && energy + 2 >= 20 && money >= 2) {
            canRestore = true;
            stopped = true;
            handTo(24);
        }
    }

    private void endWorkout() {
        totalScore = level1Score + level2Score + level3Score + level4Score;
        totalPoints = totalScore + money;
        canRestore = false;
        timeLeft = 0;
        handTo(25);
    }

    private void handTo(int state) {
        midlet.gameScreen.showState(state);
    }

    protected void paint(Graphics g) {
        midlet.transition.apply(g);
        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(poses[stage], 120, 300, Graphics.HCENTER | Graphics.BOTTOM);
        BitmapFont.drawText(g, "Energy", 30, 12, 0, BitmapFont.normalFont);
        g.setColor(0x000000);
        g.drawRect(29, 29, 181, 11);
        g.setColor(0xc00000);
        g.fillRect(30, 30, energyBar, 10);
        BitmapFont.drawText(g, "Level " + level(), 120, 50, Graphics.HCENTER, BitmapFont.titleFont);
        BitmapFont.drawText(g, "Reps " + reps, 20, 70, 0, BitmapFont.normalFont);
        BitmapFont.drawText(g, "Time " + timeLeft, 120, 70, Graphics.HCENTER, BitmapFont.normalFont);
        BitmapFont.drawText(g, "$" + money, 190, 70, 0, BitmapFont.highlightFont);
    }
}
