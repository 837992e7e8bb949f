/*
 * Holds the scheme id, value and payload bytes of one event message as EventMessageDecoder builds
 * it, keeping the array reference it is given.
 */
package unnamed;

/** One DASH event message (emsg). */
public final class EventMessage {
    public final String schemeIdUri;
    public final String value;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.messageData = messageData;
    }
}
