package unnamed;

/** The analytics collector's listener side: its queue updates land in the manager. */
public final class EventDelegate {
    public final AnalyticsManager manager;

    public EventDelegate(AnalyticsManager manager) {
        this.manager = manager;
    }
}
