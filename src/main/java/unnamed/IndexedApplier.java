/*
 * Module that casts the accepted object to Player and passes it the stored index and value through
 * onValueChanged.
 */
package unnamed;

public final class IndexedApplier implements Module {
    public final int index;
    public final int value;

    public IndexedApplier(int index, int value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        Player player = (Player) obj;
        int i = this.value;
        player.onValueChanged(this.index, i);
    }
}
