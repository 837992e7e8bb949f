package unnamed;

/** Decoder counters: played (e) and dropped (g) frames. */
public final class zl {
    public int e;
    public int g;
}
