package unnamed;

/** A one-argument function (LutCallback); accept() is the call whose result is unused. */
public interface Callback {
    Object invoke(Object value);

    default void accept(Object value) {
        invoke(value);
    }
}
