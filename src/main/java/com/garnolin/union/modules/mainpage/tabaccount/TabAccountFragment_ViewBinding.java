/*
 * Binds TabAccountFragment's views by id from a source view in the ButterKnife style and releases
 * them on unbind. The constructor fills four of the target's fields and puts a debounced click
 * listener on the unread message layout that calls clickUnreadShortMessage; unbind clears the same
 * fields and removes that listener. unbind can run only once, and a second call throws.
 */
package com.garnolin.union.modules.mainpage.tabaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class TabAccountFragment_ViewBinding implements Unbinder {
    public TabAccountFragment target;

    public View unreadMessageLayoutView;

    public TabAccountFragment_ViewBinding(final TabAccountFragment target, View source) {
        this.target = target;

        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so every id bound here must exist in the fragment's view.
        View view = Utils.findRequiredView(source, R.id.unread_message_layout, "field 'unread_message_layout' and method 'clickUnreadShortMessage'");
        target.unread_message_layout = view;
        // Kept in the binding so unbind can still remove the listener after the target's field has
        // been cleared.
        unreadMessageLayoutView = view;
        // DebouncingOnClickListener ignores clicks that arrive too close together, so rapid taps
        // call clickUnreadShortMessage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUnreadShortMessage();
            }
        });
        target.people_count = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'people_count'", TextView.class);
        target.shortmessage_count = Utils.findRequiredViewAsType(source, R.id.shortmessage_count, "field 'shortmessage_count'", TextView.class);
    }

    @Override
    public void unbind() {
        TabAccountFragment target = this.target;
        // Clearing target marks the binding as used, so a repeated unbind ends at this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleBar = null;
        target.unread_message_layout = null;
        target.people_count = null;
        target.shortmessage_count = null;

        unreadMessageLayoutView.setOnClickListener(null);
        unreadMessageLayoutView = null;
    }
}
