package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Refreshes whatever registered to be refreshed after a configuration or mode change. */
public final class Mapper {
    public static final CopyOnWriteArrayList<Runnable> refreshers = new CopyOnWriteArrayList<>();

    private Mapper() {}

    public static void refresh() {
        for (Runnable refresher : refreshers) refresher.run();
    }
}
