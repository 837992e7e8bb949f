/*
 * Checks that UvcStreamSession retries a failed start once after a pause. A UvcNative is
 * configured through system properties: uvc.stub.formats names a file of supported formats, and
 * uvc.stub.start holds a comma-separated list that the test reads as results for successive start
 * attempts. stream() sets both, starts a session and waits up to 3 s for it to leave CONNECTING.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symevex.app.transport.UvcNative;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UvcStreamSessionTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("uvc.stub.formats");
        System.clearProperty("uvc.stub.start");
    }

    private UvcStreamSession stream(String startCodes) throws Exception {
        File formats = tmp.newFile();
        // A single format line whose size and rate match the StreamFormat requested below.
        Files.writeString(formats.toPath(), "YUY2,64,48,30\n");
        System.setProperty("uvc.stub.formats", formats.getPath());
        System.setProperty("uvc.stub.start", startCodes);
        UvcNative uvc = new UvcNative(-1);
        assertTrue(uvc.isValid());
        UvcStreamSession session = new UvcStreamSession(null);
        session.start(uvc, new StreamFormat(64, 48, 30, 3), null);
        long end = System.currentTimeMillis() + 3000;
        while (session.connection.getValue() == ConnectionState.CONNECTING && System.currentTimeMillis() < end) Thread.sleep(10);
        return session;
    }

    @Test
    public void aFailedStartIsRetriedOnceAfterAPause() throws Exception {
        long before = System.currentTimeMillis();
        UvcStreamSession session = stream("-6");
        assertEquals(ConnectionState.CONNECTED, session.connection.getValue());
        // At least 300 ms have passed, which shows the pause before the retry.
        assertTrue(System.currentTimeMillis() - before >= 300);
        long end = System.currentTimeMillis() + 2000;
        while (session.framesReceived == 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(session.framesReceived > 0);
        session.stop();

        // A second failure is final, though a third start would have worked.
        UvcStreamSession failing = stream("-6,-6,0");
        assertEquals(ConnectionState.FAILED, failing.connection.getValue());
        failing.stop();
    }
}
