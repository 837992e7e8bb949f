package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProPlayerActivity.class)
                .putExtra("extra_mode", "ndi").putExtra("extra_ndi_source", new NdiSource("Cam A", "10.0.0.2:5961"));
        ActivityController<ProPlayerActivity> controller = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup();
        ProPlayerActivity player = controller.get();
        long end = System.currentTimeMillis() + 6000;
        while ((MonitorLog.fillRatio == 0f || !player.statusText.getText().toString().endsWith("Connected"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Cam A · Connected", player.statusText.getText().toString());
        assertTrue(logged("first frame — stream live"));
        assertEquals(64, MonitorLog.intervalCount);
        assertEquals(36, MonitorLog.errorCount);
        assertTrue(MonitorLog.fillRatio > 15f && MonitorLog.fillRatio < 45f);
        assertEquals(64, player.videoWidth);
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
