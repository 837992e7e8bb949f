package unnamed;

/** The player's load settings: its options. */
public final class LoadSettings {
    public final LoadOption[] options;

    public LoadSettings(LoadOption[] options) {
        this.options = options;
    }
}
