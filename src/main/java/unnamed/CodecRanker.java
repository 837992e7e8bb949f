package unnamed;

/** Scores a codec; higher scores are preferred. */
public interface CodecRanker {
    int rankCodec(Object codecInfo);
}
