/*
 * Connects ForumSearchActivity's annotated view fields and its cancel click handler to views found
 * in the layout, and removes those links on unbind. The one-argument constructor searches the
 * window's decor view, so setContentView must already have run. Every lookup is required: a
 * missing id or a view of the wrong type throws, and the message names the field or method
 * involved.
 */
package com.garnolin.union.modules.mainpage.tabforum.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;

public class ForumSearchActivity_ViewBinding implements Unbinder {
  public ForumSearchActivity target;

  /**
   * Keeps the cancel button so unbind can remove its listener.
   */
  public View view2131296456;

  public ForumSearchActivity_ViewBinding(ForumSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumSearchActivity_ViewBinding(final ForumSearchActivity target, View source) {
    this.target = target;

    View view;
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    target.search_result_layout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'search_result_layout'", ViewGroup.class);
    target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", ViewGroup.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'searchHistoryLayout'", KeyWordsLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'clickCancelSearch'");
    view2131296456 = view;
    // The debouncing listener filters rapid repeated clicks before calling clickCancelSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ForumSearchActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edittext = null;
    target.search_result_layout = null;
    target.search_history_layout = null;
    target.searchHistoryLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
