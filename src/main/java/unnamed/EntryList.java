package unnamed;

import java.util.List;

/** A built list of entries (read only). */
public interface EntryList extends List<Object> {
}
