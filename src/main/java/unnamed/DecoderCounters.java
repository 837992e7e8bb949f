package unnamed;

/** Decoder counters: rendered and dropped frames. */
public final class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
