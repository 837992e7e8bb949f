package unnamed;

/** Selects the implementation by SDK version. */
public abstract class SdkSelector {
	/** Implementation according to SDK. */
	public static final PlatformImpl impl;

	static {
		// Only a known version below 34 gets the legacy implementation. A null version gets the
		// API 34 one.
		final Integer version = SdkInfo.version;
		impl = version != null && version.intValue() < 34 ? new LegacyPlatformImpl() : new Api34PlatformImpl();
	}

	public SdkSelector() {
		super();
	}

	public SdkSelector(final int ignored) {
		super();
	}
}
