/*
 * Interface that extends the raw List type and declares nothing more.
 */
package unnamed;

import java.util.List;

public interface ItemList extends List {
}
