package unnamed;

/** A run of a given length between its start and end node. */
public class TimingRun {
    public final TimingNode startNode = new TimingNode(this);
    public final TimingNode endNode = new TimingNode(this);
    public long length;

    public TimingRun(long length) {
        this.length = length;
    }

    public long length() {
        return length;
    }
}
