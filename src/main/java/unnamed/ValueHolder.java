/*
 * HolderBase subclass carrying one mutable untyped value.
 */
package unnamed;

public final class ValueHolder extends HolderBase {
    public Object value;
}
