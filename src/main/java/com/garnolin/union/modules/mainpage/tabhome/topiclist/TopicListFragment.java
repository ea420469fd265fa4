/*
 * Hosts a pull-to-refresh, load-more list of topic items whose headers, layout and empty view
 * depend on a list-type code: 1 adds the bai header, 2 adds a banner pager of recommendations, 3
 * adds an account header in a three-column grid, and 4 adds a tag header with a record button.
 * TopicListPresenter fetches pages and performs actions such as approve, follow, comment, delete
 * and report. Presenter results come back through the public update and stopLoading methods. Row
 * callbacks from TopicListAdapter arrive through tolicListInterface. Screens opened with request
 * code 1 report edits or deletions back through onActivityResult, which patches the last clicked
 * item.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommentItem;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommentNewItem;
import com.garnolin.union.modules.data.remote.beans.home.TagListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.CommentDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.JuBaoDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.video.VideoDetailActivity;
import com.garnolin.union.modules.mainpage.tabrelease.cameravideo.CameraVideoActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.viewpage.AutoSlideCircleViewPagerAdapter;
import com.garnolin.union.views.viewpage.CustomViewPager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Call setTopicListType and setContent before the view is created, because onViewCreated and
 * initViews read them only once to choose headers, layout and the first request.
 */
public class TopicListFragment extends BaseFragment
{
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    public View fragmentView;
    public View bannerView;
    public View baiView;
    public View homeTopView;

    public View accountTopView;
    public AccountTopViewInitCallback accountTopViewInitCallback;
    public HomeTopViewInitCallback homeTopViewInitCallback;

    public TopicListPresenter mPresenter;

    public CustomViewPager recommentViewPager;

    // 列表类型：1 带bai头部，2 首页（带banner），3 个人页，4 标签页
    public String topicListType = "3";
    /**
     * Query text passed to every getDataList call; for type 4 it is also the tag shown in the
     * header and sent to the recording screen.
     */
    public String content = "";

    public TopicListAdapter topicListAdapter;
    /**
     * Row whose detail screen was opened last; onActivityResult replaces its content, and flows
     * that open a screen without a list row set it to null so no row is patched.
     */
    public TopicItem lastClickTopicItem;

    public AutoSlideCircleViewPagerAdapter myViewPagerAdapter;

    public View tagTopView;
    public TagListResponseBean.TagListData tagListData;

    /**
     * 1 means a vertical list and 2 a three-column grid; setRecyclerViewLayoutManager keeps it
     * current and isListGrid reads it.
     */
    public int mCurrentLayoutManagerType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The banner and bai views are inflated up front, with no parent, so initViews can attach
        // them as adapter headers later.
        fragmentView = inflater.inflate(R.layout.fragment_topiclist_layout, null);
        bannerView = inflater.inflate(R.layout.layout_banner, null);
        baiView = inflater.inflate(R.layout.layout_bai, null);

