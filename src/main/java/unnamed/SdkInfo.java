package unnamed;

// The device's SDK level, or null where it can't be read.
public final class SdkInfo {
    public static final Integer version = read();

    private SdkInfo() {
    }

    private static Integer read() {
        try {
            return Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (Throwable th) {
            return null;
        }
    }
}
