/*
 * ButterKnife binding for the watch search screen. It binds the title bar, search field and list
 * into the activity's fields. It sends text changes to onSearchEditTexthanged and cancel clicks to
 * clickCancelSearch. It keeps the views and listeners it attaches so unbind can remove them,
 * clearing fields and listeners and throwing if called twice.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch;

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
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class ChooseWatchItemActivity_ViewBinding implements Unbinder {
  public ChooseWatchItemActivity target;

  /**
   * Kept only so unbind can remove the watcher and click listener from the same views.
   */
  public View searchEditTextView;
  public TextWatcher searchEditTextWatcher;
  public View cancelSearchView;

  public ChooseWatchItemActivity_ViewBinding(ChooseWatchItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWatchItemActivity_ViewBinding(final ChooseWatchItemActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    View view;
    // The view is found once and then cast, because the same reference is also needed to attach
    // the watcher.
    view = Utils.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'onSearchEditTexthanged'");
    target.search_edittext = Utils.castView(view, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    searchEditTextView = view;
    // Only onTextChanged forwards to the activity, so a search runs on each edit; the before and
    // after callbacks do nothing.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onSearchEditTexthanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'clickCancelSearch'");
    cancelSearchView = view;
    // ButterKnife's debouncing listener drops a repeated click that comes right after the first,
    // so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseWatchItemActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.search_edittext = null;
    target.recyclerView = null;

    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    // The watcher was detached on the line above before these references are cleared, so the field
    // no longer calls into the unbound activity.
    searchEditTextWatcher = null;
    searchEditTextView = null;

    // Removing the listener stops the view from holding the anonymous listener, which refers to
    // the target.
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
