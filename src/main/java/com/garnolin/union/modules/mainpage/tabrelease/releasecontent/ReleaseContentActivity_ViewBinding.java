/*
 * Links ReleaseContentActivity's annotated view fields and click methods to views in the
 * activity's window, and unbind undoes every link. The constructor looks up each required view by
 * id, casts it to the declared field type, and registers a debouncing listener that calls the
 * matching click method. The clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasecontent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;

public class ReleaseContentActivity_ViewBinding implements Unbinder {
    public ReleaseContentActivity target;

    public View view7f090261;
    public View view7f090249;
    public View view7f090245;
    public View view7f09024f;

    /**
     * Uses the window's decor view as the search root, so the content layout must already be set
     * when binding runs.
     */
    public ReleaseContentActivity_ViewBinding(ReleaseContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseContentActivity_ViewBinding(final ReleaseContentActivity target, View source) {
        this.target = target;

        target.exchange_image_tips = Utils.findRequiredViewAsType(source, R.id.exchange_image_tips, "field 'exchange_image_tips'", TextView.class);
        target.release_image_layout = Utils.findRequiredViewAsType(source, R.id.release_image_layout, "field 'release_image_layout'", ReleaseImageLayout.class);
        target.release_video_layout = Utils.findRequiredViewAsType(source, R.id.release_video_layout, "field 'release_video_layout'", VideoPlayLayout.class);
        target.text_edittext = Utils.findRequiredViewAsType(source, R.id.text_edittext, "field 'text_edittext'", EditText.class);
        target.keywords_layout = Utils.findRequiredViewAsType(source, R.id.keywords_layout, "field 'keywords_layout'", LinearLayout.class);
        target.bottom_bar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
        target.location_result_textview = Utils.findRequiredViewAsType(source, R.id.location_result_textview, "field 'location_result_textview'", TextView.class);
        // One lookup serves both the delete-icon field and its click handler, so the same view is
        // stored in the field and gets the listener.
        View view = Utils.findRequiredView(source, R.id.location_delete_imageview, "field 'location_delete_imageview' and method 'clickBottomLocationDel'");
        target.location_delete_imageview = Utils.castView(view, R.id.location_delete_imageview, "field 'location_delete_imageview'", ImageView.class);
        view7f090261 = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap triggers the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottomLocationDel();
            }
        });
        // The remaining three views are click targets only, and no activity field receives them.
        view = Utils.findRequiredView(source, R.id.ll_pic_layout, "method 'clickBottomPic'");
        view7f090249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottomPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_location_layout, "method 'clickBottomLocation'");
        view7f090245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottomLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_release_tags_layout, "method 'clickBottomKeywords'");
        view7f09024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottomKeywords();
            }
        });
    }

    @Override
    public void unbind() {
        ReleaseContentActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exchange_image_tips = null;
        target.release_image_layout = null;
        target.release_video_layout = null;
        target.text_edittext = null;
        target.keywords_layout = null;
        target.bottom_bar = null;
        target.location_result_textview = null;
        target.location_delete_imageview = null;

        // Removes each click listener so the views no longer hold a reference back to the
        // activity.
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f090249.setOnClickListener(null);
        view7f090249 = null;
        view7f090245.setOnClickListener(null);
        view7f090245 = null;
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
    }
}
