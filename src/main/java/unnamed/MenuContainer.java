package unnamed;

/** The sidebar's menu and the id of the selected screen. */
public final class MenuContainer {
    public final MenuState menu;
    public String selectedId;

    public MenuContainer(MenuState menu) {
        this.menu = menu;
    }
}
