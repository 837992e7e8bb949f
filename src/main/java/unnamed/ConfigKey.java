/*
 * Value key made of a format, a width, a height, a parameter list and a tag, with all fields
 * final. The constructor stores params through ParamList.copyOf instead of keeping the caller's
 * reference. equals and hashCode both read the same five fields.
 */
package unnamed;

import java.util.Objects;

/** Key combining a format, dimensions, parameters and a tag. */
 
public final class ConfigKey {
  /** Format. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final Format format;
	/** Width. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final int width;
	/** Height. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final int height;
	/** Params. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final ParamList params;
	/** Tag. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final String tag;


	@SuppressWarnings("checkstyle:HiddenField")
	public ConfigKey(final Format format, final int width, final int height,
	final ParamList params, final String tag) {
		super();
		this.width = width;
		this.height = height;
		this.format = format;
		// The stored params is whatever ParamList.copyOf returns, and equals and hashCode read
		// that stored value.
		this.params = ParamList.copyOf(params);
		this.tag = tag;
	}

  @Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		// getClass equality is used rather than instanceof, so only exact ConfigKey objects can
		// compare equal.
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		final ConfigKey key = (ConfigKey) other;
		// format and tag are dereferenced directly, so a null in this key's field throws; params
		// goes through Objects.equals, so two null params match.
		return width == key.width
						&& height == key.height
						&& format.equals(key.format)
						&& Objects.equals(params, key.params)
						&& tag.equals(key.tag);
	}

  @Override
	public int hashCode() {
		// Each field is folded in with factor 31, starting from 7; for example width 2 and height
		// 3 give 7*31+2 = 219, then 219*31+3 = 6792, before format, params and tag are added, with
		// int overflow wrapping.
		int result = 7;
		result = 31 * result + width;
		result = 31 * result + height;
		result = 31 * result + format.hashCode();
		result = 31 * result + params.hashCode();
		result = 31 * result + tag.hashCode();
		return result;
	}
}
