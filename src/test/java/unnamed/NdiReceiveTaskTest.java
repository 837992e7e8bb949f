package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symevex.app.ndi.NdiSource;
import com.symevex.app.pro.ProPlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NdiReceiveTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File sources = tmp.newFile();
        Files.writeString(sources.toPath(), "Cam A\t10.0.0.2:5961\n");
        System.setProperty("ndi.stub.sources", sources.getPath());
        System.setProperty("ndi.stub.video", "64x36 UYVY 30 2060C0");
        System.setProperty("ndi.stub.audio", "48000 2");
        MonitorLog.enabled = false;
        MonitorLog.intervalCount = MonitorLog.errorCount = 0;
        MonitorLog.fillRatio = 0f;
    }

    @After
    public void tearDown() {
        for (String key : new String[]{"ndi.stub.sources", "ndi.stub.video", "ndi.stub.audio"}) System.clearProperty(key);
    }

    private static boolean logged(String message) {
        synchronized (MonitorLog.INSTANCE) {
            for (Object e : MonitorLog.entries) if (((LogEntry) e).message.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void aSourceInThePlayerGoesLiveWithStatistics() throws Exception {
        ActivityController<ProPlayerActivity> controller = Robolectric.buildActivity(ProPlayerActivity.class).setup();
        NdiSource2 ndi = new NdiSource2(new NdiSource("Cam A", "10.0.0.2:5961"), controller.get().surface);
        List<Object> live = new ArrayList<>();
        float[][] levels = new float[1][];
        ndi.liveCallback = value -> live.add(value);
        ndi.levelsCallback = value -> levels[0] = (float[]) value;
        ndi.start();
        long end = System.currentTimeMillis() + 6000;
        while ((MonitorLog.fillRatio == 0f || levels[0] == null) && System.currentTimeMillis() < end) Thread.sleep(20);
        ndi.stop();
        assertEquals(List.of(true), live);
        assertTrue(logged("first frame — stream live"));
        assertEquals(64, MonitorLog.intervalCount);
        assertEquals(36, MonitorLog.errorCount);
        assertTrue(MonitorLog.fillRatio > 15f && MonitorLog.fillRatio < 45f);
        assertEquals(2, levels[0].length);
        assertEquals(0f, levels[0][0], 0f);
        controller.pause().stop().destroy();
    }

    @Test
    public void aSourceThatIsGoneReportsTheFailedConnection() {
        NdiSource2 owner = new NdiSource2(new NdiSource("Gone", ""), null);
        List<Object> errors = new ArrayList<>();
        owner.errorCallback = value -> errors.add(value);
        owner.running = true;
        new NdiReceiveTask(owner, (byte) 0).run();
        assertEquals(List.of("Could not connect to Gone"), errors);
        assertTrue(logged("connect failed: Gone"));
    }
}
