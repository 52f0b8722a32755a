/*
 * Stand-in for the ad SDK, which is not rebuilt: it shows no ad. showAtStart() builds the
 * MIDlet's parts and starts it; showAtEnd() ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

    private final Mrsteel240 midlet;

    public VSERV_BCI_CLASS_000(Mrsteel240 midlet) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        midlet.VSERV_BCI_orgApp_Start_000();
        midlet.VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
