/*
 * Stand-in for the game's score server, which is not rebuilt: plain Java SE HTTP on localhost,
 * keeping its entries in memory. POST /submit takes name::info::country::score and answers the
 * player's place; GET /scores answers the top ten, one name::country::score a line.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer {

    /** name, country and score of each entry, highest score first. */
    private final List<String[]> entries = new ArrayList<String[]>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Score server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ScoreServer scores = new ScoreServer();
        server.createContext("/submit", scores::submit);
        server.createContext("/scores", scores::list);
        server.start();
        return server;
    }

    private void submit(HttpExchange exchange) throws IOException {
        String[] fields = read(exchange.getRequestBody()).split("::");
        int score;
        try {
            score = Integer.parseInt(fields[3].trim());
        } catch (RuntimeException e) {
            answer(exchange, 400, "Expected name::info::country::score");
            return;
        }
        int place;
        synchronized (entries) {
            place = 0;
            while (place < entries.size() && Integer.parseInt(entries.get(place)[2]) >= score) {
                place++;
            }
            entries.add(place, new String[] {fields[0], fields[2], String.valueOf(score)});
            answer(exchange, 200, "Rank " + (place + 1) + " of " + entries.size());
        }
    }

    private void list(HttpExchange exchange) throws IOException {
        StringBuilder text = new StringBuilder();
        synchronized (entries) {
            for (int i = 0; i < entries.size() && i < 10; i++) {
                text.append(String.join("::", entries.get(i))).append('\n');
            }
        }
        answer(exchange, 200, text.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), "UTF-8");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
