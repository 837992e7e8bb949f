package unnamed;

/** A media item. */
public final class je0 {
}
