/*
 * Condition whose test depends on kind. Kind 0 checks a map entry for a non-null key, kind 1
 * checks that the input is non-null, and any other kind matches a metadata frame with one fixed
 * domain and description.
 */
package unnamed;

import java.util.Map;

/** Filter predicate. */
public final class FilterPredicate implements Condition {
	/** Kind. */
	public final byte kind;

	@Override
	public boolean apply(final Object input) {
		boolean result = false;
		switch (kind) {
			case 0 -> {
				result = null != ((Map.Entry) input).getKey();
			}
			case 1 -> {
				// The cast means any input that is not a String throws ClassCastException instead
				// of returning.
				result = null != (String) input;
			}
			default -> {
				result =
						((MetadataFrame) input)
								.domain.equals("com.apple.iTunes") && ((MetadataFrame) input).description.equals("iTunSMPB");
			}
		}
		return result;
	}

	public FilterPredicate(final byte kind) {
		super();
		this.kind = kind;
	}

}
