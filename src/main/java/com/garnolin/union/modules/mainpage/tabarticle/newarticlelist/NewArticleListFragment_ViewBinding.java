/*
 * Binds the article-list fragment's views and click handler. The constructor looks up each
 * required view in the inflated source and stores it on the fragment. It then wires the delete
 * button to onClickBottom through a debouncing listener. unbind reverses all of this once,
 * clearing the fragment's view fields and the listener so the fragment no longer holds views after
 * teardown.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newarticlelist;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class NewArticleListFragment_ViewBinding implements Unbinder {
    public NewArticleListFragment target;

    public View btnDelView;

    public NewArticleListFragment_ViewBinding(final NewArticleListFragment target, View source) {
        this.target = target;

        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);

        // The list is found under the platform id android.R.id.list, not an app id, so the layout
        // must use that id.
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);

        target.bottom_layout_help = (View) Utils.findRequiredView(source, R.id.bottom_layout_help, "field 'bottom_layout_help'");

        target.bottom_layout = (View) Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");

        target.cb_select_all = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);

        // This single lookup serves both the field and the click method, which is why the error
        // text names both.
        target.btn_del = (Button) Utils.castView(Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClickBottom'"), R.id.btn_del, "field 'btn_del'", Button.class);
        btnDelView = (View) target.btn_del;
        btnDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewArticleListFragment target = this.target;
        // A second unbind call throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
        target.bottom_layout_help = null;
        target.bottom_layout = null;
        target.cb_select_all = null;
        target.btn_del = null;


        // The listener is removed through btnDelView, which stays set after the fragment's btn_del
        // has been nulled above.
        btnDelView.setOnClickListener(null);
        btnDelView = null;
    }
}
