/*
 * Binds the activity's annotated fields to views under a root view and sends clicks on the next
 * button to clickNextBtn; unbind clears the fields and the listener and may run only once.
 */
package com.garnolin.union.modules.loginregister.interest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class InterestChooseActivity_ViewBinding implements Unbinder {
  public InterestChooseActivity target;

  public View nextButtonView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public InterestChooseActivity_ViewBinding(InterestChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterestChooseActivity_ViewBinding(final InterestChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.tv_choose_count = Utils.findRequiredViewAsType(source, R.id.tv_choose_count, "field 'tv_choose_count'", TextView.class);
    target.selected_keywords_layout = Utils.findRequiredViewAsType(source, R.id.selected_keywords_layout, "field 'selected_keywords_layout'", KeyWordsLayout.class);
    target.all_tags_layout = Utils.findRequiredView(source, R.id.all_tags_layout, "field 'all_tags_layout'");
    target.all_interest_Layout = Utils.findRequiredViewAsType(source, R.id.all_interest_Layout, "field 'all_interest_Layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNext' and method 'clickNextBtn'");
    target.btnNext = Utils.castView(view, R.id.next, "field 'btnNext'", Button.class);
    // Kept so unbind can detach the click listener later.
    nextButtonView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs clickNextBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextBtn();
      }
    });
  }

  @Override
  public void unbind() {
    InterestChooseActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.tv_choose_count = null;
    target.selected_keywords_layout = null;
    target.all_tags_layout = null;
    target.all_interest_Layout = null;
    target.btnNext = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
