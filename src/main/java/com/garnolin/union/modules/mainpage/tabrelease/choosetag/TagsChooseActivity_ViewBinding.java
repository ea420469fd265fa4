/*
 * Connects TagsChooseActivity to its layout. The constructor fills the title bar, search box and
 * list fields by id, forwards every text change of the search box to onSearchEditTexthanged, and
 * forwards taps on the cancel button to clickCancelSearch. The watcher and the two views that
 * carry listeners are kept so unbind can detach them. Unbind clears the fields and throws if it is
 * called a second time.
 */
package com.garnolin.union.modules.mainpage.tabrelease.choosetag;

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

public class TagsChooseActivity_ViewBinding implements Unbinder {
  public TagsChooseActivity target;

  public View searchEditTextView;

  /**
   * Kept so the same instance can be removed in unbind; removing a different instance would leave
   * this one attached.
   */
  public TextWatcher searchEditTextWatcher;

  public View cancelSearchView;

  public TagsChooseActivity_ViewBinding(TagsChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagsChooseActivity_ViewBinding(final TagsChooseActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    // Only onTextChanged forwards; the before and after callbacks are empty, so the activity
    // reacts once per edit.
    view = Utils.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'onSearchEditTexthanged'");
    target.search_edittext = Utils.castView(view, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    searchEditTextView = view;
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchEditTexthanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    // The cancel button has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'clickCancelSearch'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    TagsChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.search_edittext = null;
    target.recyclerView = null;

    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditTextView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
