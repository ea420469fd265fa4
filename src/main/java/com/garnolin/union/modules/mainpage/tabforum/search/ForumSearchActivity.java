/*
 * Runs a forum post search screen made of a search box, a panel of past keywords and a post list
 * fragment hosted in R.id.content. onCreate builds the title bar, wires the keyboard search
 * action, attaches or reuses the list fragment in brand type "0", and then fills the keyword panel
 * from stored preferences. Every search, typed or picked from the keyword panel, goes through
 * OnSearchEditTextChanged. That method swaps the history panel for the result panel, hands the
 * text to the fragment to query, and saves the text to history.
 */
package com.garnolin.union.modules.mainpage.tabforum.search;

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

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.beans.SearchHistoryInfo;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.TieziListFrangment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class ForumSearchActivity extends BaseActivity {

    @BindView(R.id.search_edittext)
    public EditText search_edittext;

    @BindView(R.id.search_result_layout)
    public ViewGroup search_result_layout;

    @BindView(R.id.search_history_layout)
    public ViewGroup search_history_layout;

    @BindView(R.id.searchHistoryLayout)
    public KeyWordsLayout searchHistoryLayout;

    /**
     * Set in initViews, either to the fragment restored in R.id.content or to a newly added one;
     * OnSearchEditTextChanged calls it without a null check.
     */
    public TieziListFrangment tieziListFrangment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_search_layout);
        // Views must be set up before the history panel is filled, because initViews also decides
        // which panel is visible.
        initTitleView();
        initViews();
        updateSearchHistoryInUI();
    }

    private void initTitleView(){
        TitlebarUtils.initTitleBarWithNoBack(myActivity, "");
    }

    private void initViews(){
        // The screen starts on the history panel; the result panel appears only after a non-empty
        // search.
        showSearchResultLayout(false);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed (returns true); every other action
                // returns false so the keyboard's default handling continues.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        OnSearchEditTextChanged();
                        return true;
                }
                return false;
            }
        });
        // After recreation the fragment manager has already restored the list fragment into
        // R.id.content, so it is reused rather than adding a second list on top of it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof TieziListFrangment) {
            // the restored fragment keeps no brand type of its own
            tieziListFrangment = (TieziListFrangment) restored;
            // Brand type "0" makes the fragment skip its automatic loads in onViewCreated and
            // onActivityResult, so the list stays unloaded until a search supplies text.
            tieziListFrangment.setBrandType("0");
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        tieziListFrangment = new TieziListFrangment();
        tieziListFrangment.setBrandType("0");
        fragmentTransaction.add(R.id.content, tieziListFrangment);
        fragmentTransaction.commit();
    }

    private void showSearchResultLayout(boolean showResultLayout) {
        if(showResultLayout) {
            search_result_layout.setVisibility(View.VISIBLE);
            search_history_layout.setVisibility(View.GONE);
        } else {
            search_result_layout.setVisibility(View.GONE);
            search_history_layout.setVisibility(View.VISIBLE);
        }
    }

    public void OnSearchEditTextChanged() {
        String searchText = search_edittext.getText().toString();
        // Text that StringUtils.isNull rejects returns to the history panel without querying or
        // saving anything.
        if(StringUtils.isNull(searchText)) {
            showSearchResultLayout(false);
        } else {
            showSearchResultLayout(true);
            // The query starts before the keyword is saved; a repeated search hands the same text
            // to addSearchHistory again.
            tieziListFrangment.setSearchTextAndDoSearch(searchText);
            //把历史记录存在本地
            DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository()
                    .addSearchHistory(searchText);
        }
    }

    @OnClick(R.id.cancel_search)
    public void clickCancelSearch() {
        myActivity.finish();
    }

    /**
     * Within this class it is called only from onCreate, so keywords saved during this visit
     * appear in the panel only when the screen is created again.
     */
    public void updateSearchHistoryInUI() {
        SearchHistoryInfo localSearchHistoryInfo = DataRepository.getInstance()
                .getmLocalDataRepository().getmPreferenceDataRepository().getSearchHistory();
        if (localSearchHistoryInfo != null) {
            searchHistoryLayout.updateSearchHistoryWithoutDelete(localSearchHistoryInfo.searchList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tapped keyword is copied into the box with the cursor moved to its end,
                    // then runs the same path as the keyboard search, which saves it to history
                    // again.
                    String searchKeyword = ((TextView) view.findViewById(R.id.keyword_name_textview)).getText().toString();
                    search_edittext.setText(searchKeyword);
                    search_edittext.setSelection(search_edittext.getText().toString().length());
                    OnSearchEditTextChanged();
                }
            });
        } else {
            // With no stored history, the layout gets a null list and no click listener.
            searchHistoryLayout.updateSearchHistoryWithoutDelete(null, null);
        }
    }
}
