package unnamed;

/** A sidebar entry: its id and optional icon. */
public final class SidebarItem {
    private final String itemId;
    private final MenuIcon icon;

    public SidebarItem(String itemId, MenuIcon icon) {
        this.itemId = itemId;
        this.icon = icon;
    }

    public String getItemId() {
        return itemId;
    }

    public MenuIcon getIcon() {
        return icon;
    }
}
