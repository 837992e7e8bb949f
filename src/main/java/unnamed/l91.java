package unnamed;

/** Holds the sl that supplies on its behalf. */
public final class l91 {
    public final Object f;

    public l91(sl f) {
        this.f = f;
    }
}
