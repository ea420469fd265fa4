/*
 * Connects TieziDetailActivity to its layout with ButterKnife. Each required view is looked up by
 * id, cast to its field's type and stored on the activity. Six of them get click listeners that
 * call the matching activity method, and those six are also kept here so unbind can detach them.
 * unbind may run only once; it clears every field it set on the activity and every listener it
 * added.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.VerticalViewPager;

public class TieziDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  public TieziDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other five View fields below do the
   * same for their views.
   */
  public View titleBackView;

  public View titleCenterView;

  public View titleManagerView;

  public View titleFilterView;

  public View commentEditTextView;

  public View btnShareView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public TieziDetailActivity_ViewBinding(TieziDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TieziDetailActivity_ViewBinding(final TieziDetailActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is absent from
    // source, so a layout missing any of these views fails here.
    target.tiezi_custom_titlebar = Utils.findRequiredView(source, R.id.tiezi_custom_titlebar, "field 'tiezi_custom_titlebar'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'clickTitleBack'");
    target.title_back = Utils.castView(view, R.id.title_back, "field 'title_back'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // run clickTitleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_center, "field 'title_center' and method 'clickTitleCenter'");
    target.title_center = Utils.castView(view, R.id.title_center, "field 'title_center'", TextView.class);
    titleCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitleCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_manager, "field 'title_manager' and method 'clickTitleTieziManager'");
    target.title_manager = Utils.castView(view, R.id.title_manager, "field 'title_manager'", ImageView.class);
    titleManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitleTieziManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_filter, "field 'title_filter' and method 'clickTitleOnlyLouzhuFilter'");
    target.title_filter = Utils.castView(view, R.id.title_filter, "field 'title_filter'", ImageView.class);
    titleFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitleOnlyLouzhuFilter();
      }
    });
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.verticalPager, "field 'verticalViewPager'", VerticalViewPager.class);
    target.verticalViewPagerLouZhu = Utils.findRequiredViewAsType(source, R.id.verticalPagerLouZhu, "field 'verticalViewPagerLouZhu'", VerticalViewPager.class);
    // The comment box gets a click listener like a button, and tapping it calls
    // clickCommentTieZiBtn.
    view = Utils.findRequiredView(source, R.id.comment_edittext, "field 'comment_edittext' and method 'clickCommentTieZiBtn'");
    target.comment_edittext = Utils.castView(view, R.id.comment_edittext, "field 'comment_edittext'", EditText.class);
    commentEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCommentTieZiBtn();
      }
    });
    // like_layout and the like and collection views get no listener, so none of them is kept here.
    target.like_layout = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout'");
    target.like_imageView = Utils.findRequiredViewAsType(source, R.id.like_imageView, "field 'like_imageView'", ImageView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.btn_collection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btn_collection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'clickShareTieZiBtn'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShareTieZiBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // The target field is copied to a local and cleared first, so a repeated call hits the null
    // check and throws instead of running twice.
    TieziDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiezi_custom_titlebar = null;
    target.title_back = null;
    target.title_center = null;
    target.title_manager = null;
    target.title_filter = null;
    target.verticalViewPager = null;
    target.verticalViewPagerLouZhu = null;
    target.comment_edittext = null;
    target.like_layout = null;
    target.like_imageView = null;
    target.like_tv = null;
    target.btn_collection = null;
    target.btn_share = null;

    // Removing each listener drops the anonymous listener's hold on the activity; then the view
    // reference itself is cleared.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleCenterView.setOnClickListener(null);
    titleCenterView = null;
    titleManagerView.setOnClickListener(null);
    titleManagerView = null;
    titleFilterView.setOnClickListener(null);
    titleFilterView = null;
    commentEditTextView.setOnClickListener(null);
    commentEditTextView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
