package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The player's track selection parameters: overrides and disabled types by track type, text preferences. */
public class TrackParameters {
    public final Map<Integer, List<Integer>> overrides = new HashMap<>();
    public final Set<Integer> disabledTrackTypes = new HashSet<>();
    public final List<String> preferredTextLanguages = new ArrayList<>();
    public int preferredTextRoleFlags;
    public int ignoredTextSelectionFlags;
}