        return fragmentView;
    }

    //当View创建完成后初始化数据
    @Override
    public void onViewCreated(View view, Bundle savedInstanceStat) {

        super.onViewCreated(view, savedInstanceStat);

        // The pager is looked up even when no banner header is used; updateRecommendListInUI fills
        // it only after recommendations arrive.
        recommentViewPager = bannerView.findViewById(R.id.mViewPager);

        mPresenter = new TopicListPresenter(this);
        // The first request passes true, which asks for a fresh first page rather than the next
        // one; load-more passes false.
        mPresenter.getDataList(true, content);

        //为类型为2的时候，初始化推荐列表
        if (topicListType.equals("2")) {
            initRecommendAndHotUsersViews();
        }

        initViews();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // implements topic list Adapter TolicListInterface and deliver to Topic detail display
    public TopicListAdapter.TolicListInterface tolicListInterface = new TopicListAdapter.TolicListInterface() {
        @Override
        public void approvelClickListener(View btnApprovel, boolean isUp, TopicContent theContent) {

            // isUp selects between approve and its reverse, and btnApprovel is handed over so the
            // presenter can update that button.
            mPresenter.approvalTopic(btnApprovel, theContent, isUp);

        }

        @Override
        public void enterIntoTopicDetail(TopicItem topicItem, TopicContent theContent) {

            // Remembered before launching so that the result for request code 1 can write the
            // edited content back into this row.
            lastClickTopicItem = topicItem;

            // 进入到 Topic 的详细聊客界面
            Intent intent = new Intent(myActivity, TopicDetailActivity.class);
            intent.putExtra("KEY_TOPIC_ITEM", theContent);
            startActivityForResult(intent, 1);
        }

        @Override
        public void enterIntoAccount(TopicContent theContent) {

            Intent accountActivityIntent = new Intent(myActivity, OtherAccountActivity.class);
            // Only the author's uid is sent, unlike the topic screen, which receives the whole
            // TopicContent.
            accountActivityIntent.putExtra("KEY_ACCOUNT_USER_INFO", theContent.uinfo.uid);
            startActivityForResult(accountActivityIntent, 2);

        }

        @Override
        public void followlClickListener(Button followBtn, TopicContent theContent) {

            // The nick is wrapped in an HTML font tag, so the dialog is expected to render its
            // content string as HTML.
            String myName = "<font color='#24A2BF'>" + theContent.uinfo.nick + "</font>";
            String myContent = "关注 " + myName + "?";
            new ImageContentConfirmDialog.Builder(getActivity())
                    .setTitleString(null)
                    .setIconRes(theContent.uinfo.face)
                    .setContentString(myContent)
                    .setCallBack("取消", "立即关注", new ImageContentConfirmDialog.BtnCallBackInterface() {
                        @Override
                        public void submitCallBack() {

                            // Following happens only on confirmation; cancelling leaves the button
                            // and the server untouched.
                            mPresenter.followPersonal(followBtn, theContent, true);
                        }

                        @Override
                        public void cancelCallBack() {

                        }
                    }).build().show();

        }


        @Override
        public void showAllcommentsClickListener(TopicItem topicItem, TopicContent theContent) {

            // 进入到 Topic 的详细聊客界面
            enterIntoTopicDetail(topicItem, theContent);

        }

        //记录需要显示分享成功提示的id
        @Override
        public void setShowShareReminder(String id) {
            // Stored rather than shown at once; needShowShareSuccessReminder displays it the next
            // time this fragment becomes visible.
            showShareReminderId = id;
        }

        @Override
        public void enterIntoAccount(String uid) {

            Intent accountActivityIntent = new Intent(myActivity, OtherAccountActivity.class);
            accountActivityIntent.putExtra("KEY_ACCOUNT_USER_INFO", uid);
            startActivityForResult(accountActivityIntent, 2);

        }

        @Override
        public void commentClickListener(TopicContent theContent, TopicContent.Comment comment) {
            //弹出评论框，提交后评论话题
            CommentDialog commentDialog = new CommentDialog.Builder(
                    myActivity).setCallBack(new CommentDialog.CommentCallBackInterface() {
                @Override
                public void commentCallBack(String content) {
                    // The row position is looked up when the comment is submitted, not when the
                    // dialog opens, so the list may have changed since the click.
                    int position = getTopicItemPositionByTopicContent(theContent);
                    if (position == -1) {
                        // If no type-1 row matches by id, it falls back to searching the adapter's
                        // list for theContent itself, and position may still be -1.
                        position = topicListAdapter.getData().indexOf(theContent);
                    }
                    mPresenter.commentTopic(theContent, position, content, comment, null);
                }
            }).build();
            commentDialog.show();
        }

        @Override
        public void optionsMorelDeleteClickListener(final TopicContent theContent) {

            new OKCancelAlertDialog(myActivity,
                    "删除动态", "确定要删除这条动态吗？", "删除", "取消",
                    new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                        public void doPositiveButtonClick() {
                        }

                        public void doNeutralButtonClick() {
                            // Deletion runs only from the neutral-button callback, while the
                            // positive callback does nothing.
                            mPresenter.deleteTopic(theContent);
                        }
                    }).show();
        }

        @Override
        public void optionsMorelJuBaoClickListener(final TopicContent theContent) {
            new JuBaoDialog.Builder(myActivity)
                    .setCallBack(new JuBaoDialog.JuBaoCallBackInterface() {
                        @Override
                        public void juBaoCallBack(int reasonType, String oherString) {
                            // Only the free-text reason is forwarded; the reason type code is not
                            // passed on.
                            mPresenter.jubaoTopic(theContent, oherString);
                        }
                    })
                    .build()
                    .show();
        }
    };

    /**
     * An empty string means no reminder is pending.
     */
    public String showShareReminderId = "";

    private void needShowShareSuccessReminder() {

        if (TextUtils.isEmpty(showShareReminderId)) {
            return;
        }

        //显示分享成功提示
        GarnoLinUtils.shareSuccess(myActivity, showShareReminderId);
        // Cleared after showing so that each share produces one reminder, for example when the
        // user switches tabs twice.
        showShareReminderId = "";
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);

        //对用户可见时，显示分享成功提示
        if (isVisibleToUser) {
            // Shown only when the fragment turns visible, so a reminder set while hidden waits
            // until the user sees this list.
            needShowShareSuccessReminder();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (topicListAdapter != null) {
            // Redraws every row on return to the foreground, because other screens may have
            // changed shared item objects.
            topicListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running refresh or load-more animation when the fragment stops; true keeps
        // load-more enabled.
        stopLoading(true);
    }

    private void initViews() {

        //load more or pull to refresh listener
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        // The last-update time is tied to this fragment instance.
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View view) {

                // Pull-down refresh is allowed only for types 3 and 4, and only when the list
                // content is already scrolled to its top.
                boolean canRefresh = !topicListType.equals("1") && !topicListType.equals("2") &&
                        PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, view);

                //判断 parent fragment是否需要refresh
                if (topicListType.equals("2")
                        && getParentFragment() != null
                        && getParentFragment() instanceof TabHomeFragment) {
                    // For the home list, the flag on the parent TabHomeFragment must also allow
                    // pulling before a refresh can start.
                    boolean parentFragmentCanRefresh = ((TabHomeFragment) getParentFragment()).checkContentCanBePulledDown;
                    canRefresh = parentFragmentCanRefresh && canRefresh;
                }

                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads the first page and asks the host to refresh the header that
                // belongs to this list type.
                mPresenter.getDataList(true, content);

                if (topicListType.equals("3")) {
                    if (accountTopViewInitCallback != null) {

                        accountTopViewInitCallback.onAccountTopRefresh();
                    }
                }

                if (topicListType.equals("2")) {
                    if (homeTopViewInitCallback != null)
                        homeTopViewInitCallback.onHomeTopRefresh();
                }
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the next page with the same content filter.
                mPresenter.getDataList(false, content);
            }
        });

        //initViews
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        int placeholderViewLayoutId = R.layout.layout_recycleview_default_empty;

        // The adapter is created after the presenter's first request has been sent, so any code
        // that touches topicListAdapter must allow it to be null until initViews finishes.
        topicListAdapter = new TopicListAdapter(myActivity);

        //配置footer, header等
        if (topicListType.equals("2")) {
            // Types 1 and 2 use setHeaderView, while types 3 and 4 use addHeaderView below.
            topicListAdapter.setHeaderView(bannerView);
        }

        if (topicListType.equals("1")) {
            topicListAdapter.setHeaderView(baiView);
        }

        //配置item click
        topicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions here come from the click callback, so getItem returns the data
                // item without the header offset.
                TopicItem item = (TopicItem) adapter.getItem(position);
                int type = -1;

                // The string type becomes an internal code: "1" is a topic (0), "2" an ad (1) and
                // "3" news (2). Any other value stays -1 and the click is ignored.
                switch (item.type) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                }

                switch (type) {
                    case 1:
                        //广告点击事件
                        clickAdverItem(item.ad);
                        break;
                    case 2:
                        //新闻点击事件
                        Intent intent = new Intent(myActivity, NewsDetailActivity.class);
                        intent.putExtra("KEY_NEWS_DETAIL", item.newinfo.id);
                        startActivity(intent);
                        break;
                    case 0:
                        // Goes through the interface so a row tap and a comment-count tap take the
                        // same path and both record lastClickTopicItem.
                        tolicListInterface.enterIntoTopicDetail(item, item.content);
                        break;
                }
            }
        });

        // The list-or-grid flag is set on the adapter later, by setRecyclerViewLayoutManager for
        // type 3.
        topicListAdapter.setTopicListInterface(tolicListInterface);
        // The refresh layout needs the adapter to manage its footer for load-more; the same
        // adapter is then set on the RecyclerView.
        ptr_header_footer.setAdapter(recyclerView, topicListAdapter);

        recyclerView.setAdapter(topicListAdapter);

        // set up placeholders
        if (topicListType.equals("1")) {
            // Type 1 uses its own empty layout, while type 2 keeps the default placeholder.
            placeholderViewLayoutId = R.layout.layout_topiclist_empty;
        } else if (topicListType.equals("3")) {

            //修改列表类型
            setRecyclerViewLayoutManager(2);

            // Inflated with the list as parent but not attached, so its layout params fit the
            // RecyclerView. The host fills it through the callback before it becomes a header.
            accountTopView = myActivity.getLayoutInflater().inflate(R.layout.layout_tabaccount_top_layout, recyclerView, false);
            if (accountTopViewInitCallback != null) {
                accountTopViewInitCallback.onAccountTopViewInflater(accountTopView);
            }
            // The account and tag lists have no empty view, because their headers must stay
            // visible; the account header shows its own empty layout instead, as handled in
            // updateTopicList.
            placeholderViewLayoutId = -1;
            topicListAdapter.addHeaderView(accountTopView);
        } else if (topicListType.equals("4")) {

            // 当类型为4的时候，加载 # tag 头部
            tagTopView = myActivity.getLayoutInflater().inflate(R.layout.layout_tag_toplayout, recyclerView, false);
            //设置 tag value 和 summary
            TextView tagValue = (TextView) tagTopView.findViewById(R.id.tag_value);
            TextView tagDescription = (TextView) tagTopView.findViewById(R.id.tag_summary);
            tagValue.setText("# " + content);
            // Placeholder counts until updateTagTop supplies the real numbers.
            tagDescription.setText("当前共有0人参与，0帖子");

            placeholderViewLayoutId = -1;
            topicListAdapter.addHeaderView(tagTopView);

            //设置按钮点击事件
            Button releaseButton = (Button) tagTopView.findViewById(R.id.camera_tag_release);
            releaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A logged-out user is sent to login and nothing is recorded.
                    if (!checkLoginStatus()) {
                        return;
                    }

                    // No list row is being edited here, so a result for request code 1 does
                    // nothing unless it carries a delete flag.
                    lastClickTopicItem = null;
                    Intent intent = new Intent(myActivity, CameraVideoActivity.class);
                    intent.putExtra("tag", content);
                    startActivityForResult(intent, 1);
                }
            });
        }

        // -1 marks the types that get no empty view.
        if (placeholderViewLayoutId != -1) {
            //当无数据时被显示
            topicListAdapter.setEmptyView(placeholderViewLayoutId, recyclerView);
        }

        if (recyclerView != null) {
            // When a recycled row contains a video layout whose player is visible and is the
            // manager's current player, the recycle is logged. Rows without a video layout are
            // skipped.
            recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
                    VideoPlayLayout videoPlayLayout = (VideoPlayLayout) baseViewHolder.getView(R.id.video_layout);
                    if (videoPlayLayout != null) {
                        NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) videoPlayLayout.findViewById(R.id.nice_video_player);
                        if (niceVideoPlayer.getVisibility() == View.VISIBLE && niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                            LogUtils.d(TAG, "onViewRecycled");
                        }
                    }
                }
            });
        }
    }

    //each item's click feedback
    private void clickAdverItem(HomeRecommentItem item) {

        //1新闻，2话题，3腕表，4产品，5网页，6帖子，7用户主页，12视频
        switch (item.type) {
            // Each ad type opens its own screen; any type not listed here does nothing.
            case 12:
                Intent intent = new Intent(myActivity, VideoDetailActivity.class);
                VideoItem videoItem = new VideoItem();
                videoItem.vid = item.id;
                intent.putExtra("KEY_VIDEO_INFO", videoItem);
                startActivity(intent);
                break;
            case 1:
                Intent newsIntent = new Intent(myActivity, NewsDetailActivity.class);
                newsIntent.putExtra("KEY_NEWS_DETAIL", item.id);
                startActivity(newsIntent);
                break;
            case 2:
                // A detail screen opened from an ad has no list row, so the remembered row is
                // cleared before launching with request code 1.
                lastClickTopicItem = null;
                Intent topicIntent = new Intent(myActivity, TopicDetailActivity.class);
                TopicContent topicContent = new TopicContent();
                topicContent.id = item.id;
                topicIntent.putExtra("KEY_TOPIC_ITEM", topicContent);
                startActivityForResult(topicIntent, 1);
                break;
            case 3:
                Intent watchIntent = new Intent(myActivity, WatchDetailActivity.class);
                watchIntent.putExtra("KEY_WATCH_DETAIL", item.id);
                startActivity(watchIntent);
                break;
            case 4:
                Intent shopIntent = new Intent(myActivity, ShopProductDetailActivity.class);
                // The shop page address is built by appending item.id, and the id is also sent on
                // its own as "shopid".
                shopIntent.putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.watchshop.example/home_shop/h5shopview?shopid=" + item.id);
                shopIntent.putExtra("shopid", item.id);
                startActivity(shopIntent);
                break;
            case 5:
                // A web ad with an empty href is ignored.
                if (!TextUtils.isEmpty(item.href)) {
                    Intent i = new Intent(myActivity, BaseWebActivity.class);
                    i.putExtra("web_key", "");
                    i.putExtra("web_url", item.href);
                    startActivity(i);
                }
                break;
            case 6:
                Intent tiezIntent = new Intent(myActivity, TieziDetailActivity.class);
                TieZiItem tiezi = new TieZiItem();
                tiezi.id = item.id;
                tiezIntent.putExtra("KEY_TIEZI_DETAIL", tiezi);
                // Request codes 7 and 2 have no branch in onActivityResult, so results from those
                // screens are not used here.
                startActivityForResult(tiezIntent, 7);
                break;
            case 7:
                Intent accountActivityIntent = new Intent(myActivity, OtherAccountActivity.class);
                accountActivityIntent.putExtra("KEY_ACCOUNT_USER_INFO", item.id);
                startActivityForResult(accountActivityIntent, 2);
                break;
        }
    }

    /**
     * 根据topicContent内容进行定位，如果找到该Item对应的position，则直接返回，如果没有，则返回-1
     **/
    private int getTopicItemPositionByTopicContent(TopicContent topicContent) {
        // Returns the index in the adapter's data list of the first type-1 row whose content id
        // equals topicContent.id, or -1 if there is none.
        int SelectedPosition = -1;
        for (TopicItem topicItem : topicListAdapter.getData()) {
            // Only topic rows have content to compare; ad and news rows are skipped.
            if (!topicItem.type.equals("1"))
                continue;

            TopicContent itemContent = topicItem.content;

            // Rows with null content are skipped, and matching is by id so a copy returned from
            // another screen still finds its row.
            if (itemContent == null || !(itemContent.id.equals(topicContent.id))) {
                continue;
            }

            // indexOf returns the first element equal to this row, and that index is used for
            // removal and updates.
            if (SelectedPosition == -1) {
                SelectedPosition = topicListAdapter.getData().indexOf(topicItem);
            }
            LogUtils.d(TAG, "deleteList," + "deletePosition" + " = " + SelectedPosition);

            if (SelectedPosition == -1) {
                continue;
            }

            // Stops at the first match, so duplicate ids after it are never returned.
            break;
        }

        return SelectedPosition;
    }

    //加载推荐列表
    private void initRecommendAndHotUsersViews() {
        // The local list is built but not passed on; recommendations come only from the presenter
        // request.
        List<HomeRecommentNewItem> tempDataList = new ArrayList<>();
        HomeRecommentNewItem holder = new HomeRecommentNewItem();
        holder.image = "";
        holder.type = 8;
        tempDataList.add(holder);
        // The presenter's result is expected in updateRecommendListInUI, which fills the banner
        // pager.
        mPresenter.getRecommendNewList();
    }

    private boolean checkLoginStatus() {

        DataRepository dataRepository = DataRepository.getInstance();
        // Login state is read from the stored preferences on each call, not cached.
        boolean loginStaus = dataRepository.getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();

        // On false, the login screen is opened and the caller is expected to stop.
        if (!loginStaus) {
            Intent intent = new Intent();
            myActivity.startActivityByExtra(intent, LoginActivity.class);
        }

        return loginStaus;
    }

    //更新标签头部的参与人数和帖子数
    public void updateTagTop(TagListResponseBean.TagListData data) {

        // Applies only to the tag list, and only after initViews has inflated its header.
        if (!topicListType.equals("4")) {
            return;
        }

        if (tagTopView == null) {
            return;
        }

        // Kept for later use; data.info must be non-null here.
        tagListData = data;

        TextView tagDescription = (TextView) tagTopView.findViewById(R.id.tag_summary);
        // For example, num 12 and tnum 30 produce "当前共有12人参与，30帖子".
        tagDescription.setText("当前共有" + data.info.num + "人参与，" +
                data.info.tnum + "帖子");
    }

    // region getters, setters and interfaces

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicListType(String type) {
        topicListType = type;
    }

    public void refreshList() {
        // Redraws all rows without fetching anything.
        topicListAdapter.notifyDataSetChanged();
    }

    // region AccountTop View interface
    public interface AccountTopViewInitCallback {
        // check AccountTop view's inflater callback
        void onAccountTopViewInflater(View accountTopView);

        void onAccountTopRefresh();
    }

    public void setAccountTopViewInitCallback(AccountTopViewInitCallback accountTopViewInitCallback) {
        this.accountTopViewInitCallback = accountTopViewInitCallback;
    }
    // endregion

    // region HomeTop View interface
    public interface HomeTopViewInitCallback {
        // check HomeTop view's inflater callback
        void onHomeTopViewInflater(View homeTopView);

        void onHomeTopRefresh();
    }

    public void setHomeTopViewInitCallback(HomeTopViewInitCallback homeTopViewInitCallback) {
        this.homeTopViewInitCallback = homeTopViewInitCallback;
    }
    // endregion
    // endregion

    //重新加载列表
    public void readAndRefreshAllNewList() {
        // Safe to call before onViewCreated, since it does nothing until the presenter exists.
        if (mPresenter != null)
            mPresenter.getDataList(true, content);
    }

    public void prtRefreshFronHead() {
        // Starts a refresh from code, as if the user had pulled down, which leads to
        // onRefreshBegin.
        ptr_header_footer.autoRefresh(true, 200);
    }

    public void smoothToTop() {
        //滚动到顶部
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    public void updateRecommendListInUI(List<HomeRecommentNewItem> datalist) {

        if (fragmentView == null)
            return;

        // Empty results leave the current banner pages unchanged.
        if (recommentViewPager == null || datalist == null || datalist.size() <= 0)
            return;

        if (myViewPagerAdapter == null) {
            // Auto-sliding is enabled when the adapter is first created. Later calls pause it
            // while the list is swapped and then resume it.
            myViewPagerAdapter = new AutoSlideCircleViewPagerAdapter(myActivity, this, recommentViewPager, datalist);
            myViewPagerAdapter.setAutoSlide(true);
        } else {
            myViewPagerAdapter.setAutoSlide(false);
            myViewPagerAdapter.updateListAndNotify(datalist);
            myViewPagerAdapter.setAutoSlide(true);
        }

        recommentViewPager.setAdapter(myViewPagerAdapter);
        recommentViewPager.setNoScroll(false);
        // Keeps every page alive offscreen; for example, 5 items keep 5 pages around the current
        // one.
        recommentViewPager.setOffscreenPageLimit(datalist.size());
        // Starts at the middle of the adapter's count without animation; a count of 10 starts at
        // page 5.
        recommentViewPager.setCurrentItem(myViewPagerAdapter.getCount() / 2, false);
    }

    public void stopLoading(boolean hasMore) {

        // Ends both the pull refresh and load-more; hasMore false disables further load-more.
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);

        if (getParentFragment() != null) {
            boolean isHomeParent = getParentFragment() instanceof TabHomeFragment;
        }
    }

    public void updateSingleList(TopicContent theContent, int position) {
        TopicItem topicItem = new TopicItem();
        topicItem.type = "1";
        topicItem.content = theContent;
        // Wraps the content in a new type-1 row and replaces the item at position, so the position
        // must be a valid data index.
        topicListAdapter.setData(position, topicItem);
        topicListAdapter.notifyItemChanged(position);
    }

    //用户删除动态时更新
    public void deleteSingleItem(TopicContent tContent) {

        if (tContent == null) {
            return;
        }

        // Deletion is by content id through the same search that comment submission uses.
        final int deletePosition = getTopicItemPositionByTopicContent(tContent);

        LogUtils.d(TAG, "deleteList," + "deletePosition" + " = " + deletePosition);

        if (deletePosition == -1) {
            return;
        }

        // The data is removed and then the whole list is redrawn.
        topicListAdapter.remove(deletePosition);
        topicListAdapter.notifyDataSetChanged();
    }

    public void updateTopicList(List<TopicItem> datalist, boolean refresh) {

        // A refresh scrolls to the top and replaces all rows, while a load-more appends the page
        // to the end.
        if (refresh) {
            recyclerView.scrollToPosition(0);
            topicListAdapter.setNewData(datalist);
        } else {
            topicListAdapter.addData(datalist);
        }

        // The account list has no adapter empty view, so the header's own empty layout is toggled
        // by the total row count after this update.
        if (topicListType.equals("3") && accountTopView != null) {
            final View account_top_mine_empty_list_layout = accountTopView.findViewById(R.id.empty_layout);
            //数据为空时显示空页面
            boolean isEmpty = topicListAdapter.getData().size() <= 0;
            if (isEmpty) {
                //显示空页面，若存在分割线，去除分割线，防止空白
                account_top_mine_empty_list_layout.setVisibility(View.VISIBLE);
                // When empty, only the first decoration is removed; the grid divider is not
                // restored when rows return.
                if (recyclerView.getItemDecorationCount() > 0 && recyclerView.getItemDecorationAt(0) != null) {
                    recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
                }
            } else {
                //隐藏空页面
                account_top_mine_empty_list_layout.setVisibility(View.GONE);
            }
        }

    }

    //region check if this is grid listtype
    public boolean isListGrid() {
        return mCurrentLayoutManagerType == 2;
    }
    //endregion

    public void setRecyclerViewLayoutManager(int type) {
        LinearLayoutManager layoutManager = null;

        if (recyclerView.getLayoutManager() != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        if (type == 1) {
            // List mode drops every decoration; the loop stops early if a null decoration is found
            // at index 0, which avoids looping forever.
            layoutManager = new LinearLayoutManager(getActivity());
            while (recyclerView.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration g_2 = recyclerView.getItemDecorationAt(0);
                if (g_2 != null) {
                    recyclerView.removeItemDecoration(g_2);
                } else {
                    break;
                }
            }

            recyclerView.getItemDecorationCount();
        } else if (type == 2) {
            // The grid has three columns; ordinary rows take one column each.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager = gridLayoutManager;

            final TopicListAdapter mAdapter = topicListAdapter;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Types are looked up with full adapter positions, which include headers, so
                    // the header rows here span the full width.
                    int itemViewType = mAdapter.getItemViewType(position);
                    int res = 1;
                    // 头部、底部、空视图等特殊视图类型占满整行
                    if (itemViewType == 819
                            || itemViewType == 273
                            || itemViewType == 1365
                            || itemViewType == 546) {
                        // These special rows take all 3 columns, while every other row takes 1,
                        // giving three items per row.
                        res = 3;
                    }

                    LogUtils.d(TAG, "getSpanSize," + "position=" + position + "," + "count" + " = " + res);
                    return res;
                }
            });

            // Existing decorations are cleared first so that a single divider decoration is added,
            // even if grid mode is chosen twice.
            while (recyclerView.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration g_2 = recyclerView.getItemDecorationAt(0);
                if (g_2 != null) {
                    recyclerView.removeItemDecoration(g_2);
                } else {
                    break;
                }
            }

            if (recyclerView.getItemDecorationCount() <= 0) {
                DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(getContext());
                dividerGridItemDecoration.setSpaceLength(1);
                recyclerView.addItemDecoration(dividerGridItemDecoration);
            }
        } else {
            // Any other type falls back to a list but keeps the existing decorations.
            layoutManager = new LinearLayoutManager(getActivity());
        }

        // Recorded before the adapter is told, so isListGrid already reports the new mode during
        // the rebind.
        mCurrentLayoutManagerType = type;

        //更改列表或者表格
        if (topicListAdapter != null) {
            // The adapter can switch its item layouts between grid and list; false for any type
            // other than 2.
            topicListAdapter.setIsTopicGridOrList(mCurrentLayoutManagerType == 2);
        }

        // The new layout manager starts at the top, since scroll positions do not carry over
        // between list and grid.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(0);
    }

    //从详情页返回后刷新数据
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled, which covers topic detail screens and the recording
        // screen.
        if (requestCode == 1) {
            final Intent theIntent = data;
            // -1 is Activity.RESULT_OK; cancelled results or results without data change nothing.
            if (resultCode == -1 && theIntent != null) {
                final TopicContent tContent = (TopicContent) theIntent.getSerializableExtra("KEY_TOPIC_ITEM");
                // A returned delete flag removes the row whose id matches, whatever row was
                // clicked, and a toast confirms it.
                if (theIntent.getBooleanExtra("delete", false) && tContent != null) {
                    deleteSingleItem(tContent);
                    showToast("已删除");
                } else {
                    // Otherwise the remembered row takes the returned content, which may be null
                    // if the extra was missing, and all rows are redrawn.
                    if (lastClickTopicItem != null) {
                        lastClickTopicItem.content = tContent;
                        topicListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
