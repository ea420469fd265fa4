/*
 * Wires TabForumFragment's pager, radio group and four radio buttons by id. It also routes taps on
 * the search field to clickSearchEdittext through a debouncing listener. unbind clears those
 * fields and detaches the click listener, and it may run only once.
 */
package com.garnolin.union.modules.mainpage.tabforum;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class TabForumFragment_ViewBinding implements Unbinder {
    public TabForumFragment target;

    /**
     * Keeps the search field so that unbind can remove the click listener it set.
     */
    public View view7f090370;

    public TabForumFragment_ViewBinding(final TabForumFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type, naming the field in the message.
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.tab_forum_theme = Utils.findRequiredViewAsType(source, R.id.tab_forum_theme, "field 'tab_forum_theme'", RadioButton.class);
        target.tab_forum_replay = Utils.findRequiredViewAsType(source, R.id.tab_forum_replay, "field 'tab_forum_replay'", RadioButton.class);
        target.tab_forum_best = Utils.findRequiredViewAsType(source, R.id.tab_forum_best, "field 'tab_forum_best'", RadioButton.class);
        target.tab_forum_brand = Utils.findRequiredViewAsType(source, R.id.tab_forum_brand, "field 'tab_forum_brand'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.search_edittext, "method 'clickSearchEdittext'");
        view7f090370 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps does not open
        // the search screen several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchEdittext();
            }
        });
    }

    @Override
    public void unbind() {
        TabForumFragment target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPage = null;
        target.mRadioGroup = null;
        target.tab_forum_theme = null;
        target.tab_forum_replay = null;
        target.tab_forum_best = null;
        target.tab_forum_brand = null;

        // Removing the listener drops the anonymous listener's reference to the fragment along
        // with the bound views.
        view7f090370.setOnClickListener(null);
        view7f090370 = null;
    }
}
