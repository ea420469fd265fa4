/*
 * Group that holds a flat list of fragments.
 */
package app.groups;

import java.util.List;

public class FragmentList implements Group {
    public List<Fragment> fragment;
}
