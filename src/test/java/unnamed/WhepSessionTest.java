/*
 * Tests the WHEP client in two parts. postSdpOffer is run against a local HTTP server that replies
 * with a chosen status, body and Location, and the test checks the answer it returns or the exact
 * message it throws. WhepSession's latency resync is fed made-up video stats reports through
 * StatsResyncCallback, and the test watches the high-latency count, the status events and the
 * stats samples.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

@RunWith(RobolectricTestRunner.class)
public class WhepSessionTest {
    /** Posts an offer to a server that answers with code, body and Location. */
    private static SessionDescription post(int code, String body, String location) throws Exception {
        // Port 0 lets the system pick a free port on the loopback interface.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The offer is read fully before the reply is sent.
            ex.getRequestBody().readAllBytes();
            if (location != null) ex.getResponseHeaders().set("Location", location);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count. For an empty body this HTTP server treats 0 as chunked
            // with no data, so the client still gets an empty body.
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        try {
            return MediaUtils.postSdpOffer("http://127.0.0.1:" + server.getAddress().getPort() + "/whep/cam", "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        } finally {
            // Stopping in finally frees the port even when the post throws.
            server.stop(0);
        }
    }

    private static void assertRefused(int code, String body, String message) throws Exception {
        try {
            post(code, body, null);
            fail("accepted " + code + " " + body);
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void postSdpOfferChecksTheAnswer() throws Exception {
        SessionDescription answer = post(201, "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n", "session/7");
        assertTrue(answer.description.startsWith("v=0"));
        // The relative Location "session/7" resolves against /whep/cam to /whep/session/7.
        assertTrue(answer.location, answer.location.endsWith("/whep/session/7"));
        // Error statuses throw "HTTP", then the code, then the body. A 201 whose body isn't SDP,
        // or is empty, is refused as well.
        assertRefused(404, "no such stream", "HTTP 404 no such stream");
        assertRefused(500, "", "HTTP 500 ");
        assertRefused(201, "<html>hello</html>", "empty/invalid SDP answer from server");
        assertRefused(201, "", "empty/invalid SDP answer from server");
    }

    private final List<Object> events = new ArrayList<>();
    private final List<StreamStats> samples = new ArrayList<>();
    /**
     * The status-event and stats-sample callbacks only record into the lists checked below.
     */
    private final WhepSession session = new WhepSession("http://127.0.0.1:9/whep", false, v -> events.add(v), samples::add);

    /** A report whose cumulative jitter buffer delay (s) and emitted count give the latency. */
    private void deliver(int generation, double delay, double emitted) {
        Map<String, Object> members = new HashMap<>();
        members.put("kind", "video");
        members.put("jitterBufferDelay", delay);
        members.put("jitterBufferEmittedCount", emitted);
        Map<String, RTCStats> map = new HashMap<>();
        map.put("IT0", new RTCStats(0, "inbound-rtp", "IT0", members));
        new StatsResyncCallback(generation, session).onStatsDelivered(new RTCStatsReport(0, map));
    }

    @Test
    public void threeHighLatencyReportsResyncOnceAndResetTheCount() {
        deliver(0, 60, 100);
        deliver(0, 120, 200);
        // Two high reports are below the count of three needed, so no event is raised yet.
        assertEquals(2, session.highLatencyCount);
        assertTrue(events.isEmpty());
        deliver(0, 180, 300);
        // The third high report raises one resync message and resets the count to 0.
        assertEquals(List.of("Resyncing (latency 600ms)…"), events);
        assertEquals(0, session.highLatencyCount);
        assertEquals(600, samples.get(2).latencyMs);
        deliver(0, 240, 400);
        // Counting starts again from zero after a resync.
        assertEquals(1, session.highLatencyCount);
        // This report barely raises the delay while adding 100 frames, and the test expects it to
        // reset the count without a new event.
        deliver(0, 241, 500);
        assertEquals(0, session.highLatencyCount);
        assertEquals(1, events.size());
        // A report tagged with generation 1 adds no sample: six reports were delivered but only
        // five samples were recorded.
        deliver(1, 999, 501);
        assertEquals(5, samples.size());
    }
}
