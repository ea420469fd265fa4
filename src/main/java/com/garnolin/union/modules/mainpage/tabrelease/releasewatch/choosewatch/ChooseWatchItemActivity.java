/*
 * Search screen for picking one watch. Each change to the search field calls the presenter's
 * getSearchWatchs, which hands results back through updateListInUI with reset true, replacing the
 * list. Rows show an image, the title with its first match highlighted, and the price or
 * placeholder text. Clicking a row returns the title as "buyname" and the id as "buyid" with
 * RESULT_OK, while the cancel button just finishes. Until a result arrives the list stays empty
 * and shows the empty view.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChooseWatchItemActivity extends BaseActivity {

    /**
     * Created in onCreate with a reference back to this activity, which it uses to update the list
     * and show toasts.
     */
    public ChooseWatchItemPresenter mPresenter;

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    @BindView(R.id.search_edittext)
    public EditText search_edittext;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public SampleAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_choose_layout);
        mPresenter = new ChooseWatchItemPresenter(this);
        initTitleView();
        initViews();
    }

    private void initTitleView(){
        TitlebarUtils.initTitleBarWithNoBack(this,"");
    }

    @OnClick(R.id.cancel_search)
    public void clickCancelSearch(){
        myActivity.finish();
    }

    private class SampleAdapter extends CustomHeadAndFooterAdapter<ChooseWatchItem, BaseViewHolder> {

        public SampleAdapter(Context context) {
            super(R.layout.layout_watch_list_item);
        }

        /**
         * @param mainStr 要显示字体的主串
         * @param search 要显示高亮色的子串
         */
        public void highlightSearchTextInTextView(TextView textView, String mainStr, String search){
            // If StringUtils.isNull reports either string, or the title does not contain the
            // search text, the method returns and the plain text set in convert stays.
            if(StringUtils.isNull(mainStr) || StringUtils.isNull(search)){
                return;
            }

            if(!mainStr.contains(search)){
                return;
            }

            SpannableString style=new SpannableString(mainStr);
            // Only the first occurrence is colored: for "ABCB" and "B", start is 1 and end is 2,
            // so the B at index 3 stays plain.
            int start=mainStr.indexOf(search);
            int end = start + search.length();
            int color = mContext.getResources().getColor(R.color.colorPrimary);
            style.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }

        /**
         * Re-posts itself every 10 ms while the RecyclerView is computing layout, because
         * notifying during layout throws.
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView != null && mAdapter != null) {
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }
                    }, 10);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void convert(BaseViewHolder helper, ChooseWatchItem item) {
            ImageView imageView = helper.getView(R.id.watch_icon);
            // Glide shows a 10% thumbnail first and the placeholder while loading, then
            // center-crops the image into the view.
            DrawableTypeRequest request = Glide.with(mContext).load(item.thumb);
            request.thumbnail(0.1f);
            request.priority(Priority.IMMEDIATE);
            request.placeholder(R.drawable.imagepreview_default);
            request.centerCrop();
            request.into(imageView);
            // Model and view-count views are hidden; the price falls back to placeholder text when
            // money is reported null.
            helper
                    .setText(R.id.watch_name, item.title)
                    .setVisible(R.id.watch_xinghao,false)
                    .setText(R.id.watch_price,StringUtils.isNull(item.money) ? "暂无报价":item.money)
                    .setVisible(R.id.watch_viewcount,false);

            // Read again for each row, so the highlight follows the text in the field now, which
            // may be newer than the query that produced the list.
            String searchStr = search_edittext.getText().toString();

            TextView watchNameTextView = (TextView) helper.getView(R.id.watch_name);
            // Runs after setText so the spanned title replaces the plain one.
            highlightSearchTextInTextView(watchNameTextView,item.title,searchStr);
        }
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myActivity,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new SampleAdapter(myActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChooseWatchItem chooseWatchItem = (ChooseWatchItem) adapter.getItem(position);
                chooseWatchItem(chooseWatchItem);
            }
        });
        recyclerView.setAdapter(mAdapter);

        // With no footers, the empty view is shown whenever the adapter's data list is empty.
        mAdapter.removeAllFooterView();
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_recycleview_default_empty,null);
        mAdapter.setEmptyView(emptyView);
    }

    @OnTextChanged(R.id.search_edittext)
    public void onSearchEditTexthanged(){
        String searchStr = search_edittext.getText().toString();
        mPresenter.getSearchWatchs(searchStr);
    }

    /**
     * reset true replaces the whole list, false appends; the presenter calls it only with true.
     */
    public void updateListInUI(List<ChooseWatchItem> data, boolean reset){
        if(reset){
            mAdapter.setNewData(data);
        }else {
            mAdapter.addData(data);
        }
    }

    private void chooseWatchItem(ChooseWatchItem chooseWatchItem){
        // Guards against a null row item; otherwise returns title and id and closes the screen.
        if(chooseWatchItem == null){
            showToast("选中的标签不能为空");
        }else{
            Intent intent = new Intent();
            intent.putExtra("buyname",chooseWatchItem.title);
            intent.putExtra("buyid",chooseWatchItem.id);
            myActivity.setResult(Activity.RESULT_OK,intent);
            myActivity.finish();
        }
    }
}
