/*
 * Holds two values of any type, each set once by a subclass constructor.
 */
package unnamed;

public abstract class AbstractBase {
    public final Object first;
    public final Object second;

    protected AbstractBase(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
