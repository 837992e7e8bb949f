/*
 * Collects items in order in an ArrayList and passes them to ImmutableEntryList.copyOf on build;
 * add returns the builder for chaining.
 */
package unnamed;

import java.util.ArrayList;

/** Builds an ImmutableEntryList: add() adds, build() builds. */
public final class EntryListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public EntryListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ImmutableEntryList build() {
        return ImmutableEntryList.copyOf(items);
    }
}
