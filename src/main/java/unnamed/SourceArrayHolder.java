/*
 * Holds the SourceEntry array given to the varargs constructor as the same array reference.
 */
package unnamed;

/** Sources array. */
public final class SourceArrayHolder {
  /** Sources. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final SourceEntry[] sources;
	public SourceArrayHolder(final SourceEntry... sourcesToSet) {
		super();
		sources = sourcesToSet;
	}

}
