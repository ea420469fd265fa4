package app.groups;

/**
 * The key a GroupedMap files fragment lists under.
 */
public class GroupKey {
}
