// Stand-in for the licence server (not available here): a small HTTP server on 127.0.0.1 that
// refuses every request with 403, so no activation can pass. Point the app at it with the
// "license.server" setting (a system property, or the LICENSE_SERVER environment variable).
package license;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServer {
    private final HttpServer server;

    private LicenseServer(HttpServer server) {
        this.server = server;
        server.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static LicenseServer start() throws IOException {
        return new LicenseServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    /** The base address to give the "license.server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
