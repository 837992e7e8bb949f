package unnamed;

// The platform-specific implementations that SdkSelector chooses between.
public class PlatformImpl {
}
