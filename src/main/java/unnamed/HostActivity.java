package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** An activity with a lifecycle to observe and a back dispatcher bound to the system back gesture. */
public class HostActivity extends Activity implements LifecycleSource {
    public final BackDispatcher backDispatcher = new BackDispatcher();
    private final Lifecycle lifecycle = new Lifecycle();

    public HostActivity() {
        lifecycle.addObserver(new SavedStateObserver(this, (byte) 1));
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handle(this, LifecycleEvent.ON_CREATE);
    }
}
