package unnamed;

/** Told how an extracted stream can be seeked. */
public interface SourceListener {
}
