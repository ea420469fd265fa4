/*
 * Search screen for the watch list. While the search box is empty it shows stored search history;
 * once it has text it shows the WatchListFragment and passes it the text. Text changes, the
 * keyboard search key and taps on history keywords all run through OnSearchEditTextChanged. Only
 * the search key also saves the keyword to history. The fragment is created in initViews, or taken
 * over from the fragment manager after recreation, and the search path depends on it being set
 * there first.
 */
package com.garnolin.union.modules.mainpage.tabwatch.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.beans.SearchHistoryInfo;
import com.garnolin.union.modules.mainpage.tabwatch.watchlist.WatchListFragment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class WatchSearchActivity extends BaseActivity {
    @BindView(R.id.search_edittext)
    public EditText search_edittext;
    @BindView(R.id.search_result_layout)
    public ViewGroup search_result_layout;
    @BindView(R.id.search_history_layout)
    public ViewGroup search_history_layout;
    @BindView(R.id.searchHistoryLayout)
    public KeyWordsLayout searchHistoryLayout;

    /**
     * Set in initViews and null before that; OnSearchEditTextChanged calls into it whenever the
     * text is non-empty.
     */
    public WatchListFragment watchListFragment;

    private void initTitleView() {
        TitlebarUtils.initTitleBarWithNoBack(myActivity, "");
    }

    private void initViews() {
        // The screen starts with history shown and results hidden.
        showSearchResultLayout(false);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs the same path as a text change, then saves the keyword to
                // history. Returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    OnSearchEditTextChanged();
                    // The saved keyword is whatever text the box holds when the search key is
                    // pressed.
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().addSearchHistory(search_edittext.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // After recreation the fragment manager has already re-added the old fragment to
        // R.id.content; reusing it avoids stacking a second list on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof WatchListFragment) {
            // the restored fragment keeps no list type of its own
            watchListFragment = (WatchListFragment) restored;
            watchListFragment.setListType("1");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        watchListFragment = new WatchListFragment();
        watchListFragment.setListType("1");
        // add is used rather than replace because this path runs only when the container holds no
        // WatchListFragment.
        transaction.add(R.id.content, watchListFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_search_layout);
        initTitleView();
        initViews();
        updateSearchHistoryInUI();
    }

    @OnClick(R.id.cancel_search)
    public void clickCancelSearch() {
        myActivity.finish();
    }

    @OnTextChanged(R.id.search_edittext)
    public void OnSearchEditTextChanged() {
        String searchContent = search_edittext.getText().toString();
        // Text that StringUtils.isNull treats as empty brings the history back and runs no search.
        if (StringUtils.isNull(searchContent)) {
            showSearchResultLayout(false);
        } else {
            showSearchResultLayout(true);
            // Each edit re-runs the search with the full current text: typing "abc" searches "a",
            // then "ab", then "abc".
            watchListFragment.setSearchTextAndDoSearch(searchContent);
        }
    }

    /**
     * The two layouts always end up with opposite visibility.
     */
    private void showSearchResultLayout(boolean showResult) {
        if (showResult) {
            search_result_layout.setVisibility(View.VISIBLE);
            search_history_layout.setVisibility(View.GONE);
        } else {
            search_result_layout.setVisibility(View.GONE);
            search_history_layout.setVisibility(View.VISIBLE);
        }
    }

    public void updateSearchHistoryInUI() {
        SearchHistoryInfo historyInfo = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getSearchHistory();
        if (historyInfo != null) {
            searchHistoryLayout.updateSearchHistoryWithoutDelete(historyInfo.searchList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyword is read from the keyword_name_textview inside the tapped history
                    // item.
                    String searchContent = ((TextView) v.findViewById(R.id.keyword_name_textview)).getText().toString();
                    // setText fires the bound text watcher, which already calls
                    // OnSearchEditTextChanged, so the explicit call below runs the search a second
                    // time.
                    search_edittext.setText(searchContent);
                    // The cursor is moved to the end of the inserted keyword.
                    search_edittext.setSelection(search_edittext.getText().toString().length());
                    OnSearchEditTextChanged();
                }
            });
        } else {
            // With no stored history, the layout gets neither a list nor a click listener.
            searchHistoryLayout.updateSearchHistoryWithoutDelete(null, null);
        }
    }
}
