/*
 * Fills NewsDetailActivity's annotated fields with views found under a root view and wires clicks
 * on the comment field and share button to the activity's handlers. These listeners ignore rapid
 * repeat clicks. The one-argument constructor uses the window's decor view as the root. unbind may
 * run only once: it nulls the activity's view fields, removes both click listeners and then calls
 * the base binding's unbind.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newsdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity_ViewBinding;

public class NewsDetailActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  public NewsDetailActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  public View commentEditView;
  public View shareView;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.comment_edittext, "field 'comment_edittext' and method 'clickCommentNewsBtn'");
    target.comment_edittext = Utils.castView(view, R.id.comment_edittext, "field 'comment_edittext'", EditText.class);
    commentEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommentNewsBtn();
      }
    });
    target.like_layout = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout'");
    target.like_imageView = Utils.findRequiredViewAsType(source, R.id.like_imageView, "field 'like_imageView'", ImageView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.btn_collection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btn_collection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'clickShareNewsBtn'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareNewsBtn();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_edittext = null;
    target.like_layout = null;
    target.like_imageView = null;
    target.like_tv = null;
    target.btn_collection = null;
    target.btn_share = null;

    commentEditView.setOnClickListener(null);
    commentEditView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
