package unnamed;

/** A navigation sidebar's state holder; its content is the MenuContainer shown. */
public final class SidebarModel {
    public final State state = new State();

    public static final class State {
        public Object content;
    }
}
