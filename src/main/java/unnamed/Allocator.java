package unnamed;

/** Source of memory for queued sample data. */
public interface Allocator {
}
