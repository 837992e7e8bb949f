package unnamed;

/** A SEI reader's caption outputs. */
public final class aw0 {
    public final SampleOutput[] c;

    public aw0(SampleOutput[] outputs) {
        this.c = outputs;
    }
}
