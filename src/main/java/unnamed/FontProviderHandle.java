package unnamed;

/** A font-provider emoji configuration and its metadata loader. */
public final class FontProviderHandle {
    public final FontRequestLoader loader;

    public FontProviderHandle(FontRequestLoader loader) {
        this.loader = loader;
    }
}
