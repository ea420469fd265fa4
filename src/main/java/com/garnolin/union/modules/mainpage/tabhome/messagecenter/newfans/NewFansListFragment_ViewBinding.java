/*
 * Butter Knife binding for NewFansListFragment: the constructor looks up the two views by id in
 * the inflated layout and stores them in the fragment's fields. unbind clears those fields and the
 * held fragment.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.newfans;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class NewFansListFragment_ViewBinding implements Unbinder {
    public NewFansListFragment target;

    @UiThread
    public NewFansListFragment_ViewBinding(NewFansListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // layout changes fail at bind time.
        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFansListFragment target = this.target;
        // A second unbind call throws here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
    }
}
