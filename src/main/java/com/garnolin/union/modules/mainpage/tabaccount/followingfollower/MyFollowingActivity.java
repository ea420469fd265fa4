/*
 * Shows a paged four-column grid of users tied to one account, which is either the signed-in user
 * or another account named by the "tid" intent extra. Every load goes through
 * MyFollowingPresenter.getFollowerlist(firstPage, filter, type, tid). The shared fields type, tid
 * and currentFilter let a load-more request repeat the query that produced the first page. The
 * type radio group, the search box and pull-to-refresh each restart from page one, while load-more
 * asks for the next page. updateFollowingList, refreshList and stopLoading are the public entry
 * points for applying results. A follow button tap opens a confirmation dialog, and only its
 * confirm button calls the presenter's follow.
 */
package com.garnolin.union.modules.mainpage.tabaccount.followingfollower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.base.BaseApplication;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyFollowerListResponseBean;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyFollowingActivity extends BaseActivity {
    public MyFollowingPresenter mPresenter;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    @BindView(R.id.follower_search_edittext)
    public EditText follower_search_edittext;
    @BindView(R.id.follow_selector)
    public LinearLayout follow_selector;
    /**
     * Type codes come from the radio group: "3" for R.id.all, "1" for R.id.follow and "2" for
     * R.id.following, with "3" as the start value.
     */
    public String type = "3";
    public String tid = ""; //被查看人的UID
    /**
     * A null filter means no search. Search sets it, a tab switch or pull refresh resets it to
     * null, and load-more reuses it.
     */
    private String currentFilter; // filter used for the currently loaded first page

    /**
     * Chooses the title and decides whether the type radio group gets a listener.
     */
    public boolean isMeOrOtherAccount = true;  //true：自己，false：他人


    public MyFollowingListAdapter myFollowingListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollowing_layout);
        type = "3";
        tid = getIntent().getStringExtra("tid");

        String uidFromLocalData = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // A missing or empty tid means the user's own list, so tid becomes the locally stored UID
        // and the type selector is shown.
        if (StringUtils.isNull(tid)) {   //从自己进入等同于tid=自己的UID
            tid = uidFromLocalData;
            isMeOrOtherAccount = true;
            follow_selector.setVisibility(View.VISIBLE);
        } else {    //从他人进入
            follow_selector.setVisibility(View.GONE);
            // With no stored UID, isMeOrOtherAccount keeps its default of true, even though the
            // selector stays hidden.
            if (!StringUtils.isNull(uidFromLocalData)) {
                isMeOrOtherAccount = tid.equals(uidFromLocalData);
            }
        }
        mPresenter = new MyFollowingPresenter(this);
        // The first request always asks for type "3" with no filter.
        mPresenter.getFollowerlist(true, null, "3", tid);

        initTitleView();
        initViews();
    }

    @OnTextChanged(value = R.id.follower_search_edittext, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchTextChanged() {
        // Each text change requests a fresh first page, and an empty box sends a null filter, so
        // clearing it reloads the unfiltered list.
        String favorUid = follower_search_edittext.getText().toString();
        currentFilter = StringUtils.isNull(favorUid) ? null : favorUid;
        if (StringUtils.isNull(favorUid)) {
            mPresenter.getFollowerlist(true, null, type, tid);
        } else {
            mPresenter.getFollowerlist(true, favorUid, type, tid);
        }
    }



    private void initTitleView() {
        // Only the own view registers the radio listener, so for another account type stays "3".
        if (isMeOrOtherAccount) {
            TitlebarUtils.initTitleBar(myActivity, "");
            initradio();
        } else {
            TitlebarUtils.initTitleBar(myActivity, "Ta的表友");
        }
    }

    private void initradio() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unrecognised checkedId leaves type unchanged, but the list is still reloaded.
                switch (checkedId) {
                    case R.id.all:
                        type = "3";
                        break;
                    case R.id.follow:
                        type = "1";
                        break;
                    case R.id.following:
                        type = "2";
                        break;
                }
                currentFilter = null;
                mPresenter.getFollowerlist(true, null, type, tid);
            }
        });

    }



    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(MyFollowingActivity.this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A refresh may start only when the library reports that the content can be pulled
                // down.
                boolean canDoRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canDoRefresh);
                return canDoRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.d(TAG, "onRefreshBegin,type=" + type);
                // A refresh drops the search filter and reloads page one for the current type.
                currentFilter = null;
                mPresenter.getFollowerlist(true, null, type, tid);
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                LogUtils.d(TAG, "loadMore,type=" + type);
                // false asks for the next page, using the same filter and type as the current
                // first page.
                mPresenter.getFollowerlist(false, currentFilter, type, tid);
            }
        });

        // 2 selects the four-column grid branch, which also installs the divider.
        setRecyclerViewLayoutManager(2);

        myFollowingListAdapter = new MyFollowingListAdapter(myActivity, type);
        myFollowingListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFollowerListResponseBean.MyFollowerListData.FollowerItem item = (MyFollowerListResponseBean.MyFollowerListData.FollowerItem) adapter.getItem(position);
                Intent intent = new Intent(myActivity, OtherAccountActivity.class);
                // Opens the tapped user's account page with request code 2, passing that user's
                // uid.
                intent.putExtra("KEY_ACCOUNT_USER_INFO", item.uid);
                startActivityForResult(intent, 2);
            }
        });
        myFollowingListAdapter.setFollowerListInterface(followerListInterface);
        ptr_header_footer.setAdapter(recyclerView, myFollowingListAdapter);
        recyclerView.setAdapter((myFollowingListAdapter));
        myFollowingListAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);


        // type is still "3" at this point, so the comparison fails and the second hint is shown.
        follower_search_edittext.setHint((type.equals("1") ? "搜索你关注的表友..." : "搜索你的粉丝"));
    }

    /**
     * This listener is created at construction time, before onCreate, and is handed to the adapter
     * in initViews.
     */
    public MyFollowingListAdapter.FollowerListInterface followerListInterface = new MyFollowingListAdapter.FollowerListInterface() {
        @Override
        public void followlClickListener(final TextView btnFollow,final MyFollowerListResponseBean.MyFollowerListData.FollowerItem item, final boolean showFollow) {
            String nickColor = "#24A2BF";
            // The nickname is placed inside an HTML font tag colored #24A2BF within the prompt
            // text.
            String srcString = "<font color='" + nickColor + "'>" + item.nick + "</font>";
            // showFollow true builds a follow prompt and a "立即关注" button, while false builds an
            // unfollow prompt and a "停止关注" button.
            String text = showFollow ? ("关注 " + srcString + "?") : ("取消关注 " + srcString + " ?");
            new ImageContentConfirmDialog.Builder(getActivity())
                    .setTitleString(null)
                    .setIconRes(item.face)
                    .setContentString(text)
                    .setCallBack("取消", showFollow ? "立即关注" : "停止关注", new ImageContentConfirmDialog.BtnCallBackInterface() {
                        @Override
                        public void submitCallBack() {
                            // Only confirming sends the tapped button, the item and the direction
                            // to the presenter.
                            mPresenter.follow(btnFollow,item, showFollow);
                        }

                        @Override
                        public void cancelCallBack() {

                        }
                    })
                    .build().show();

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Ends any refresh or load-more in progress when the screen stops, passing true as
        // haveMore.
        stopLoading(true);
    }

    /**
     * A first page replaces the adapter's data, and later pages are appended.
     */
    public void updateFollowingList(List<MyFollowerListResponseBean.MyFollowerListData.FollowerItem> data, boolean isFirstPage) {
        if (isFirstPage) {
            myFollowingListAdapter.setNewData(data);
        } else {
            myFollowingListAdapter.addData(data);
        }

    }

    public void refreshList() {
        myFollowingListAdapter.notifyDataSetChanged();
    }

    /**
     * layout_id 1 gives a plain list with all decorations removed, 2 gives a four-column grid with
     * one divider, and any other value gives a plain list that keeps the existing decorations.
     */
    public void setRecyclerViewLayoutManager(int layout_id) {
        // If a layout manager has already been set, get current scroll position.
        if (recyclerView.getLayoutManager() != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        RecyclerView.LayoutManager layoutManager = null;
        switch (layout_id) {
            case 1:
                layoutManager = new LinearLayoutManager(getActivity());
                // Removes the decoration at index 0 until none remain, and stops early if that
                // slot returns null.
                while (recyclerView.getItemDecorationCount() > 0) {
                    RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
                    if (itemDecoration == null)
                        break;
                    recyclerView.removeItemDecoration(itemDecoration);
                }
                recyclerView.getItemDecorationCount();
                break;
            case 2:
                layoutManager = new GridLayoutManager(getActivity(), 4);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Span sizes are looked up through the adapter's view type for each
                        // position.
                        int viewType = myFollowingListAdapter.getItemViewType(position);
                        int spancount = 1;
                        // the adapter's special view types (header, footer, loading, empty) take the whole row
                        if (viewType == 819 ||
                                viewType == 273 ||
                                viewType == 1365 ||
                                viewType == 546) {
                            // A normal item takes 1 of the 4 spans, so four users fit in a row,
                            // while these special rows take all 4.
                            spancount = 4;
                        }
                        LogUtils.d(TAG, "getSpanSize, position=" + position + ",count = " + spancount);
                        return spancount;
                    }
                });

                while (recyclerView.getItemDecorationCount() > 0) {
                    RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
                    if (itemDecoration == null)
                        break;
                    recyclerView.removeItemDecoration(itemDecoration);
                }
                // After the removal loop the count is 0 unless the loop stopped on a null, so
                // normally exactly one divider with spacing 1 is added.
                if (recyclerView.getItemDecorationCount() <= 0) {
                    DividerGridItemDecoration dividerDecoration = new DividerGridItemDecoration(BaseApplication.getContext());
                    dividerDecoration.setSpaceLength(1);
                    recyclerView.addItemDecoration(dividerDecoration);
                }
                break;
            default:
                layoutManager = new LinearLayoutManager(getActivity());
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        // Each layout swap sends the list back to its top.
        recyclerView.scrollToPosition(0);
    }

    public void stopLoading(boolean haveMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(haveMore);
    }
}
