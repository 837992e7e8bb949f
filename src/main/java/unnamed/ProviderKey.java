/*
 * A value key: keys with equal ids are equal and hash alike, two null ids included, and instances
 * come only from create.
 */
package unnamed;

import java.util.Objects;

/** Identifies who provides a media item, compared by its id. */
public final class ProviderKey {
    public final String id;

    private ProviderKey(String id) {
        this.id = id;
    }

    public static ProviderKey create(String id) {
        return new ProviderKey(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProviderKey && Objects.equals(id, ((ProviderKey) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
