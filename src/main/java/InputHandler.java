import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The submit form: the player's name and user info (an e-mail or phone). OK goes on to
 * MainCanvas's country screen; MainCanvas sets onlineMode and country.
 */
public class InputHandler extends Form implements CommandListener {

    private final Mrsteel240 midlet;
    private final TextField nameField = new TextField("Name", "", 16, TextField.ANY);
    private final TextField infoField = new TextField("E-mail or phone", "", 40, TextField.ANY);
    boolean onlineMode;
    String country = "";
    String playerName = "";
    String userInfo = "";
    /**
     * playerName::userInfo::country::totalPoints, as the score server takes it.
     */
    String submitData = "";

    InputHandler(Mrsteel240 midlet) {
        super("Submit Score");
        this.midlet = midlet;
        append(nameField);
        append(infoField);
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        midlet.gameScreen.state = 60;
        midlet.display.setCurrent(midlet.gameScreen);
    }

    /**
     * Reads both fields, builds submitData and puts the name with the gym's total points into its
     * sorted place in the top five when it beats an entry.
     */
    void readFields() {
        playerName = nameField.getString();
        userInfo = infoField.getString();
        int points = midlet.gymCanvas.totalPoints;
        submitData = playerName + "::" + userInfo + "::" + country + "::" + points;
        Model top = midlet.scoreStore;
        for (int i = 0; i < top.scores.length; i++) {
            if (points > top.scores[i]) {
                for (int j = top.scores.length - 1; j > i; j--) {
                    top.names[j] = top.names[j - 1];
                    top.scores[j] = top.scores[j - 1];
                }
                top.names[i] = playerName;
                top.scores[i] = points;
                break;
            }
        }
    }
}
