/*
 * Runs a search screen with a text box, six type tabs and a result list, and switches between a
 * hot-word and history pane and a result pane. Typing, tab switches, pull-to-refresh, hot-word
 * taps and history taps all go through OnSearchEditTextChanged. For empty text it shows the hot
 * pane; otherwise it calls doSearch. doSearch drops a request whose text and type match the last
 * one, and otherwise cancels the previous subscription and asks TabSearchPresenter for a first
 * page. currentType, lastSearchText, lastSearchType and subscription are the state these paths
 * share. updateDefaultSearchInUI and updateSearchResultInUI fill the adapters from lists handed
 * in, stopLoading ends the loading states, and a tap on a result opens a detail screen chosen by
 * the item's type code.
 */
package com.garnolin.union.modules.mainpage.tabhome.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.beans.SearchHistoryInfo;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.data.remote.beans.search.SearchResultItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.Subscription;

import java.util.List;


public class TabSearchActivity extends BaseActivity{
    @BindView(R.id.search_edittext)
    public EditText search_edittext;

    @BindView(R.id.searchHistoryLayout)
    public KeyWordsLayout searchHistoryLayout;
    @BindView(R.id.hot_search_layout)
    public ViewGroup hot_search_layout;

    @BindView(R.id.search_result_layout)
    public ViewGroup search_result_layout;

