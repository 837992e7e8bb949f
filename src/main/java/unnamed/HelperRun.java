package unnamed;

/** A run that only helps place others; positions pass through it unchanged. */
public class HelperRun extends TimingRun {
    public HelperRun() {
        super(0);
    }
}
