package app.groups;

/**
 * A collection of fragments, held either as one list (FragmentList) or by key (GroupedMap).
 */
public interface Group {
}
