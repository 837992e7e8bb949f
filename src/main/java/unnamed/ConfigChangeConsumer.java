/*
 * Reacts to one of four event kinds, picked by the action byte, by calling Mapper.refresh at most
 * once per event, and only when the owner's observer snapshot holds a non-null entry. Action 1
 * also requires its Integer event to equal 0x50.
 */
package unnamed;

public final class ConfigChangeConsumer implements EventConsumer {
    public final byte action;

    public final ConfigOwner owner;

    public ConfigChangeConsumer(ConfigOwner owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override public final void accept(Object obj) {
        // Case 0 ignores its argument; the other cases cast it to Integer, ToggleEvent or
        // VisibilityEvent, so an event of another type throws ClassCastException.
        switch (this.action) {
            case 0:
                for (Object observer : this.owner.observers.snapshot()) {
                    if (observer == null) continue;
                    Mapper.refresh();
                    return;
                }
                return;
            case 1:
                if (((Integer) obj).intValue() != 0x50) return;
                for (Object obs : this.owner.observers.snapshot()) {
                    if (obs == null) continue;
                    Mapper.refresh();
                    return;
                }
                return;
            case 2:
                boolean active = ((ToggleEvent) obj).enabled;
                for (Object obs : this.owner.observers.snapshot()) {
                    if (obs != null) { Mapper.refresh(); return; }
                }
                return;
            default:
                boolean flag = ((VisibilityEvent) obj).visible;
                for (Object obs : this.owner.observers.snapshot()) {
                    if (obs != null) { Mapper.refresh(); return; }
                }
        }
    }
}
