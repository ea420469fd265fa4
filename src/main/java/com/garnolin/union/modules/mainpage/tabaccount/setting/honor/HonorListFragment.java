/*
 * Shows one honor list inside a pull-to-refresh frame, with the type string chosen by the host
 * before the view is created. onViewCreated builds the HonorListPresenter, wires the refresh,
 * load-more and row callbacks, then asks the presenter for the list. The presenter answers through
 * updateHonorListInUI and stopLoading. Tapping a row's button opens HonorRequestDialog and sends
 * the chosen reason through honorRequest. For type "0" the empty view is a default layout; for any
 * other type it is a layout whose button fires the OnRequestHonorFromEmpty listener.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.account.honor.HonorItem;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class HonorListFragment extends BaseFragment {

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public View fragmentView;
    public HonorListPresenter mPresenter;
    public HonorListAdapter honorListAdapter;
    /**
     * The list type sent to the server. initViews and every load read it, so it has to be set
     * before the view is created, because initViews calls type.equals.
     */
    public String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied as layout
        // params.
        fragmentView = inflater.inflate(R.layout.fragment_horor_list_has_layout, null);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initViews because the refresh, load-more and dialog
        // callbacks all call through mPresenter.
        mPresenter = new HonorListPresenter(this);
        initViews();
        mPresenter.getHonorList(type);
    }

    private void initViews(){
        // Refresh and load-more both fetch the same list again with the current type, and no page
        // index is sent.
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh starts only when the content cannot scroll further up, as
                // PtrDefaultHandler decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getHonorList(type);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.getHonorList(type);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Uses myActivity from BaseFragment as the adapter's context.
        honorListAdapter = new HonorListAdapter(myActivity);
        honorListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Opens the request dialog titled with the item's title. The dialog's callback supplies
        // the text of the chosen radio button, which is sent together with the item's title and
        // id.
        honorListAdapter.setOnRequestHonorCallBack(new HonorListAdapter.OnRequestHonorCallBack() {
            @Override
            public void onRequestHonor(final HonorItem honorItem) {
                new HonorRequestDialog.Builder(myActivity)
                        .setTitleString(honorItem.title)
                        .setCallBack(new HonorRequestDialog.HonorRequestCallBackInterface() {
                            @Override
                            public void juBaoCallBack(int radio,String content) {
                                mPresenter.honorRequest(honorItem.title, honorItem.id, content);
                            }
                        }).build().show();
            }
        });
        ptr_header_footer.setAdapter(recyclerView, honorListAdapter);
        recyclerView.setAdapter(honorListAdapter);
        // Only type "0" gets the default empty layout. Every other type gets the inflated layout
        // with a request button.
        if(type.equals("0")){
            honorListAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
        }else {
            View emptyview = LayoutInflater.from(myActivity).inflate(R.layout.layout_myhonorlist_empty,null);
            honorListAdapter.setEmptyView(emptyview);
            emptyview.findViewById(R.id.btn_request).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; without one the button does nothing.
                    if(onRequestHonorFromEmpty!=null){
                        onRequestHonorFromEmpty.onEnterInRequstHonor();
                    }
                }
            });
        }
        // Runs after setAdapter, so any footers present at that point are removed.
        honorListAdapter.removeAllFooterView();
    }

    public void updateHonorListInUI(List<HonorItem> list) {
        // Replaces the whole list instead of appending, which matches refresh and load-more both
        // fetching the full list.
        honorListAdapter.setNewData(list);
    }

    /**
     * Ends both the refresh and the load-more indicators, and passes hasMore to loadComplete.
     */
    public void stopLoading(boolean hasMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
    }


    /**
     * Removes the first row whose HonorItem id equals the given TopicContent id. A null argument
     * or no match changes nothing.
     */
    public void deleteSingleItem(TopicContent topicContent) {
        if (topicContent == null) return;
        final int deletePosition = getPositionByTopicContent(topicContent);//第一个
        LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);
        if (deletePosition != -1) {
            honorListAdapter.remove(deletePosition);
            honorListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips null items and returns the index of the first item with an equal id, or -1 if none
     * matches. For example, with ids "5","7" and target "7", the loop stops at index 1.
     */
    private int getPositionByTopicContent(TopicContent deleteEventsBean) {
        int deletePosition = -1;
        for (HonorItem topicContent : honorListAdapter.getData()) {
            if (topicContent == null) {
                continue;
            }
            if (topicContent.id.equals(deleteEventsBean.id)) {
                deletePosition = honorListAdapter.getData().indexOf(topicContent);
                LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);
                if (deletePosition != -1) {
                    break;
                }

            }
        }
        return deletePosition;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment ends any running refresh or load-more animation, with hasMore set
        // to true.
        stopLoading(true);
    }

    public OnRequestHonorFromEmpty onRequestHonorFromEmpty;
    public void setOnRequestHonorFromEmpty(OnRequestHonorFromEmpty onRequestHonorFromEmpty) {
        this.onRequestHonorFromEmpty = onRequestHonorFromEmpty;
    }

    /**
     * Implemented by HonorActivity to move from this page's empty view to the request page.
     */
    interface OnRequestHonorFromEmpty{
        void onEnterInRequstHonor();
    }

    /**
     * Needs mPresenter, so it works only after onViewCreated has run.
     */
    public void startToGetList(){
        mPresenter.getHonorList(type);
    }
}
