package unnamed;

// The wall clock that the licence dates are read from.
public class ClockSource {
    public static final ClockSource INSTANCE = new ClockSource();

    public Object currentTimeMillis() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
