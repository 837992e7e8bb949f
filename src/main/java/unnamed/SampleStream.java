/*
 * Contract for buffered timed data: clearing, reading cues, windowed chunks and offset lookups.
 */
package unnamed;

public interface SampleStream {
    void clear();

    boolean readInto(CuesWithTiming dest, long nowMs);

    ChunkList getChunk(long windowMs);

    long getFirstIndex(long byteOffset);

    void discardUntil(long minOffset);

    long getNearestSync(long offset);

}
