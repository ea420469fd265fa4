/*
 * Lists message-center notifications of one type, with pull-down refresh and load-more, through
 * NotificationMessagePresenter. The type is held here and passed on every request, so a change
 * takes effect from the next load. onViewCreated creates the presenter, sets up the views and then
 * loads the first page. The presenter reports back through updateNotificationMessageInUI and
 * stopLoading.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.notification;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationMessageItem;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Notification tab of the message center: the notifications of one type (Commentreplylist), pull
 * to refresh and load more in pages of 20.
 */
public class NotificationMessageFragment extends BaseFragment {

    /**
     * Bound by NotificationMessageFragment_ViewBinding; the container for the pull-down header and
     * the load-more footer.
     */
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    /**
     * Null until onViewCreated, which is why refreshNotificationList checks it.
     */
    public NotificationMessagePresenter mPresenter;

    public NotificationMessageListAdapter mAdapter;

    /**
     * The type sent with Commentreplylist; set by the message center before the page is shown.
     */
    public String notificationType = "1";

    public void setNotificationType(String notificationType) {
        // Only stores the value; a call after the first load affects refresh and load-more from
        // then on, not rows already shown.
        this.notificationType = notificationType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_messagelist_summary_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initViews because the listeners set up there call the presenter.
        mPresenter = new NotificationMessagePresenter(this);
        initViews();
        // The first load uses whatever type was set before the view was created.
        mPresenter.getNotificationList(true, notificationType);
    }

    /**
     * Reloads the first page, e.g. after the unread counts were cleared.
     */
    public void refreshNotificationList() {
        // A call before the view exists does nothing; the first page loads anyway in
        // onViewCreated.
        if (mPresenter != null) {
            mPresenter.getNotificationList(true, notificationType);
        }
    }

    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the first page with the current type.
                mPresenter.getNotificationList(true, notificationType);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the following page with the same type as the loaded pages.
                mPresenter.getNotificationList(false, notificationType);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration simpleItemDecorator = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        Drawable verticalDividerDrawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        simpleItemDecorator.setDrawable(verticalDividerDrawable);
        recyclerView.addItemDecoration(simpleItemDecorator);

        // No click listener is set here, so tapping rows does nothing in this fragment.
        mAdapter = new NotificationMessageListAdapter(myActivity);
        // Gives the refresh container the list and adapter it needs for load-more.
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);
        // Set after the adapter is attached, so an empty result shows the default empty layout.
        mAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
    }

    /**
     * newList replaces the list (first page); otherwise the page is appended.
     */
    public void updateNotificationMessageInUI(List<NotificationMessageItem> list, boolean newList) {
        if (newList) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    /**
     * Ends a running pull-down refresh and load-more; false switches load-more off.
     */
    public void stopLoading(boolean hasMoreData) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMoreData);
    }
}
