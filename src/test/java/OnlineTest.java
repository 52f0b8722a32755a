/*
 * Runs the game against a local ScoreServer to check two paths. In the first, an online submission
 * shows the server's rank and then appears in the global scorecard. In the second, nothing listens
 * on the port, so both the upload and the scorecard screens report a failure and return to the
 * menu (screen state 2). startWithScoreServerAt points a copy of the JAD at the chosen port.
 * submitOnline then drives a finished workout through the Yes soft key and the form to the upload
 * screen, which the tests wait on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class OnlineTest {

    /** Mrsteel240.jad with Score-URL pointed at this machine's port. */
    private static Emulator startWithScoreServerAt(int port) throws Exception {
        String jad = new String(Files.readAllBytes(Paths.get("Mrsteel240.jad")), "UTF-8");
        File file = File.createTempFile("Mrsteel240", ".jad");
        file.deleteOnExit();
        // Every "localhost:8080" in the JAD becomes the given port, and the copy is deleted when
        // the JVM exits.
        Files.write(file.toPath(), jad.replace("localhost:8080", "localhost:" + port).getBytes("UTF-8"));
        return new Emulator(file.getPath());
    }

    /** A finished workout, Yes, the form and the first country: the upload screen shows. */
    private static void submitOnline(Emulator game) throws Exception {
        game.finishWorkout();
        // -6 is the left soft key, which answers Yes here.
        game.pressKey(-6);
        game.fillForm("Ann", "ann@example.org");
        game.press(Canvas.FIRE);
        assertSame(game.midlet.uploadScreen, game.shown());
    }

    @Test
    public void uploadShowsTheRankAndTheGlobalScorecardListsIt() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = ScoreServer.start(0);
        try {
            Emulator game = startWithScoreServerAt(server.getAddress().getPort());
            submitOnline(game);
            // Rank 1 of 1 follows from an empty server: submit inserts at place 0, and the list
            // then holds one entry.
            game.waitFor(() -> game.texts().contains("Ann: Rank 1 of 1"));
            game.press(Canvas.FIRE);
            assertEquals(2, game.screen.state);

            game.openMenuEntry(4);
            game.pressKey(-6);
            assertSame(game.midlet.globalScoreScreen, game.shown());
            game.waitFor(() -> game.midlet.globalScoreScreen.mode == 2);
            assertTrue(game.texts().contains("1. Ann"));
            assertTrue(game.texts().contains("Algeria"));
            // 612 is the workout's score, and Algeria is the first country the form offers.
            assertTrue(game.texts().contains("612"));
            game.press(Canvas.FIRE);
            assertSame(game.screen, game.shown());
            assertEquals(2, game.screen.state);
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void withNoServerBothScreensFailAndReturnToTheMenu() throws Exception {
        // Binding port 0 and closing it yields a port with no listener, so the game's connections
        // fail.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Emulator game = startWithScoreServerAt(port);
        submitOnline(game);
        game.waitFor(() -> game.texts().contains("Upload failed: no score server"));
        game.press(Canvas.FIRE);
        assertEquals(2, game.screen.state);

        game.openMenuEntry(4);
        game.pressKey(-6);
        game.waitFor(() -> game.midlet.globalScoreScreen.mode == 3);
        assertTrue(game.texts().contains("No answer from the score server"));
        // The right soft key leaves the failed scorecard.
        game.pressKey(-7);
        assertSame(game.screen, game.shown());
        assertEquals(2, game.screen.state);
    }
}
