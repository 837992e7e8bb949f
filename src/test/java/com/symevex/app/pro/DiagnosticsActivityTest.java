/*
 * Checks the diagnostics screen and the shared MonitorLog. Three entries must be listed one per
 * line with a time stamp and an INFO, WARN or ERR label, and the set video size and frame rate
 * must appear. The log must keep only its newest 500 entries.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LogEntry;
import unnamed.MonitorLog;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsActivityTest {
    @Test
    public void listsTheLogWithLevelLabelsAndTheReceiverFigures() {
        // The log is static and outlives a single test, so it is emptied first to make the counts
        // exact.
        MonitorLog.entries.clear();
        MonitorLog.INSTANCE.addEntry(0, "opened source");
        MonitorLog.INSTANCE.addEntry(1, "frame gap 150ms");
        MonitorLog.INSTANCE.addEntry(2, "stream lost");
        MonitorLog.videoWidth = 1920;
        MonitorLog.videoHeight = 1080;
        MonitorLog.fps = 50f;
        DiagnosticsActivity screen = Robolectric.buildActivity(DiagnosticsActivity.class).setup().get();
        String[] lines = screen.logView.getText().toString().split("\n");
        assertEquals(3, lines.length);
        // Expected line: hours, minutes, seconds and milliseconds, then two spaces, the level and
        // two spaces before the message.
        assertTrue(lines[0].matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}  INFO  opened source"));
        assertTrue(lines[1].endsWith("  WARN  frame gap 150ms"));
        assertTrue(lines[2].endsWith("  ERR   stream lost"));
        assertTrue(screen.statsView.getText().toString().contains("1920 × 1080 @ 50.0 fps"));
    }

    @Test
    public void keepsOnlyTheNewest500Entries() {
        MonitorLog.entries.clear();
        // Adding 510 entries drops the 10 oldest, leaving entry 10 to entry 509.
        for (int i = 0; i < 510; i++) MonitorLog.INSTANCE.addEntry(0, "entry " + i);
        assertEquals(500, MonitorLog.entries.size());
        assertEquals("entry 10", ((LogEntry) MonitorLog.entries.peekFirst()).message);
        assertEquals("entry 509", ((LogEntry) MonitorLog.entries.peekLast()).message);
    }
}
