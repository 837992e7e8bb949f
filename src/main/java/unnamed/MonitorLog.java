/*
 * Holds process-wide monitoring state: volatile static fields carry live stream figures such as
 * the source name, frame counts and gaps, fps, size and a latency text, written and read from
 * different threads. addEntry appends to a log capped at 500 entries and mirrors each message to
 * the Android log under the tag NdiMonitor. formatEntry turns one entry into a display line.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MonitorLog {
    public static final MonitorLog INSTANCE = new MonitorLog();
    public static volatile boolean live;
    public static final EntryDeque entries = new EntryDeque(0);
    public static volatile int frameGapCount;

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    public static volatile String sourceName = "";
    public static volatile String lastMessage = "";
    public static volatile String latency = "--:--:--:--";
    public static volatile long framesReceived = 0;
    public static volatile long lastFrameIntervalMs = 0L;
    public static volatile long maxFrameGapMs = 0;
    public static volatile float fps = 0f;
    public static volatile int videoHeight = 0;
    public static volatile int videoWidth = 0;

    public static String formatEntry(LogEntry entry) {
        String levelLabel;
        // Level 1 is WARN, level 2 is ERR padded with a space to four characters so the columns
        // line up, and any other value is INFO. The line reads time, two spaces, label, two
        // spaces, then the message.
        switch (entry.level) {
            case 1:
                levelLabel = "WARN";
                break;
            case 2:
                levelLabel = "ERR ";
                break;
            default:
                levelLabel = "INFO";
                break;
        }
        return MonitorLog.timeFormat.format(new Date(entry.timestamp)) + "  " + levelLabel + "  " + entry.message;
    }

    // Keeps at most 500 entries; the oldest one is dropped first
    public final synchronized void addEntry(int level, String message) {
        if(MonitorLog.entries.size >= 500) {
            MonitorLog.entries.removeFirst();
        }

        MonitorLog.entries.addLast(new LogEntry(System.currentTimeMillis(), message, level));
        switch(level) {
            case 1: {
                Log.w("NdiMonitor", message);
                return;
            }
            case 2: {
                Log.e("NdiMonitor", message);
                return;
            }
            default: {
                Log.i("NdiMonitor", message);
            }
        }
    }
}
