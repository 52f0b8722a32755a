/*
 * Sends the prepared submission to the score server and shows the reply. prepare() stores the data
 * and sets the message to "Uploading...". showNotify() starts a thread whose run() POSTs the data
 * to the "submit" path. The thread then replaces the message with the player's name and the
 * server's answer, or with a failure line. request() is shared with ScoreScreen, which passes a
 * null body to make a GET.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * Sends a submission to the score server that the JAD's Score-URL names, then shows its answer.
 */
public final class UploadScreen extends FullCanvas implements Runnable {

    private final Mrsteel240 midlet;
    private String submitData;
    private String playerName;
    private String message = "";

    UploadScreen(Mrsteel240 midlet) {
        this.midlet = midlet;
    }

    void prepare(String submitData, String playerName) {
        this.submitData = submitData;
        this.playerName = playerName;
        message = "Uploading...";
    }

    protected void showNotify() {
        new Thread(this).start();
    }

    public void run() {
        try {
            // An answer of "Rank 3" for a player named P shows as "P: Rank 3".
            message = playerName + ": " + request(midlet, "submit", submitData);
        } catch (IOException e) {
            message = "Upload failed: no score server";
        }
        repaint();
    }

    /**
     * One request to the score server at path: a POST of body, or a GET when body is null.
     * Returns the answer's text.
     */
    static String request(Mrsteel240 midlet, String path, String body) throws IOException {
        // The path is appended straight after the Score-URL property, so that property has to end
        // with whatever separator the path needs.
        HttpConnection connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-URL") + path);
        try {
            if (body != null) {
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream out = connection.openOutputStream();
                // The body is sent as UTF-8 bytes, the same encoding used to decode the answer.
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 becomes an IOException, and both callers turn that into
            // their failure message.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The answer is read one byte at a time until -1 and decoded only at the end, so a
            // multi-byte UTF-8 character always stays whole.
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            // The connection is closed on success and on every exception.
            connection.close();
        }
    }

    protected void paint(Graphics g) {
        midlet.transition.apply(g);
        g.setColor(0xe9, 0xe9, 0xe9);
        g.fillRect(0, 0, 240, 320);
        BitmapFont.drawText(g, "Submit Score", 120, 40, Graphics.HCENTER, BitmapFont.titleFont);
        BitmapFont.drawText(g, message, 120, 140, Graphics.HCENTER, BitmapFont.normalFont);
        BitmapFont.drawText(g, "OK", 120, 280, Graphics.HCENTER, BitmapFont.selectedFont);
    }

    public void keyPressed(int keyCode) {
        // Only fire leaves this screen; unlike ScoreScreen, the soft keys do nothing here.
        if (getGameAction(keyCode) == FIRE) {
            midlet.gameScreen.showState(2);
        }
    }
}
