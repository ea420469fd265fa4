/*
 * Shows the current user's new fans in a list with pull-down refresh and load-more, and opens a
 * fan's account page on tap. NewFansListPresenter does the paging and network calls and reports
 * back through updateNewFansInUI and stopLoading. The presenter must exist before initViews runs,
 * because the refresh and load-more listeners call it. The first page is requested only after the
 * adapter is attached, so its rows have somewhere to land.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.newfans;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.account.MyFollowerListResponseBean;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabaccount.followingfollower.MyFollowingListAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * New fans tab of the message center: rows as in the fans list; a row or its follow button opens
 * the fan's page.
 */
public class NewFansListFragment extends BaseFragment {

    /**
     * Bound by NewFansListFragment_ViewBinding; the container that drives both the pull-down
     * header and the load-more footer.
     */
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    /**
     * Created in onViewCreated; null before that, so nothing may call into it earlier.
     */
    public NewFansListPresenter mPresenter;

    public MyFollowingListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the notification tab and must contain both bound ids, or
        // binding fails.
        return inflater.inflate(R.layout.activity_messagelist_summary_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initViews so the listeners set up there find a presenter when they fire.
        mPresenter = new NewFansListPresenter(this);
        initViews();
        // true asks for page 1 and replaces whatever the adapter holds.
        mPresenter.getNewFansList(true);
    }

    private void initViews() {
        // Ties the header's last-update time to this fragment object.
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from the first page.
                mPresenter.getNewFansList(true);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks the presenter for the following page; its rows are appended.
                mPresenter.getNewFansList(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration simpleItemDecorator = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        Drawable verticalDividerDrawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        simpleItemDecorator.setDrawable(verticalDividerDrawable);
        recyclerView.addItemDecoration(simpleItemDecorator);

        // The same row adapter as the follower lists, built with the value "2" as it stands.
        mAdapter = new MyFollowingListAdapter(myActivity, "2");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every row holds a FollowerItem; openAccount ignores a null
                // item.
                openAccount((MyFollowerListResponseBean.MyFollowerListData.FollowerItem) adapter.getItem(position));
            }
        });
        mAdapter.setFollowerListInterface(new MyFollowingListAdapter.FollowerListInterface() {
            @Override
            public void followlClickListener(TextView btnFollow, MyFollowerListResponseBean.MyFollowerListData.FollowerItem item, boolean showFollow) {
                // The follow button does not toggle follow state here; like a row tap, it only
                // opens the fan's page.
                openAccount(item);
            }
        });
        // Hands the list and adapter to the refresh container so it can run load-more on them.
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);
        // Set after the adapter is attached, so an empty result shows the default empty layout
        // instead of a blank list.
        mAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
    }

    private void openAccount(MyFollowerListResponseBean.MyFollowerListData.FollowerItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(myActivity, OtherAccountActivity.class);
        // Only the fan's uid is passed, under the key the account screen reads.
        intent.putExtra("KEY_ACCOUNT_USER_INFO", item.uid);
        startActivity(intent);
    }

    /**
     * newList true replaces all rows (first page); false appends the page after the existing rows.
     */
    public void updateNewFansInUI(List<MyFollowerListResponseBean.MyFollowerListData.FollowerItem> list, boolean newList) {
        if (newList) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    /**
     * Ends the pull-down animation and the load-more state together; hasMoreData false keeps
     * load-more from asking for further pages.
     */
    public void stopLoading(boolean hasMoreData) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMoreData);
    }
}
