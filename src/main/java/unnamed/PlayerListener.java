package unnamed;

/** Receives a player event: its payload and the reason code. */
public interface PlayerListener {
    void onChanged(EventPayload payload, int reason);
}
