package unnamed;

/** A manifest publish time found in an event message, with the sample's time. */
public final class EventMessageEvent {
    public final long eventTimeUs;
    public final long manifestPublishTimeMs;

    public EventMessageEvent(long eventTimeUs, long manifestPublishTimeMs) {
        this.eventTimeUs = eventTimeUs;
        this.manifestPublishTimeMs = manifestPublishTimeMs;
    }
}
