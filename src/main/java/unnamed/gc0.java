package unnamed;

/** Playback metrics kept by an analytics listener: the last error, dropped and played frames and
 *  the data type of the last failed load. */
public final class gc0 implements u3 {
    public su o;
    public long y;
    public long z;
    public int w;
}
