package unnamed;

import kotlinx.coroutines.flow.Flow;

/** Source of the two flows the player screen follows: connection state and viewport changes. */
public interface LaunchOwner {
    Flow<Object> primaryLauncher();

    Flow<Object> secondaryLauncher();
}
