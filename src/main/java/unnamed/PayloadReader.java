package unnamed;

/** Base of tag payload readers: the track output they write to. */
public abstract class PayloadReader {
    public final SampleOutput output;

    protected PayloadReader(SampleOutput output) {
        this.output = output;
    }
}
