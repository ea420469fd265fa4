/*
 * Shows a forum post list with pull-to-refresh and load-more, filled by TieziListAdapter and
 * driven by a TieziListPresenter. The presenter is created in onViewCreated. A pull calls
 * getTieZList(true) and load-more calls getTieZList(false); results enter through
 * updateTieZiListinUI and stopLoading. brandType, forumType and searchText are public state that
 * the host sets. brandType "0" is search mode, where loads start only from
 * setSearchTextAndDoSearch. A detail screen returning RESULT_OK on request 7 reloads the list
 * outside search mode.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class TieziListFrangment extends BaseFragment {

    public View fragmentView;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public TieziListAdapter mAdapter;

    public TieziListPresenter mPresenter;

    /**
     * Creates the presenter on first use; onViewCreated replaces it with a new instance every time
     * the view is created.
     */
    public TieziListPresenter getmPresenter(){
        if(mPresenter == null){
            mPresenter = new TieziListPresenter(this);
        }
        return mPresenter;
    }

    /**
     * The defaults are "-1" and "1"; only brandType "0" changes behaviour in this class,
     * suppressing automatic loads.
     */
    public String brandType = "-1";
    public String forumType = "1";

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    /**
     * 搜索关键字
     */
    public String searchText = "";

    /**
     * Stores the text and starts a refreshing load; it reads mPresenter directly, so onViewCreated
     * must already have run.
     */
    public void setSearchTextAndDoSearch(String searchText) {
        this.searchText = searchText;
        mPresenter.getTieZList(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_tiezilist_layout, null);
        return fragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running refresh or load-more indicator when the fragment stops, passing true as
        // hasMore.
        stopLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initViews, whose refresh and load-more listeners call it.
        mPresenter = new TieziListPresenter(this);
        initViews();
        if(!brandType.equals("0")) {
            mPresenter.getTieZList(true);
        }
    }

    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content cannot scroll further up, meaning the
                // list is at its top.
                boolean isPulledDwon = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + isPulledDwon);
                return isPulledDwon;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getTieZList(true);
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.getTieZList(false);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decor = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        decor.setDrawable(drawable);
        recyclerView.addItemDecoration(decor);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new TieziListAdapter(myActivity);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TieZiItem tieZiItem  = (TieZiItem) adapter.getItem(position);
                Intent intent = new Intent(myActivity, TieziDetailActivity.class);
                intent.putExtra("KEY_TIEZI_DETAIL", tieZiItem);
                // Request code 7 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 7);
            }
        });

        // Passing this fragment makes grid image taps in the adapter also return their results
        // here.
        mAdapter.setTieziListFrangment(this);

        mAdapter.setTieZiListInterface(tieZiListInterface);

        ptr_header_footer.setAdapter(recyclerView, mAdapter);

        recyclerView.setAdapter(mAdapter);
        // The empty view is set after the adapter is attached to the same RecyclerView.
        mAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);

    }

    public void stopLoading(boolean hasMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
    }

    /**
     * A refresh replaces all rows with the new page; otherwise the page is appended below the
     * existing rows.
     */
    public void updateTieZiListinUI(List<TieZiItem> tieZiItemList, boolean isRefresh) {
        if(isRefresh){
            mAdapter.setNewData(tieZiItemList);
        }else
        {
            mAdapter.addData(tieZiItemList);
        }
    }
    private void refreshList(){
        mAdapter.notifyDataSetChanged();
    }

    public void deleteSingleItem(TieZiItem item){
        // A position of -1 means the item is not in the list, and nothing changes; otherwise the
        // row is removed and the whole list redrawn.
        int deletePostion = mAdapter.getParentPosition(item);
        LogUtils.d(TAG,"deleteList,deletePosition = " + deletePostion);
        if(deletePostion == -1){
            return;
        }else{
            mAdapter.remove(deletePostion);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position must be a valid index into the adapter's data; only that row is replaced and
     * redrawn.
     */
    public void updateSingleItem(TieZiItem item, int postion) {
        mAdapter.setData(postion, item);
        mAdapter.notifyItemChanged(postion);
    }

    public void readAndRefreshAllNewList() {
        if(mPresenter != null){
            mPresenter.getTieZList(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Reloads only when the request is 7, the result is RESULT_OK and the fragment is not in
        // search mode; results for request 2 from the account screen are ignored.
        if(requestCode == 7 && !brandType.equals("0")) {
            mPresenter.getTieZList(true);
        }
    }

    /**
     * Handed to the adapter; opens the author's account screen with the author's uid as the extra,
     * using request code 2.
     */
    public TieziListAdapter.TieZiListInterface tieZiListInterface = new TieziListAdapter.TieZiListInterface() {
        @Override
        public void enterIntoAccount(TieZiItem tieZiItem) {
            Intent intent = new Intent(myActivity, OtherAccountActivity.class);
            intent.putExtra("KEY_ACCOUNT_USER_INFO",
                    tieZiItem.uinfo.uid);
            startActivityForResult(intent, 2);
        }
    };

}
