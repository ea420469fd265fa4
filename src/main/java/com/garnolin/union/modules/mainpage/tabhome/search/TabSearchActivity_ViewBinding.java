/*
 * Connects TabSearchActivity's fields to views found in its layout and routes text changes and two
 * button clicks to the activity's handlers, following ButterKnife's Unbinder contract. The
 * constructor must run before the activity touches any bound field. unbind undoes the work: it
 * nulls the bound fields and detaches each listener it attached, using the view references kept in
 * this object's fields.
 */
package com.garnolin.union.modules.mainpage.tabhome.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class TabSearchActivity_ViewBinding implements Unbinder {
  public TabSearchActivity target;

  /**
   * Views that got listeners are kept here only so unbind can detach those listeners later.
   */
  public View searchEditTextView;
  public TextWatcher searchEditTextWatcher;
  public View clearSearchHistoryView;
  public View cancelSearchView;

  public TabSearchActivity_ViewBinding(TabSearchActivity target) {
    // Without an explicit root view the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TabSearchActivity_ViewBinding(final TabSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the quoted description naming what
    // needed the view; castView likewise fails if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'OnSearchEditTextChanged'");
    target.search_edittext = Utils.castView(view, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    searchEditTextView = view;
    // Every edit calls OnSearchEditTextChanged from onTextChanged, which runs once the text has
    // changed; the other two callbacks stay empty.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnSearchEditTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.search_result_layout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'search_result_layout'", ViewGroup.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.tab_all = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tab_all'", RadioButton.class);
    target.tab_tag = Utils.findRequiredViewAsType(source, R.id.tab_tag, "field 'tab_tag'", RadioButton.class);
    target.tab_forumtizi = Utils.findRequiredViewAsType(source, R.id.tab_forumtizi, "field 'tab_forumtizi'", RadioButton.class);
    target.tab_article = Utils.findRequiredViewAsType(source, R.id.tab_article, "field 'tab_article'", RadioButton.class);
    target.tab_price = Utils.findRequiredViewAsType(source, R.id.tab_price, "field 'tab_price'", RadioButton.class);
    target.tab_user = Utils.findRequiredViewAsType(source, R.id.tab_user, "field 'tab_user'", RadioButton.class);
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    // The list is looked up by the platform id android.R.id.list, not an app resource id.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.hot_search_layout = Utils.findRequiredViewAsType(source, R.id.hot_search_layout, "field 'hot_search_layout'", ViewGroup.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'searchHistoryLayout'", KeyWordsLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_search_history, "method 'ClickSearchHistory'");
    clearSearchHistoryView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been released, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSearchHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'clickCancelSearch'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    TabSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edittext = null;
    target.search_result_layout = null;
    target.mRadioGroup = null;
    target.tab_all = null;
    target.tab_tag = null;
    target.tab_forumtizi = null;
    target.tab_article = null;
    target.tab_price = null;
    target.tab_user = null;
    target.ptr_header_footer = null;
    target.recyclerView = null;
    target.hot_search_layout = null;
    target.searchHistoryLayout = null;

    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditTextView = null;
    // Clearing the click listeners, like removing the text watcher above, stops these views from
    // holding references back to the activity through these handlers after unbind.
    clearSearchHistoryView.setOnClickListener(null);
    clearSearchHistoryView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
