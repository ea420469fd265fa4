/*
 * Connects AddressListActivity's view fields to the views in its layout and routes debounced
 * clicks on the confirm button to clickGetAddress. unbind later clears those references and the
 * listener.
 */
package com.garnolin.union.modules.mainpage.tabshop.address;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class AddressListActivity_ViewBinding implements Unbinder {
    public AddressListActivity target;

    public View btnConfirmView;

    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // Uses the window's decor view as the root from which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;

        // The description string names the field in the error that is thrown if the view is
        // missing or has the wrong type.
        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'clickGetAddress'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        // Kept so that unbind can remove the click listener after the activity's field has been
        // cleared.
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGetAddress();
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
        target.btn_confirm = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
