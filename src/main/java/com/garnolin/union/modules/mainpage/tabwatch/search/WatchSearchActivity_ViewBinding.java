/*
 * Connects WatchSearchActivity's fields to views under a source view. It also routes the search
 * box's text changes and the cancel button's clicks to the activity. The constructor finds each
 * required view by id, assigns the activity fields, adds a TextWatcher to the search box and a
 * debouncing click listener to cancel. The views and the watcher are kept in this binding's fields
 * so unbind can detach exactly those objects. unbind clears everything it set and may run only
 * once.
 */
package com.garnolin.union.modules.mainpage.tabwatch.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;

public class WatchSearchActivity_ViewBinding implements Unbinder {
    public WatchSearchActivity target;
    public View view7f090370;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    public TextWatcher view7f090370TextWatcher;
    public View view7f0900c8;

    public WatchSearchActivity_ViewBinding(WatchSearchActivity target) {
        // Binding against the decor view requires the activity's content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public WatchSearchActivity_ViewBinding(final WatchSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'OnSearchEditTextChanged'");
        target.search_edittext = Utils.castView(view, R.id.search_edittext, "field 'search_edittext'", EditText.class);
        view7f090370 = view;
        view7f090370TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards to the activity. It fires for every edit, including
                // programmatic setText calls.
                target.OnSearchEditTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f090370TextWatcher);
        target.search_result_layout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'search_result_layout'", ViewGroup.class);
        target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", ViewGroup.class);
        target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'searchHistoryLayout'", KeyWordsLayout.class);
        // The cancel button has a click handler only and no field in the activity.
        view = Utils.findRequiredView(source, R.id.cancel_search, "method 'clickCancelSearch'");
        view7f0900c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancelSearch();
            }
        });
    }

    @Override
    public void unbind() {
        WatchSearchActivity target = this.target;
        // target is cleared first, so a second unbind throws here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_edittext = null;
        target.search_result_layout = null;
        target.search_history_layout = null;
        target.searchHistoryLayout = null;

        ((TextView) view7f090370).removeTextChangedListener(view7f090370TextWatcher);
        view7f090370TextWatcher = null;
        view7f090370 = null;
        view7f0900c8.setOnClickListener(null);
        view7f0900c8 = null;
    }
}