    /**
     * Hot-word adapter. A new one is built on each updateDefaultSearchInUI call rather than
     * reused.
     */
    public HotSearchTagAdapter hotSearchAdater;
    /**
     * One result adapter serves all six tabs. Each tab switch empties it with setNewData(null)
     * before searching, so rows of the old type are never shown in the new layout.
     */
    public TabSearchResultAdapter mAdapter;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.tab_all)
    public RadioButton tab_all;
    @BindView(R.id.tab_user)
    public RadioButton tab_user;
    @BindView(R.id.tab_tag)
    public RadioButton tab_tag;
    @BindView(R.id.tab_forumtizi)
    public RadioButton tab_forumtizi;
    @BindView(R.id.tab_price)
    public RadioButton tab_price;
    @BindView(R.id.tab_article)
    public RadioButton tab_article;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    /**
     * Tip text view inside the result adapter's empty view. initView looks it up and leaves it
     * null if no empty view is set, and stopLoading writes to it.
     */
    public TextView tv_empty_tips;

    public TabSearchPresenter mPresenter;
    /**
     * Type code of the checked tab, from "0" for all to "5" for articles, as set by the radio
     * listener. It is sent with each search and compared with lastSearchType.
     */
    public String currentType = "0";
    /**
     * Tab to open with, read from the KEY_SEARCH_TYPE extra in onCreate and matched against the
     * same "0" to "5" codes at the end of initView.
     */
    public String defaultType = "0";

    /**
     * Text and type of the last request doSearch sent. Together they let doSearch drop repeats, so
     * "ab" on type "0" entered twice sends one request.
     */
    public String lastSearchText = "";
    public String lastSearchType = "";

    /**
     * Request currently in flight from the presenter. doSearch cancels it before starting another,
     * load more replaces it, and onDestroy cancels it.
     */
    public Subscription subscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabsearch_layout);
        
        // The presenter is created first, so it already exists when initView wires the listeners
        // that reach doSearch and when the hot-word request below runs.
        mPresenter = new TabSearchPresenter(TabSearchActivity.this);
        defaultType = getIntent().getStringExtra("KEY_SEARCH_TYPE");
        initTitleView();
        initView();

        // Asks for hot words up front, so the hot pane that initView leaves visible can be filled
        // while the box is still empty.
        mPresenter.getSearchHotWords();
        
        // Draws the stored history into the same pane as the hot words.
        updateSearchHistoryInUI();
	}

    @Override
    public void onStop() {
        super.onStop();
        // Ends any pull-to-refresh or load-more animation and closes the loading dialog when the
        // screen leaves view, so none of them stays running while hidden.
        stopLoading(true);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request before the activity is torn down, so its result is no longer
        // delivered to this screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initTitleView(){
	    // Title bar with no back button and an empty title. The tv_search view closes the screen
	    // instead, through clickCancelSearch.
	    TitlebarUtils.initTitleBarWithNoBack(myActivity, "");
    }
    
    @SuppressLint("WrongConstant")
    private void initView(){
        // Starts on the hot-word and history pane. The result pane appears once doSearch or load
        // more has text to search.
        showSearchResultLayout(false);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key reruns the text-changed path; if the text and tab are
                // unchanged, no new request is sent. Only this key and a hot word store history.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    OnSearchEditTextChanged();
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().addSearchHistory(search_edittext.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // On each tab change, a case chooses the list or grid layout, clears the old rows, sets
        // currentType and reruns the search. It then bolds and enlarges the chosen tab and gives
        // the other five normal weight and small size. Because currentType now differs from
        // lastSearchType, doSearch sends a fresh request for the same text: "ab" on "0" becomes
        // "ab" on "1" after the user tab is checked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.d(TAG,"onCheckedChanged,checkedId="+checkedId);
                switch (checkedId){
                    case R.id.tab_all:{
                        setRecyclerViewLayoutManager(1);
                        mAdapter.setNewData(null);

                        currentType = "0";
                        OnSearchEditTextChanged();
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forumtizi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_article.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_user.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_normal));
                        tab_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_forumtizi.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_article.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_user.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));

                        break;
                    }
                    case R.id.tab_user:{
                        setRecyclerViewLayoutManager(1);
                        mAdapter.setNewData(null);

                        currentType = "1";
                        OnSearchEditTextChanged();
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forumtizi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_article.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_user.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        tab_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_forumtizi.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_article.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_user.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_normal));
                        break;
                    }
                    case R.id.tab_tag:{
                        // Only the tag tab passes 2, which gives a three-column grid. The other
                        // five tabs use the single-column list.
                        setRecyclerViewLayoutManager(2);
                        mAdapter.setNewData(null);

                        currentType = "2";
                        OnSearchEditTextChanged();
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_tag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_forumtizi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_article.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_user.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_normal));
                        tab_forumtizi.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_article.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_user.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        break;
                    }
                    case R.id.tab_forumtizi:{
                        setRecyclerViewLayoutManager(1);
                        mAdapter.setNewData(null);

                        currentType = "3";
                        OnSearchEditTextChanged();
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forumtizi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_article.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_user.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_forumtizi.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_normal));
                        tab_article.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_user.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        break;
                    }
                    case R.id.tab_price:{
                        setRecyclerViewLayoutManager(1);
                        mAdapter.setNewData(null);

                        currentType = "4";
                        OnSearchEditTextChanged();
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forumtizi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_article.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_user.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_forumtizi.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_article.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_normal));
                        tab_user.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        break;
                    }
                    case R.id.tab_article:{
                        setRecyclerViewLayoutManager(1);
                        mAdapter.setNewData(null);

                        currentType = "5";
                        OnSearchEditTextChanged();
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forumtizi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_article.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_user.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_forumtizi.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_article.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_normal));
                        tab_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        tab_user.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_small));
                        break;
                    }
                }
            }
        });

        // Ties the pull header's last-update time to this activity.
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A pull is allowed only when the library's default check finds the content can be
                // pulled down, which means the list is scrolled to its top.
                boolean canDoRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canDoRefresh);
                return canDoRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reruns the text path. With unchanged text and tab, doSearch's
                // repeat check sends nothing and calls stopLoading, so the header closes without
                // fetching again: after a search for "ab" on tab "0", a pull ends at once.
                OnSearchEditTextChanged();
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // This reads the box at the moment the footer asks for more. It does not use
                // lastSearchText, so the next page follows whatever text is currently typed.
                String searchText = search_edittext.getText().toString();
                // Load more needs at least two characters, while a first search accepts one. It
                // passes false where doSearch passes true, skips the repeat check and stores its
                // subscription so that the next search cancels it.
                if(StringUtils.isNull(searchText) || searchText.length()<2){
                    showSearchResultLayout(false);
                }else{
                    showSearchResultLayout(true);
                    subscription = mPresenter.doSearchByType(searchText, currentType, false);
                }
            }
        });


        // Initial vertical list with a divider. setRecyclerViewLayoutManager replaces both the
        // layout manager and the decorations whenever a tab is checked.
        LinearLayoutManager layoutManager = new LinearLayoutManager(myActivity,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        
        // Created empty, before the default tab check below, because the tab listener that check
        // can fire calls mAdapter.setNewData.
        mAdapter = new TabSearchResultAdapter(myActivity,null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because BaseQuickAdapter hands items back untyped. A null
                // item is ignored rather than routed.
                SearchResultItem item = (SearchResultItem) adapter.getItem(position);
                if(item!=null) {
                    enterIntoDetailSearchItem(item);
                }
            }
        });
        // Callbacks from the all-results view. An item tap opens that item's detail screen, and a
        // "more" tap moves to the matching tab.
        mAdapter.setSearchResultClickInterface(new TabSearchResultAdapter.SearchResultClickInterface() {
            @Override
            public void onSearchAllItemClick(SearchResultItem item) {
                if(item!=null) {
                    enterIntoDetailSearchItem(item);
                }

            }

            @Override
            public void onSearchAllMoreClick(String itemType) {
                // Maps a section's type code to its tab, and any unknown code falls back to the
                // all tab. Checking the radio runs the tab listener, which switches the layout and
                // searches the current text with the new type.
                int checkedRadioBtnId = R.id.tab_all;
                switch (itemType){
                    case "1":{
                        checkedRadioBtnId = R.id.tab_user;
                        break;
                    }case "2":{
                        checkedRadioBtnId = R.id.tab_tag;
                        break;
                    }case "3":{
                        checkedRadioBtnId = R.id.tab_forumtizi;
                        break;
                    }case "4":{
                        checkedRadioBtnId = R.id.tab_price;
                        break;
                    }case "5":{
                        checkedRadioBtnId = R.id.tab_article;
                        break;
                    }default:{
                        checkedRadioBtnId = R.id.tab_all;
                        break;
                    }
                }
                LogUtils.d(TAG,"onSearchAllMoreClick, itemType=" +itemType+",checkedRadioBtnId="+checkedRadioBtnId);
                mRadioGroup.check(checkedRadioBtnId);
            }
        });
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);

        // The empty view shows while the adapter has no rows. Its tip view is kept so stopLoading
        // can set the text.
        mAdapter.setEmptyView(R.layout.layout_recycleview_search_empty,recyclerView);
        if(mAdapter.getEmptyView()!=null){
            tv_empty_tips = mAdapter.getEmptyView().findViewById(R.id.tv_empty_tips);
        }

        // Checks the tab for the requested type. A change of checked tab fires the listener above,
        // which then runs the search path with whatever is in the box.
        switch (defaultType){
            case "0":{
                mRadioGroup.check(R.id.tab_all);
                break;
            }case "1":{
                mRadioGroup.check(R.id.tab_user);
                break;
            }case "2":{
                mRadioGroup.check(R.id.tab_tag);
                break;
            }case "3":{
                mRadioGroup.check(R.id.tab_forumtizi);
                break;
            }case "4":{
                mRadioGroup.check(R.id.tab_price);
                break;
            }case "5":{
                mRadioGroup.check(R.id.tab_article);
                break;
            }default:{
                break;
            }

        }
    }

    /**
     * Exactly one of the two panes is visible after each call: results when isShow is true, hot
     * words and history when it is false.
     */
    private void showSearchResultLayout(boolean isShow){
        if(isShow){
            search_result_layout.setVisibility(View.VISIBLE);
            hot_search_layout.setVisibility(View.GONE);
        }else{
            search_result_layout.setVisibility(View.GONE);
            hot_search_layout.setVisibility(View.VISIBLE);
        }
    }

   
    /**
     * Rebuilds the hot-word list from the given words. A tap fills the box with the word, puts the
     * cursor at its end, searches and adds the word to the stored history.
     */
    public void updateDefaultSearchInUI(List<String> searchHotWords){
        hotSearchAdater = new HotSearchTagAdapter(myActivity,null);
        hotSearchAdater.setNewData(searchHotWords);
        hotSearchAdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tag = (String) adapter.getItem(position);
                // setText already fires the bound text-changed method, so the explicit call two
                // lines down usually finds the same text and type and only ends loading.
                search_edittext.setText(tag);
                search_edittext.setSelection(search_edittext.getText().toString().length());
                OnSearchEditTextChanged();
                DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().addSearchHistory(tag);
            }
        });
        hotSearchAdater.removeAllFooterView();
        ((RecyclerView) hot_search_layout.findViewById(R.id.hot_search_recycleview)).setAdapter(hotSearchAdater);
    }
    
    public void updateSearchHistoryInUI(){
        // History is read from preferences on each call. Entries added by searches therefore
        // appear only after a later call, such as the one in onCreate or the one after clearing.
        SearchHistoryInfo historyInfo = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getSearchHistory();
        if(historyInfo != null){
            searchHistoryLayout.setVIEW_MARGIN(15);
            searchHistoryLayout.updateSearchHistoryWithoutDelete(historyInfo.searchList,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The word is read back from the tapped chip's keyword_name_textview, so the
                    // chip layout must contain that view. Unlike a hot-word tap, this tap does not
                    // add the word to history again.
                    TextView textView = view.findViewById(R.id.keyword_name_textview);
                    String historyName = textView.getText().toString();
                    search_edittext.setText(historyName);
                    search_edittext.setSelection(search_edittext.getText().toString().length());
                    OnSearchEditTextChanged();
                }
            });
        }else{
            searchHistoryLayout.updateSearchHistoryWithoutDelete(null, null);
        }
    }   

    /**
     * Returns true when login is still needed, after starting the login screen. It returns false
     * only when the stored login status is true, and callers stop when it returns true.
     */
    private boolean checkLogin() {
        boolean isNeedLogin = true;
        boolean cloutLoginStatus = DataRepository.getInstance()
                .getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
        if (!cloutLoginStatus) {
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
        } else {
            isNeedLogin = false;
        }
        return isNeedLogin;
    }

    /**
     * Redraws every row from the adapter's current list, for example after items were changed in
     * place.
     */
    public void refreshList(){
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * A spanCount of 1 gives a vertical list with a divider, 2 gives a three-column grid with
     * spacing, and any other value gives a plain list that keeps the current decorations. List and
     * grid each add their own decoration after removing the existing ones, so the two are never
     * drawn together. The list is then reset to its top.
     */
    public void setRecyclerViewLayoutManager(int spanCount){
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager != null){
            ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
        }
        LinearLayoutManager layoutmanager = null;
        if(spanCount == 1){
            layoutmanager = new LinearLayoutManager(getActivity());
            
            // Removes decorations by always taking index 0 until none are left. The null check
            // ends the loop early if a slot reads empty.
            while (recyclerView.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration i = recyclerView.getItemDecorationAt(0);
                if (i == null)
                    break;
                recyclerView.removeItemDecoration(i);
            }
            // After the loop the count is normally zero, so the divider below is added. It is
            // skipped only if the loop stopped on a null slot.
            int count1 = recyclerView.getItemDecorationCount();
            if(count1<=0){
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }else if(spanCount == 2){
            // Three columns: rows whose view type is one of the four listed below take all 3
            // spans, and others take 1. For example, one such row followed by 7 tags gives a
            // full-width row, then rows of 3, 3 and 1.
            int spandCount = 3;
            layoutmanager = new GridLayoutManager(getActivity(), spandCount);
            ((GridLayoutManager)layoutmanager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int count = 1;
                    int type = mAdapter.getItemViewType(position);
                    // the adapter's special rows take the full width of the grid
                    if(type == 819 || type == 273 || type == 1365 || type == 546){
                        count = 3;
                    }
                    LogUtils.d(TAG,"getSpanSize, position="+position+",count = "+count);
                    return count;
                }
            });
    
            while (recyclerView.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration i = recyclerView.getItemDecorationAt(0);
                if (i == null)
                    break;
                recyclerView.removeItemDecoration(i);
            }
            int count1 = recyclerView.getItemDecorationCount();
            if (count1 <= 0) {
                DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(myActivity);
                dividerGridItemDecoration.setSpaceLength(5);
                recyclerView.addItemDecoration(dividerGridItemDecoration);
            }
        }else{
            layoutmanager = new LinearLayoutManager(getActivity());
        }

        recyclerView.setLayoutManager(layoutmanager);

        // The new layout starts at the first row instead of keeping the old scroll offset.
        recyclerView.scrollToPosition(0);
    }

    @OnClick(2131296504)
    public void ClickSearchHistory(){
        // Clears the stored history and redraws the pane, which now shows no entries.
        DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().clearSearchHistory();
        updateSearchHistoryInUI();
    }

    @OnClick(R.id.tv_search)
    public void clickCancelSearch(){
        // Finishes the search screen. It is bound to the tv_search view.
        myActivity.finish();
    }

    /**
     * Opens a detail screen chosen by item.type: a user profile behind a login check, a tag page,
     * a forum post, a watch detail or an article. Any other code, including "0", does nothing.
     * updateSearchResultInUI sets item.type to the type of the request that fetched the item.
     */
    private void enterIntoDetailSearchItem(SearchResultItem item){
        switch (item.type){
            case "1":{
                if(checkLogin())return;
                Intent intent = new Intent(myActivity,OtherAccountActivity.class);
                intent.putExtra("KEY_ACCOUNT_USER_INFO",item.uid);
                startActivityForResult(intent,2);
                break;
            }
            case "2":{
                String tagContent = item.name;
                // Removes every '#' from the name, so "#sport#" becomes "sport". replaceAll takes
                // a regex, but '#' has no special meaning in one.
                tagContent = tagContent.replaceAll("#","");

                Intent intent = new Intent(myActivity, TagActivity.class);
                intent.putExtra("KEY_TAG", tagContent);
                myActivity.startActivity(intent);
                break;
            }
            case "3":{
                Intent intent = new Intent(myActivity,TieziDetailActivity.class);
                // The post screen takes a TieZiItem, so a new one is built that carries only the
                // id.
                TieZiItem tiezi = new TieZiItem();
                tiezi.id = item.id;
                intent.putExtra("KEY_TIEZI_DETAIL",tiezi);
                // User, post and watch screens open with request codes 2, 7 and 20. The article
                // screen is opened without asking for a result.
                myActivity.startActivityForResult(intent, 7);
                break;
            }
            case "4":{
                Intent intent = new Intent(myActivity, WatchDetailActivity.class);
                intent.putExtra("KEY_WATCH_DETAIL",item.id);
                startActivityForResult(intent,20);
                break;
            }
            case "5":{
                Intent intent = new Intent(myActivity, NewsDetailActivity.class);
                intent.putExtra("KEY_NEWS_DETAIL", item.id);
                startActivity(intent);
                break;
            }
        }
        
    }

    
    /**
     * Bound to every change of the box's text, and also called directly by the search key, the
     * tabs, pull-to-refresh and hot-word and history taps. Typing "abc" sends requests for "a",
     * "ab" and "abc", and each one cancels the one before. Empty text shows the hot pane instead
     * of searching.
     */
    @OnTextChanged(R.id.search_edittext)
    public void OnSearchEditTextChanged(){
        String searchText = search_edittext.getText().toString();
        if(StringUtils.isNull(searchText)){
            showSearchResultLayout(false);
            lastSearchText = "";
        }else{
            doSearch(searchText);
        }
    }

    /**
     * A request is sent when the text or type differs from the last one sent, or when either
     * stored value is empty; otherwise doSearch only ends loading. With "ab"/"1" last sent,
     * "ab"/"1" is dropped, while "abc"/"1" or "ab"/"2" is sent. The true argument is the flag that
     * load more passes as false.
     */
    public void doSearch(String searchText){
        LogUtils.d(TAG, "doSearch, searchText=" + searchText + ",currentType=" + currentType);

        if(StringUtils.isNull(lastSearchText) || !lastSearchText.equals(searchText) || StringUtils.isNull(lastSearchType) || !lastSearchType.equals(currentType)) {
            try {
                // Cancels the previous request so an older, slower response cannot replace the
                // rows of the new one. Any exception thrown while cancelling is ignored.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    LogUtils.d(TAG, "doSearch, unsubscribe");
                }
            } catch (Exception ex){
                ;
            }
            showSearchResultLayout(true);
            subscription = mPresenter.doSearchByType(searchText, currentType, true);
            // Emptying the box resets lastSearchText, so retyping the same text searches again.
            lastSearchText = searchText;
            lastSearchType = currentType;
        }else{
            LogUtils.d(TAG,"doSearch, multi seach return");
            stopLoading(true);
        }
    }
    

    /**
     * Stamps each item with the type and text of the request before showing it, because
     * enterIntoDetailSearchItem routes on item.type. With isRefresh true the list replaces the
     * rows; with false it is appended as a further page.
     */
    public void updateSearchResultInUI(List<SearchResultItem> searchResultItemList,boolean isRefresh,String type,String searchText){
        LogUtils.d(TAG,"doSearch, updateSearchResultInUI");
        
        for(int i=0;i<searchResultItemList.size();i++){
            SearchResultItem item = searchResultItemList.get(i);
            item.type = type;
            item.searchText = searchText;
        }
        
        if(isRefresh){
            mAdapter.setNewData(searchResultItemList);
        }else{
            mAdapter.addData(searchResultItemList);
        }
    }
    
    public void stopLoading(boolean hasMore){
        // The empty-view tip is filled only here, so an empty result shows this text once a search
        // has finished.
        tv_empty_tips.setText("没有找到符合条件的结果");
        // Closes the pull header, tells the footer whether more pages may follow, and closes the
        // loading dialog. doSearch and onStop both pass true.
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
        myActivity.cancelLoadingDialog();
    }


    
}
