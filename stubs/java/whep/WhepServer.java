// Stand-in for a WHEP server (the streaming server the app receives from, not available here): a small
// HTTP server on 127.0.0.1 that answers a POST of application/sdp on its endpoint with 201, a Location
// header and an answer SDP made from the offer (one m-line per offered m-line); anything else gets an
// error status.
package whep;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class WhepServer {
    public static final String PATH = "/whep";
    private final HttpServer server;
    private final AtomicInteger sessions = new AtomicInteger();

    private WhepServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static WhepServer start() throws IOException {
        return new WhepServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    /** The endpoint address to enter in the app. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String offer = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!ex.getRequestURI().getPath().equals(PATH)) {
                reply(ex, 404, "text/plain", "not found");
            } else if (!ex.getRequestMethod().equals("POST")) {
                reply(ex, 405, "text/plain", "only POST");
            } else if (type == null || !type.startsWith("application/sdp")) {
                reply(ex, 415, "text/plain", "expected application/sdp");
            } else if (!offer.startsWith("v=0") || !offer.contains("\nm=")) {
                reply(ex, 400, "text/plain", "offer is not SDP");
            } else {
                ex.getResponseHeaders().set("Location", PATH + "/session/" + sessions.incrementAndGet());
                reply(ex, 201, "application/sdp", answer(offer));
            }
        }
    }

    /** Session lines of its own, then each offered media section with its direction turned round. */
    static String answer(String offer) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- ").append(System.nanoTime() & 0x7fffffffL)
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean media = false;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) media = true;
            if (!media && !line.startsWith("a=group:")) continue;
            if (line.equals("a=recvonly")) line = "a=sendonly";
            else if (line.equals("a=sendonly")) line = "a=recvonly";
            sb.append(line).append("\r\n");
        }
        return sb.toString();
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
