/*
 * Single-method interface through which an implementer hands out a ComponentFactory.
 */
package unnamed;

public interface FactoryProvider {
    ComponentFactory getFactory();
}
