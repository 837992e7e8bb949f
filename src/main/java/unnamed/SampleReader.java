/*
 * Declares ready, error, read and skip calls for samples; the buffered count defaults to zero.
 */
package unnamed;

public interface SampleReader {
    default int getBufferedCount() {
        return 0;
    }

    void maybeThrowError();

    boolean isReady();

    int readData(BufferHolder formatInput, SampleBuffer sampleBuffer, int flags);

    int skipData(long positionUs);
}
