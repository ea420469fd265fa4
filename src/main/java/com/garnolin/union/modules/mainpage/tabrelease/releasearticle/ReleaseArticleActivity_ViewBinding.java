/*
 * Looks up each view of ReleaseArticleActivity by id and stores it in the matching field. A lookup
 * fails with a message naming the field or method when the view is missing or has the wrong type.
 * It also attaches the title text watcher and the two click handlers. The views that received
 * listeners are kept here so unbind can detach them. unbind clears every field and may run only
 * once.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasearticle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.horizontalpicview.AddPicHorizontalLayout;
import com.garnolin.union.views.keywordslayout.AutoSwitchLineLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class ReleaseArticleActivity_ViewBinding implements Unbinder {
  public ReleaseArticleActivity target;

  public View releaseTitleView;
  public TextWatcher releaseTitleTextWatcher;

  public View addTagsLayoutView;

  public View addPinpaiLayoutView;

  public ReleaseArticleActivity_ViewBinding(ReleaseArticleActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseArticleActivity_ViewBinding(final ReleaseArticleActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.tiezi_title_layout = Utils.findRequiredView(source, R.id.tiezi_title_layout, "field 'tiezi_title_layout'");
    // One lookup serves both the field and the text-change method, which is why its message names
    // both.
    view = Utils.findRequiredView(source, R.id.release_title_edittext, "field 'release_title_edittext' and method 'onReleaseTitleChanged'");
    target.release_title_edittext = Utils.castView(view, R.id.release_title_edittext, "field 'release_title_edittext'", EditText.class);
    releaseTitleView = view;
    // Only onTextChanged forwards, so the remaining-characters counter refreshes on every edit.
    releaseTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onReleaseTitleChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(releaseTitleTextWatcher);
    target.left_title_count = Utils.findRequiredViewAsType(source, R.id.left_title_count, "field 'left_title_count'", TextView.class);
    target.replay_edittext = Utils.findRequiredViewAsType(source, R.id.replay_edittext, "field 'replay_edittext'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_brand_choose_layout = Utils.findRequiredView(source, R.id.ll_brand_choose_layout, "field 'll_brand_choose_layout'");
    target.tv_brand_choosed = Utils.findRequiredViewAsType(source, R.id.tv_brand_choosed, "field 'tv_brand_choosed'", TextView.class);
    target.brandChoosePopwindow = Utils.findRequiredViewAsType(source, R.id.brandChoosePopwindow, "field 'brandChoosePopwindow'", BrandsChoosePopWindow.class);
    target.keywords_layout = Utils.findRequiredViewAsType(source, R.id.keywords_layout, "field 'keywords_layout'", AutoSwitchLineLayout.class);
    target.add_pic_horizontal_layout = Utils.findRequiredViewAsType(source, R.id.add_pic_horizontal_layout, "field 'add_pic_horizontal_layout'", AddPicHorizontalLayout.class);
    view = Utils.findRequiredView(source, R.id.add_tags_layout, "method 'clickAddTags'");
    addTagsLayoutView = view;
    // The debouncing listener filters rapid repeated taps so the tag chooser is not started twice
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pinpai_layout, "method 'clickAddPinPai'");
    addPinpaiLayoutView = view;
    // Brand taps go to clickAddPinPai, which shows the pop-up only if it is bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddPinPai();
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseArticleActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its view references once the bindings are released.
    target.customTitleBar = null;
    target.tiezi_title_layout = null;
    target.release_title_edittext = null;
    target.left_title_count = null;
    target.replay_edittext = null;
    target.mRecyclerView = null;
    target.ll_brand_choose_layout = null;
    target.tv_brand_choosed = null;
    target.brandChoosePopwindow = null;
    target.keywords_layout = null;
    target.add_pic_horizontal_layout = null;

    ((TextView) releaseTitleView).removeTextChangedListener(releaseTitleTextWatcher);
    releaseTitleTextWatcher = null;
    releaseTitleView = null;

    // Click listeners are cleared before the references are dropped, so the views stop calling
    // into the activity.
    addTagsLayoutView.setOnClickListener(null);
    addTagsLayoutView = null;
    addPinpaiLayoutView.setOnClickListener(null);
    addPinpaiLayoutView = null;
  }
}
