/*
 * Fills the two view fields of ApprovalMeActivity by looking them up by id under a root view, and
 * sets both back to null on unbind.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class ApprovalMeActivity_ViewBinding implements Unbinder {
    public ApprovalMeActivity target;

    public ApprovalMeActivity_ViewBinding(ApprovalMeActivity target) {
        // Without an explicit root, the activity's window decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ApprovalMeActivity_ViewBinding(ApprovalMeActivity target, View source) {
        this.target = target;

        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ApprovalMeActivity target = this.target;
        // A second unbind fails here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
    }
}
