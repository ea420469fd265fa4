/*
 * Shows the current user's short message conversations as a pull-to-refresh list.
 * ShortMessageListPresenter fetches the summary and calls back into updateShortMessageInUI and
 * stopLoading; the fragment starts that fetch when its view is created, when it becomes visible,
 * on pull-down and through updateShotMessageSummaryInUI. Tapping a row opens the conversation with
 * that user.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageItem;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail.ShortMessageDetailActivity;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ShortMessageListFragment extends BaseFragment {

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public ShortMessageListPresenter mPresenter;

    public ShortMessageListAdapter mAdapter;

    public View fragmentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied; the root
        // is kept in fragmentView.
        fragmentView = inflater.inflate(R.layout.activity_messagelist_summary_layout,null);
        return fragmentView;
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);
        if (isVisibleToUser) {
            mPresenter.getShortMessageSummaryList();
        } else {
            stopLoading(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter has to exist before initViews, whose refresh handler calls it, and before
        // the first fetch below.
        mPresenter = new ShortMessageListPresenter(this);
        initViews();
        mPresenter.getShortMessageSummaryList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hook for other screens to trigger a refetch; it does nothing until onViewCreated has created
     * the presenter.
     */
    public void updateShotMessageSummaryInUI() {
        if (mPresenter != null) {
            mPresenter.getShortMessageSummaryList();
        }
    }

    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getShortMessageSummaryList();//刷新页面+加载消息记录
            }

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration simpleItemDecorator = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        Drawable verticalDividerDrawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        simpleItemDecorator.setDrawable(verticalDividerDrawable);
        recyclerView.addItemDecoration(simpleItemDecorator);

        mAdapter = new ShortMessageListAdapter(myActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(myActivity, ShortMessageDetailActivity.class);
                ShortMessageItem item = (ShortMessageItem) adapter.getItem(position);
                intent.putExtra("KEY_TARGET_USER_ID", item.uid);
                intent.putExtra("KEY_TARGET_USER_NAME", item.name);
                intent.putExtra("KEY_TARGET_USER_FACE", item.face);
                startActivityForResult(intent, 6);
            }
        });

        ptr_header_footer.setAdapter(recyclerView, mAdapter, false);
        recyclerView.setAdapter(mAdapter);
    }

    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    public void updateShortMessageInUI(List<ShortMessageItem> list) {
        // Replaces the whole list with the fetched summary rather than appending to it.
        mAdapter.setNewData(list);
    }

    /**
     * Ends the pull-down refresh and the footer load; hasMoreData false tells the footer there is
     * nothing more to load.
     */
    public void stopLoading(boolean hasMoreData) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMoreData);
    }
}
