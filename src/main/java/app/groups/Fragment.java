package app.groups;

/**
 * One piece held by a Group.
 */
public class Fragment {
}
