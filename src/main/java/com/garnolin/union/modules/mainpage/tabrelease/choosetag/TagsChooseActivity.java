/*
 * Lets the user pick one tag by searching. Every edit of the search box asks TagsChoosePresenter
 * for matching tags, and the presenter calls back into updateListInUI and updateHotTagsInUI with
 * the results. With no keyword, the list is cleared so its empty view, which holds the hot tags,
 * shows. A search with no matches becomes a single row offering the typed text as a new tag.
 * Tapping a row or a hot tag returns that tag to the caller and closes the screen, while cancel
 * closes it without a result.
 */
package com.garnolin.union.modules.mainpage.tabrelease.choosetag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsChooseActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.search_edittext)
    public EditText search_edittext;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public SampleAdapter mAdapter;
    public TagsChoosePresenter mPresenter;

    /**
     * Found inside the adapter's empty view, so hot tags are visible only while the list has no
     * rows.
     */
    public KeyWordsLayout keyWordsLayout;

    /**
     * Prefix placed before the typed text on the add-new-tag row; the item click strips it again
     * before returning the tag.
     */
    public final String addNewTagHead = "+   ";
    /**
     * True only while the list shows the single add-new-tag row; it drives both the prefix
     * stripping on click and the visibility of the row's add label.
     */
    public boolean isAddNewTagFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_choose_layout);
        // The presenter keeps this activity for its callbacks, and those callbacks use mAdapter
        // and keyWordsLayout, which initViews creates.
        mPresenter = new TagsChoosePresenter(this);
        initTitleView();
        initViews();
        // A null keyword requests the start page, whose response fills the hot tags and leaves the
        // list empty.
        mPresenter.getSearchTags(null);
    }

    //控件初始化：
    private void initTitleView() {
        TitlebarUtils.initTitleBarWithNoBack(TagsChooseActivity.this, "");
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        //====list设置：
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration mDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        mDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
        recyclerView.addItemDecoration(mDecoration);
        mAdapter = new SampleAdapter(myActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tag = (String) adapter.getItem(position);
                // In add-new-tag mode the row text is the prefix plus the filter, e.g. "+   cat",
                // so removing the prefix gives "cat".
                if (isAddNewTagFlag) {
                    tag = tag.replace(addNewTagHead, "");
                }
                chooseTag(tag);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.removeAllFooterView();
        //空布局：
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_tag_search_empty_hotsearch, null);
        keyWordsLayout = emptyView.findViewById(R.id.hottags_layout);
        // The empty view shows whenever the adapter holds no data, which is how the hot tags
        // appear after the start-page response clears the list.
        mAdapter.setEmptyView(emptyView);
    }


    //搜索对应的tag：
    @OnTextChanged(value = R.id.search_edittext, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchEditTexthanged() {
        // Fires on every character change, so each keystroke starts a request, and the presenter
        // ignores responses overtaken by a newer one. Clearing the box sends an empty filter,
        // which the presenter treats like the start page.
        String filter = search_edittext.getText().toString();
        mPresenter.getSearchTags(filter);
    }


    //选择取消搜索：
    @OnClick(R.id.cancel_search)
    public void clickCancelSearch() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no tags.
        KeybordUtils.hideSoftInput(myActivity, search_edittext);
        myActivity.finish();
    }

    /**
     * 刷新ListUI：
     */
    public void updateListInUI(List<String> mTagBeans, boolean isNewData, String filter) {
        // Reset on every call so that a normal result never keeps the prefix-stripping mode left
        // over from an earlier search with no matches.
        isAddNewTagFlag = false;
        if (isNewData) {
            // Null means the start page: the list is emptied so the hot-tag empty view shows.
            if (mTagBeans == null) {
                mAdapter.setNewData(mTagBeans);
            } else {
                // No matches: the list is replaced by one row offering the filter as a new tag,
                // e.g. filter "cat" gives the row "+   cat".
                if (mTagBeans.size() == 0) {
                    isAddNewTagFlag = true;
                    List<String> newList = new ArrayList<>();
                    newList.add(addNewTagHead + filter);
                    mAdapter.setNewData(newList);
                } else {
                    mAdapter.setNewData(mTagBeans);
                }
            }
        } else {
            // Appends instead of replacing; the presenter shown here passes isNewData as true in
            // both of its calls.
            mAdapter.addData(mTagBeans);
        }
    }


    //更新热门搜索：
    public void updateHotTagsInUI(List<String> hostTags) {
        // Each hot tag's click reads the text of keyword_name_textview inside the tapped view and
        // returns it the same way as a list pick.
        if (hostTags != null) {
            keyWordsLayout.updateSearchHistoryWithoutDelete(hostTags, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = (TextView) view.findViewById(R.id.keyword_name_textview);
                    String keyWord = textView.getText().toString();
                    chooseTag(keyWord);
                }
            });
        } else {
            keyWordsLayout.updateSearchHistoryWithoutDelete(null, null);
        }
    }

    //选择关键词tag：
    private void chooseTag(String tag) {

        // An empty tag only shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(tag)) {
            showToast("选中的标签不能为空");
            return;
        }

        ArrayList<String> selectedTagsList = new ArrayList<>();
        selectedTagsList.add(tag);
        KeybordUtils.hideSoftInput(myActivity, search_edittext);
        Intent resultIntent = new Intent();
        // The result is always a one-element ArrayList under KEY_SELECTED_KEYWORDS, so callers
        // read a string list even though only one tag can be picked.
        resultIntent.putExtra("KEY_SELECTED_KEYWORDS", selectedTagsList);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    //=======================列表Adapter设置：
    private class SampleAdapter extends CustomHeadAndFooterAdapter<String, BaseViewHolder> {

        public SampleAdapter(Context context) {
            super(R.layout.layout_tag_search_item);
        }

        /**
         * Notifying a RecyclerView during a layout pass throws, so while one is running the
         * refresh is retried every 10 ms until the pass ends.
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView != null && mAdapter != null) {
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SampleAdapter.this.notifyDataChangedToRefresh();
                        }
                    }, 10);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tag_tv, item);
            // Shows the add label only while the single add-new-tag row is displayed.
            helper.setGone(R.id.add_tag_tv, isAddNewTagFlag);
        }

    }
}
