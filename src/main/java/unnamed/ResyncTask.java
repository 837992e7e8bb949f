package unnamed;

/** WHEP session tasks: kind 0 resyncs (a new connection), kind 1 polls the statistics. */
public final class ResyncTask implements Runnable {
    public final WhepSession session;
    public final byte kind;

    public ResyncTask(WhepSession session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            session.connect();
        } else {
            session.pollStats();
        }
    }
}
