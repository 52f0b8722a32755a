import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The gym's sounds: short tones, played only while the menu's sound toggle is on.
 */
public class SoundPlayer {

    private final Mrsteel240 midlet;

    SoundPlayer(Mrsteel240 midlet) {
        this.midlet = midlet;
    }

    void playTone(int note) {
        if (midlet.gameScreen.soundOn != 1) {
            return;
        }
        try {
            Manager.playTone(note, 80, 60);
        } catch (MediaException e) {
        }
    }
}
