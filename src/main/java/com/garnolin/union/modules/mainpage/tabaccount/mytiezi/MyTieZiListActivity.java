/*
 * Shows a paged list of forum posts for one id, with pull-to-refresh and load-more driven by
 * MyTieZiListPresenter. onCreate reads the id and an initial count from the intent, builds the
 * views, then asks the presenter for page one. The presenter calls back into updateMyTieziList and
 * stopLoading, which fill the shared SampleAdapter and end the refresh or load-more indicators.
 * Tapping a post opens its detail screen with request code 7, and an OK result from that screen
 * reloads the list from the first page.
 */
package com.garnolin.union.modules.mainpage.tabaccount.mytiezi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyTieziListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyTieZiListActivity extends BaseActivity {
    //帖子列表
    @BindView(R.id.tiezi_count_textview)
    public TextView tiezi_count_textview;
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public MyTieZiListPresenter mPresenter;

    public SampleAdapter sampleAdapter;

    /**
     * Id sent as "tid" on every list request; when the intent carries none, onCreate falls back to
     * the stored user id.
     */
    public String tid = "";
    /**
     * Count shown before the first response arrives; updateMyTieziList later replaces the header
     * text with the count returned by the server.
     */
    public String totalCount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiezi_layout);
        tid = getIntent().getStringExtra("tid");
        totalCount = getIntent().getStringExtra("totalCount");
        // Without this default the header would read "共null帖" when the extra is absent.
        if(totalCount == null){
            totalCount = "0";
        }
        if (StringUtils.isNull(tid)) {
            tid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        }
        // Created before the first fetch below; the refresh and load-more listeners set up in
        // initViews read this field only when they fire.
        mPresenter = new MyTieZiListPresenter(this);
        initTitleView();
        initViews();
        // true resets the presenter to page 1, so this first load replaces any adapter data rather
        // than appending to it.
        mPresenter.getMyTieZilist(true, tid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // Only request code 7, used when opening a post's detail, triggers a reload; any other
        // code, and any non-OK result, is ignored.
        switch (requestCode) {
            case 7:
                mPresenter.getMyTieZilist(true, tid);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any refresh or load-more indicator still running when the screen leaves view;
        // passing true keeps load-more enabled.
        stopLoading(true);
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "帖子");
    }

    private void initViews(){
        tiezi_count_textview.setText("共"+totalCount + "帖");
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the content can be pulled down, as decided
                // by the library's default check.
                boolean canPull = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canPull);
                return canPull;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets paging to page 1, and on success the adapter data is replaced.
                mPresenter.getMyTieZilist(true, tid);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // false makes the presenter advance to the next page and append its items.
                mPresenter.getMyTieZilist(false, tid);
            }
        });
        //添加RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));//LinearLayoutManager能将它高效的垂直显示
        DividerItemDecoration itemDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);//添加分割线
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
        recyclerView.addItemDecoration(itemDecoration);

        //添加RecyclerView的数据内容--SampleAdapter
        sampleAdapter = new SampleAdapter();
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //帖子详情
                TieZiItem tieZiItem = (TieZiItem) adapter.getItem(position);
                Intent intent = new Intent(myActivity, TieziDetailActivity.class);
                intent.putExtra("KEY_TIEZI_DETAIL", tieZiItem);
                // Code 7 is matched in onActivityResult to reload the list after the detail screen
                // returns OK.
                startActivityForResult(intent, 7);
            }
        });
        ptr_header_footer.setAdapter(recyclerView, sampleAdapter);
        recyclerView.setAdapter(sampleAdapter);
    }

    /**
     * 更新列表
     */
    public void refreshList() {
        sampleAdapter.notifyDataSetChanged();
    }

    /**
     * Always ends the pull-to-refresh state; hasMore tells the layout whether further pages may be
     * loaded, and false is passed once a short page arrives.
     */
    public void stopLoading(boolean hasMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
    }

    /**
     * A refresh replaces the adapter's items with this page, while a load-more appends it after
     * the current ones; the count header is updated in both cases.
     */
    public void updateMyTieziList(MyTieziListResponseBean.MyTieziListData mTieziListData, boolean refresh){
        tiezi_count_textview.setText("共"+mTieziListData.info.count+"帖");
        if(refresh){
            sampleAdapter.setNewData(mTieziListData.list);
        }else{
            sampleAdapter.addData(mTieziListData.list);
        }
    }

    /**
     * 我的帖子的adapter
     */
    public static class SampleAdapter extends CustomHeadAndFooterAdapter<TieZiItem, BaseViewHolder> {
        /**
         * Each row is inflated from layout_search_tiezi_item.
         */
        public SampleAdapter() {
            super(R.layout.layout_search_tiezi_item);
        }

        /**
         * 这里的item数据其实是tiezi的数据
         */
        @Override
        public void convert(BaseViewHolder helper, TieZiItem item) {

            // Binds title, source forum, time and view count; for example fname "abc" and vnum 12
            // give "来自abc论坛" and "12人浏览".
            helper.setText(R.id.tiezi_name, item.title)
                    .setText(R.id.tiezi_source, "来自"+item.fname+"论坛")
                    .setText(R.id.tiezi_time, item.time)
                    .setText(R.id.tiezi_view_count, item.vnum + "人浏览");
        }
    }
}
