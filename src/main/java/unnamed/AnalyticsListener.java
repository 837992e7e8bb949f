package unnamed;

/** Marks an analytics listener. */
public interface AnalyticsListener {
}
