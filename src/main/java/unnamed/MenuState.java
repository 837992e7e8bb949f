package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Menu presentation state: item icons by id; refresh() redraws when something changed. */
public final class MenuState {
    public final Presenter presenter = new Presenter();
    public boolean dirty;
    public Runnable onChanged;

    public void refresh() {
        Runnable redraw = onChanged;
        if (redraw != null) redraw.run();
        dirty = false;
    }

    public static final class Presenter {
        public final Adapter adapter = new Adapter();
    }

    public static final class Adapter {
        public final Map<String, MenuIcon> icons = new HashMap<>();
    }
}
