package unnamed;

import java.util.ArrayList;

/** One end of a timing run: the links it feeds and its offset from the node before it. */
public class TimingNode implements TimingLink {
    public final TimingRun owner;
    public final ArrayList links = new ArrayList();
    public int offset;

    public TimingNode(TimingRun owner) {
        this.owner = owner;
    }
}
