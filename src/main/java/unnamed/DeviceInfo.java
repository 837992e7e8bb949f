package unnamed;

/** Device information. */
public final class DeviceInfo {
}
