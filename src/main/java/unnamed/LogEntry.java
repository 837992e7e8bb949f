/*
 * One log record: its timestamp, its message text and a numeric level.
 */
package unnamed;

public final class LogEntry {
    public final long timestamp;
    public final String message;
    public final int level;

    public LogEntry(long timestamp, String message, int level) {
        this.timestamp = timestamp;
        this.message = message;
        this.level = level;
    }
}
