/*
 * Supplies one shared instance, DEFAULT; the constructor is private.
 */
package unnamed;

/** The default parser factory. */
public final class ParserFactories implements ParserFactory {
    public static final ParserFactory DEFAULT = new ParserFactories();

    private ParserFactories() {
    }
}
