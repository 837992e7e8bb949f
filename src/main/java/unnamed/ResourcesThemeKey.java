/*
 * Pairs a Resources object with a Theme so the pair can serve as a lookup key. Equality requires
 * equal Resources and a null-safe match on theme, and hashCode hashes both fields through
 * Objects.hash.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/** Resources theme key. */

public final class ResourcesThemeKey {
  /** Resources. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final Resources resources;
	/** Theme. */
	@SuppressWarnings("checkstyle:HiddenField")
	public final Resources.Theme theme;

	public ResourcesThemeKey(final Resources resources, final Resources.Theme theme) {
		super();
		this.resources = resources;
		this.theme = theme;
	}

  @Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		final ResourcesThemeKey compared = (ResourcesThemeKey) other;
		// resources is dereferenced directly, so a key built with null resources throws here;
		// theme may be null on both sides.
		return resources.equals(compared.resources) && Objects.equals(theme, compared.theme);
	}

  @Override
	public int hashCode() {
		return Objects.hash(resources, theme);
	}
}
