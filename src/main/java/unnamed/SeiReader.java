package unnamed;

/** A SEI reader's caption outputs. */
public final class SeiReader {
    public final SampleOutput[] outputs;

    public SeiReader(SampleOutput[] outputs) {
        this.outputs = outputs;
    }
}
