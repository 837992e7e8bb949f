/*
 * An Item that also reports its size as an int through getSize.
 */
package unnamed;

public interface SizedItem extends Item {
    int getSize();
}
