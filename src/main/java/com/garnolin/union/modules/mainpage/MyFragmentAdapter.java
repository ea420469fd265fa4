/*
 * Pager adapter over a fragment list that the caller owns; MainActivity passes its own list
 * object, so changes to that list change what the adapter serves. instantiateItem makes the pager
 * use the list's instances even when the FragmentManager returns another one, and
 * setNewFragmentsAndNotifyDateSetChanged swaps the whole set.
 */
package com.garnolin.union.modules.mainpage;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    public FragmentManager fm;
    public List<Fragment> fragmentList = new ArrayList<>();

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fm = fm;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {

        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes notifyDataSetChanged drop and re-create every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The superclass can return a fragment that the FragmentManager already holds under this
        // position's tag, such as one restored after recreation, which need not be the instance in
        // the list.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        String fragmentTag = fragment.getTag();

        // 已存在的fragment与列表中的不同时，替换为列表中的fragment
        if (fragment != getItem(position)) {

            FragmentTransaction ft = fm.beginTransaction();

            ft.remove(fragment);

            fragment = getItem(position);

            // The old fragment's tag is reused so the superclass finds the list's fragment under
            // that tag next time.
            ft.add(container.getId(), fragment, fragmentTag);

            ft.attach(fragment);

            // Allows the swap even after the activity has saved its state, when a plain commit
            // would throw.
            ft.commitAllowingStateLoss();
        }

        return fragment;

    }

    public void setNewFragmentsAndNotifyDateSetChanged(List<Fragment> fragmentList) {
        if (this.fragmentList != null) {
            FragmentTransaction t = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                t.remove(f);
            }
            t.commit();
            // Runs the removals now, so the old fragments are gone before notifyDataSetChanged
            // rebuilds pages from the new list.
            fm.executePendingTransactions();
        }
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }


}
