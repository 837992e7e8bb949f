/*
 * Abstract Collection base built on AbstractContainer; its cached view field is transient, so Java
 * serialization skips it.
 */
package unnamed;

import java.util.Collection;

public abstract class AbstractMultiCollection extends AbstractContainer implements Collection {
	/** Cached view. */
	public transient CollectionView view;
}
