package unnamed;

import android.content.Context;

/** Builder for {@link ManagedPlayer} instances. */
public final class PlayerBuilder {

	/** Context. */
	public final Context context;
	/** Buffer settings. */
	public final BufferSettings bufferSettings;
	/** Player. */
	public PlayerCore player;
	/** Whether {@link #build()} was called. */
	public boolean built;
	/** Renderers factory. */
	public ContextSupplier renderersFactory;
	/** Event listener. */
	public SharedInstances listener;
	/** Load Control. */
	public LoadSettings loadControl;

	/**
	 * Creates a builder.
	 *
	 * @param context The {@link Context}.
	 */
	public PlayerBuilder(final Context context) {
		super();
		this.context = context;
		bufferSettings = BufferSettings.DEFAULT;
	}

	/**
	 * Builds an {@link ManagedPlayer} instance with the values currently defined in the builder.
	 *
	 * @return The built {@link ManagedPlayer} instance.
	 */
	public ManagedPlayer build() {
		// build() may run only once per builder. A second call fails the state check.
		Assertions.checkState(!built);
		built = true;

		// With no load control set, an empty option list is used.
		if (null == loadControl) {
			loadControl = new LoadSettings(new LoadOption[0]);
		}

		final ContextSupplier factory = renderersFactory;
		// A supplied player cannot be combined with a renderers factory or listener, because
		// neither would reach it.
		if (null != player) {
			Assertions.checkState(null == factory);
			Assertions.checkState((listener == null));
		} else {
			if (null == factory) {
				renderersFactory = new ContextSupplier(context, (byte) 12);
			}

			if (null == listener) {
				listener = SharedInstances.DEFAULT;
			}

			final PlayerCoreBuilder playerBuilder = new PlayerCoreBuilder(context);

			final BufferSettings bufferSettingsToSet;
			// Buffer settings are passed on when this context and the core builder's context are
			// set.
			if (null != context) {
				bufferSettingsToSet = bufferSettings;
			} else {
				bufferSettingsToSet = null;
			}

			final Context builderContext = (Context) playerBuilder.context;
			if (null != builderContext) {
				playerBuilder.bufferSettings = bufferSettingsToSet;
			}

			final ContextSupplier factoryToSet =
					(ContextSupplier) (playerBuilder.renderersFactory = renderersFactory);
			playerBuilder.listener = listener;

			// If no factory reached the core builder, one is created from the core builder's
			// context.
			if (null == factoryToSet) {
				playerBuilder.renderersFactory = new ContextSupplier(builderContext, (byte) 12);
			}

			player = new PlayerCore(playerBuilder);
		}
		// ManagedPlayer is built from this builder's fields, including player.
		return new ManagedPlayer(this);
	}
}
