package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes an emsg sample: scheme id and value (NUL-terminated), duration (ms) and id (8 bytes
 * each), then the message data.
 */
public final class EventMessageDecoder {
    public EventMessageHolder decode(DecoderInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        if (data == null || buffer.hasFlag(InputBuffer.FLAG_END_OF_STREAM)) return null;
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        ParsableByteArray emsg = new ParsableByteArray(bytes.length, bytes);
        String scheme = emsg.readNullTerminatedString();
        String value = emsg.readNullTerminatedString();
        if (emsg.bytesLeft() < 16) return null;
        long durationMs = emsg.readLong();
        long id = emsg.readLong();
        return new EventMessageHolder(new EventMessage(scheme, value, durationMs, id,
                Arrays.copyOfRange(bytes, emsg.position, emsg.limit())));
    }
}
