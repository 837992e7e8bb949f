/*
 * Abstract base whose constructor passes null for both superclass arguments.
 */
package unnamed;

public abstract class NullConstructedBase extends AbstractBase implements BaseContract {

    protected NullConstructedBase() {
        super(null, null);
    }
}
