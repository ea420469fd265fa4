/*
 * Group that holds lists of fragments keyed by GroupKey.
 */
package app.groups;

import java.util.List;
import java.util.Map;

public class GroupedMap implements Group {
    public Map<GroupKey, List<Fragment>> groups;
}
