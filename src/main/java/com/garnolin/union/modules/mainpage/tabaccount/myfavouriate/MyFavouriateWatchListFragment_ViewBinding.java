/*
 * Attaches the fragment's annotated fields to views found by id in its layout and routes
 * delete-button clicks to onClickBottom. ButterKnife fails immediately when a required view is
 * absent. unbind clears those fields and the click listener, and throws if it is called a second
 * time.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myfavouriate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class MyFavouriateWatchListFragment_ViewBinding implements Unbinder {
    public MyFavouriateWatchListFragment target;
    /**
     * Kept only so unbind can remove the click listener it set on the delete button.
     */
    public View viewSource;

    public MyFavouriateWatchListFragment_ViewBinding(MyFavouriateWatchListFragment target, View source) {
        this.target = target;

        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);

        target.bottom_layout_help = Utils.findRequiredView(source, R.id.bottom_layout_help, "field 'bottom_layout_help'");
        target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");

        target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);

        View view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClickBottom'");
        target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", Button.class);
        viewSource = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBottom(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyFavouriateWatchListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
        target.bottom_layout_help = null;
        target.bottom_layout = null;
        target.cb_select_all = null;
        target.btn_del = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
