// Stand-in for the log and feedback upload servers: takes clearcut batches and feedback reports on loopback.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code POST /log} takes a batch of log event records (log source, time, message length and
 * message, one after another) and keeps each event; {@code POST /feedback} keeps the report it is
 * sent. Each answers 200 with the number of items it took, or 400 for a batch it can't read.
 */
public final class LocalUploadServer {
    /** One event of an uploaded batch. */
    public static final class Event {
        public final String logSource;
        public final long timeMs;
        public final byte[] message;

        Event(String logSource, long timeMs, byte[] message) {
            this.logSource = logSource;
            this.timeMs = timeMs;
            this.message = message;
        }
    }

    public final List<Event> events = new ArrayList<>();
    public final List<byte[]> reports = new ArrayList<>();
    private HttpServer server;

    /** Starts serving on a free loopback port and returns the host URL. */
    public String start() throws IOException {
        server = LocalPackServer.serve("/log", this::handleLog);
        server.createContext("/feedback", this::handleFeedback);
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handleLog(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        List<Event> batch = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(body))) {
            while (in.available() > 0) {
                String logSource = in.readUTF();
                long timeMs = in.readLong();
                byte[] message = new byte[in.readInt()];
                in.readFully(message);
                batch.add(new Event(logSource, timeMs, message));
            }
        } catch (IOException | NegativeArraySizeException e) {
            answer(exchange, 400, "unreadable batch");
            return;
        }
        synchronized (this) {
            events.addAll(batch);
        }
        answer(exchange, 200, String.valueOf(batch.size()));
    }

    private void handleFeedback(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            answer(exchange, 400, "empty report");
            return;
        }
        synchronized (this) {
            reports.add(body);
        }
        answer(exchange, 200, "1");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
