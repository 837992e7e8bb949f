/*
 * Wraps one Item and renders it as the item's own string inside Removed[...].
 */
package unnamed;

public final class RemovedItem {
    public final Item item;

    public RemovedItem(Item item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + ']';
    }
}
