package unnamed;

// A pair of values, e first and f second.
public final class zh0 {
    public final Object e;
    public final Object f;

    public zh0(Object e, Object f) {
        this.e = e;
        this.f = f;
    }
}
