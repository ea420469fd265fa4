/*
 * Finds the detail screen's views inside a source view, stores them in the activity's fields, and
 * wires the submit button to clickSubmitCommentBtn. All lookups run in the constructor, so the
 * activity's content view must already be set. unbind clears the fields and the listener, and may
 * be called only once.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    public VideoDetailActivity target;

    public View btnSubmitView1;

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // When no source is given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type. A layout change therefore fails as soon as binding runs.
        target.like_imageView = Utils.findRequiredViewAsType(source, R.id.like_imageView, "field 'like_imageView'", ImageView.class);
        // The list is found by the platform id android.R.id.list, not by an app id.
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.input_comment_layout = Utils.findRequiredView(source, R.id.input_comment_layout, "field 'input_comment_layout'");
        target.comment_edittext = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'comment_edittext'", EditText.class);
        View submitView = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'clickSubmitCommentBtn'");
        target.btn_submit = Utils.castView(submitView, R.id.btn_submit, "field 'btn_submit'", Button.class);
        // The raw submit view is kept so that unbind can remove its click listener.
        btnSubmitView1 = submitView;
        // The debouncing listener ignores taps that come right after a handled one, so a quick
        // double tap submits only once.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSubmitCommentBtn();
            }
        });
        target.btn_submit2 = Utils.findRequiredViewAsType(source, R.id.btn_submit2, "field 'btn_submit2'", Button.class);
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.like_imageView = null;
        target.recyclerView = null;
        target.input_comment_layout = null;
        target.comment_edittext = null;
        target.btn_submit = null;
        target.btn_submit2 = null;

        btnSubmitView1.setOnClickListener(null);
        btnSubmitView1 = null;
    }
}
