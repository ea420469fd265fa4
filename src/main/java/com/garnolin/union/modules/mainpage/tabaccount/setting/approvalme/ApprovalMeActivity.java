/*
 * Shows a paged, pull-to-refresh list of users who gave approval, either to the signed-in user
 * (type 0) or to one topic (any other type, with topicId). onCreate reads both extras, builds the
 * presenter and asks it for page 1. Pulling down reloads page 1, and the footer's load-more asks
 * for the next page, both through the presenter. The presenter hands rows back through
 * updateApprovalList and ends the spinners through stopLoading. A follow button opens a confirm
 * dialog, and a confirmed change goes to the presenter, which calls refreshList on success.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalItem;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ApprovalMeActivity extends BaseActivity {

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    public ApprovalMeListAdapter approvalMeListAdapter;
    public ApprovalMePresenter mPresenter;
    /**
     * Decides both the title and which request the presenter sends: 0 means the current user's own
     * list, any other value the topic list keyed by topicId. It comes from the "type" extra and
     * defaults to 0.
     */
    public int type = 0;
    /**
     * Read from the "topicId" extra; only the topic request uses it, and it is null when the extra
     * is absent.
     */
    public String topicId;

    private void initTitleView() {
        String str = type == 0 ? "赞过我的人" : "点赞的人";
        TitlebarUtils.initTitleBar(myActivity, str);
    }

    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content is already scrolled to its top, so a drag in
                // the middle of the list scrolls it instead of refreshing.
                boolean canPull = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canPull);
                return canPull;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // true makes the presenter reset to page 1 and replace the adapter data with the
                // result.
                mPresenter.getApprovallist(true);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // false makes the presenter advance its page counter and append the result.
                mPresenter.getApprovallist(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        approvalMeListAdapter = new ApprovalMeListAdapter(myActivity);
        approvalMeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(myActivity, OtherAccountActivity.class);
                // Only the tapped row's uid is passed to the account screen; request code 2
                // identifies the result that comes back.
                intent.putExtra("KEY_ACCOUNT_USER_INFO", ((ApprovalItem) adapter.getItem(position)).uid);
                startActivityForResult(intent, 2);
            }
        });
        // This must be set before rows are bound, because each follow button's click calls the
        // interface directly.
        approvalMeListAdapter.setFollowerListInterface(followerListInterface);
        ptr_header_footer.setAdapter(recyclerView, approvalMeListAdapter);

        recyclerView.setAdapter(approvalMeListAdapter);
        approvalMeListAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalme_layout);

        type = getIntent().getIntExtra("type", 0);
        topicId = getIntent().getStringExtra("topicId");

        mPresenter = new ApprovalMePresenter(this);

        // This first request is made before the views are set up; its rows come back through
        // updateApprovalList.
        mPresenter.getApprovallist(true);

        initTitleView();

        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running refresh or load-more animation, so none is left spinning once the
        // screen is hidden.
        stopLoading(true);
    }

    /**
     * Rebinds every visible row. The presenter calls this after a follow change rewrites an item's
     * flag, so the button text and background match the new flag.
     */
    public void refreshList() {
        approvalMeListAdapter.notifyDataSetChanged();
    }

    /**
     * Always ends the pull-down refresh. The flag goes to loadComplete, and the presenter passes
     * false only when a page comes back with fewer than 20 items, which marks the end of the list.
     */
    public void stopLoading(boolean isLoadMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(isLoadMore);
    }

    /**
     * With isNew true the rows replace the data (first load or pull-down); with false they are
     * added after the current rows as one more page.
     */
    public void updateApprovalList(List<ApprovalItem> list, boolean isNew) {
        if (isNew) {
            approvalMeListAdapter.setNewData(list);
        } else {
            approvalMeListAdapter.addData(list);
        }
    }


    /**
     * Asks for confirmation before following or unfollowing. followPersonal runs only when the submit button is
     * pressed; cancelling does nothing.
     */
    public ApprovalMeListAdapter.FollowerListInterface followerListInterface = new ApprovalMeListAdapter.FollowerListInterface() {
        @Override
        public void followlClickListener(final TextView btnFollow, final ApprovalItem item, final boolean isFollow) {
            // The nickname is wrapped in a font tag carrying a colour, so the dialog text holds
            // markup around the name.
            final String name = "<font color='#24A2BF'>" + item.nick + "</font>";
            // isFollow chooses between the follow and unfollow wording here and also sets the
            // submit button label below.
            final String content = isFollow ? ("关注 " + name + "?") : ("取消关注 " + name + " ?");
            new ImageContentConfirmDialog.Builder(getActivity())
                    .setTitleString(null)
                    .setIconRes(item.face)
                    .setContentString(content)
                    .setCallBack("取消", isFollow ? "立即关注" : "停止关注",
                            new ImageContentConfirmDialog.BtnCallBackInterface() {
                                @Override
                                public void submitCallBack() {
                                    // The presenter gets the same isFollow the row computed, so it
                                    // sends the follow or unfollow the dialog showed.
                                    mPresenter.followPersonal(btnFollow, item, isFollow);
                                }

                                @Override
                                public void cancelCallBack() {
                                }
                            }).build().show();
        }
    };
}
