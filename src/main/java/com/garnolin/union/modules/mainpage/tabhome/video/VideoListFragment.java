/*
 * Shows a vertically scrolling, paged list of video items with pull-to-refresh and load-more.
 * Fetching is handed to a VideoListPresenter, which is created in onViewCreated and reports back
 * through updateVideoList, updateSingleList, stopLoading and refreshList. The public
 * videoListInterface receives row actions from the adapter: follow, comment, like, delete, report,
 * and opening an account or a detail screen. It turns each one into a confirmation dialog, a
 * presenter call or an activity launch. The first page is requested just before initViews builds
 * the adapter and the refresh listeners, so both must exist by the time the presenter's callback
 * arrives.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.CommentDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.JuBaoDialog;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import video.player.support.VideoPlayerManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class VideoListFragment extends BaseFragment {

    /**
     * Created in onViewCreated; the refresh and load-more listeners and the videoListInterface
     * callbacks all call through it.
     */
    public VideoListPresenter mPresenter;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    /**
     * Built in initViews; the presenter's callbacks change the visible list through this adapter.
     */
    public VideoListAdapter videoListAdapter;
    /**
     * Passed to every getDataList call, so it must be set through setContent before onViewCreated
     * for the first request to carry it.
     */
    public String content = "";
    public View fragmentView;
    /**
     * Holds the value the adapter last passed to setShowShareReminder.
     */
    public String showShareReminderId = "";

    public VideoListFragment() {
    }

    /**
     * Rebinds every row; the presenter calls this after like and comment results, because those
     * change VideoItem objects that the adapter already holds.
     */
    public void refreshList() {
        videoListAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_videolist_layout, null);
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter keeps this fragment as its view; isForce true resets its page counter to 1
        // before the first request.
        mPresenter = new VideoListPresenter(this);
        mPresenter.getDataList(true, content);
        initViews();
    }

    public void setContent(String content) {
        this.content = content;
    }

    private void initViews() {
        // Ties the header's last-update time to this fragment.
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull-down only starts a refresh when the library's default check finds the
                // content scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reloads from page 1, and the result replaces the adapter data
                // instead of being appended.
                mPresenter.getDataList(true, content);
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the next page; the presenter increments its page counter and
                // the result is appended.
                mPresenter.getDataList(false, content);
            }
        });

        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        videoListAdapter = new VideoListAdapter(myActivity);
        videoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap takes the same path as the adapter's own detail callback.
                VideoItem topicContent = (VideoItem) adapter.getItem(position);
                videoListInterface.enterIntoTopicDetail(topicContent);
            }
        });
        // The adapter forwards the row's button actions to videoListInterface.
        videoListAdapter.setTopicListInterface(videoListInterface);
        ptr_header_footer.setAdapter(recyclerView, videoListAdapter);
        recyclerView.setAdapter(videoListAdapter);
        // The empty layout shows whenever the adapter holds no items, for example before the first
        // page arrives or after a refresh returns an empty list.
        videoListAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);

        if (recyclerView != null) {
            recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder holder) {
                    // The cast relies on every holder coming from VideoListAdapter, a
                    // BaseQuickAdapter whose holders are BaseViewHolder.
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    VideoPlayLayout videoLayout = baseViewHolder.getView(R.id.video_layout);
                    if (videoLayout != null) {
                        NiceVideoPlayer videoPlayer = videoLayout.findViewById(R.id.nice_video_player);
                        if (videoPlayer.getVisibility() == View.VISIBLE) {
                            if (videoPlayer == VideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                                LogUtils.d(TAG, "onViewRecycled");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * isForce true (first load or pull-down) scrolls to the top and replaces all data; false
     * appends one more page at the end, e.g. 20 items plus a 20-item page gives 40.
     */
    public void updateVideoList(List<VideoItem> items, boolean isForce) {
        if (isForce) {
            recyclerView.scrollToPosition(0);
            videoListAdapter.setNewData(items);
        } else {
            videoListAdapter.addData(items);
        }
    }

    /**
     * Puts the freshly fetched item at itemPosIndex and rebinds only that row; the index must be a
     * valid position in the adapter's data.
     */
    public void updateSingleList(VideoItem topicContents, int itemPosIndex) {
        VideoItem rawItemBean = new VideoItem();
        rawItemBean = topicContents;
        videoListAdapter.setData(itemPosIndex, rawItemBean);
        videoListAdapter.notifyItemChanged(itemPosIndex);
    }

    /**
     * 停止下拉刷新
     */
    public void stopLoading(boolean hasMore) {
        // Ends both the pull-down header and the load-more footer; hasMore is passed on to the
        // footer.
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
        if (getParentFragment() != null) {
            boolean isTabHome = getParentFragment() instanceof TabHomeFragment;
        }
    }

    /**
     * 列表项操作的回调
     */
    public VideoListAdapter.VideoListInterface videoListInterface = new VideoListAdapter.VideoListInterface() {

        @Override
        public void followlClickListener(Button btnFollow, VideoItem topicContent) {
            // The user's name goes into the dialog's content string wrapped in an HTML font tag.
            String userName = "<font color='#24A2BF'>" + topicContent.name + "</font>";
            String contentString = "关注 " + userName + "?";
            ImageContentConfirmDialog.Builder builder = new ImageContentConfirmDialog.Builder(getActivity())
                    .setTitleString(null)
                    .setIconRes(topicContent.face)
                    .setContentString(contentString)
                    .setCallBack("取消", "立即关注", new ImageContentConfirmDialog.BtnCallBackInterface() {
                        @Override
                        public void submitCallBack() {
                            // Only the confirm button follows; true means follow, and on success
                            // the presenter disables btnFollow.
                            mPresenter.followPersonal(btnFollow, topicContent, true);
                        }

                        @Override
                        public void cancelCallBack() {

                        }
                    });
            ImageContentConfirmDialog dialog = builder.build();
            dialog.show();

        }

        @Override
        public void commentClickListener(VideoItem topicContent, VideoItem.Comment topicComment, int commentDeletePosition) {
            // Brings the row at the given position into view before the comment dialog opens.
            recyclerView.scrollToPosition(commentDeletePosition);
            CommentDialog.Builder builder = new CommentDialog.Builder(myActivity)
                    .setCallBack(new CommentDialog.CommentCallBackInterface() {
                        @Override
                        public void commentCallBack(String content) {
                            // The position is looked up again at send time, because a refresh or a
                            // new page may have changed the list while the dialog was open;
                            // matching by vid comes first, and indexOf on the same object is the
                            // fallback.
                            int deletePosition = getTopicItemPositionByTopicContent(topicContent);
                            if (deletePosition == -1) {
                                deletePosition = videoListAdapter.getData().indexOf(topicContent);
                            }
                            // The final null means the comment is either top-level or a reply to
                            // topicComment, never a reply to a reply.
                            mPresenter.commentTopic(topicContent, deletePosition, content, topicComment, null);
                        }
                    });
            CommentDialog dialog = builder.build();
            dialog.show();
        }

        @Override
        public void showAllcommentsClickListener(VideoItem topicContent) {
            enterIntoTopicDetail(topicContent);
        }

        @Override
        public void approvelClickListener(View likeView, boolean like, VideoItem topicContent) {
            // The presenter changes topicContent's like flag, count and liker list in place, then
            // clears likeView's tag_2 when the request ends.
            mPresenter.approvalTopic(likeView, topicContent, like);
        }

        @Override
        public void optionsMorelDeleteClickListener(VideoItem videoItem) {
            OKCancelAlertDialog dialog = new OKCancelAlertDialog(myActivity, "删除动态", "确定要删除这条动态吗？", "删除", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                @Override
                public void doNeutralButtonClick() {

                }

                @Override
                public void doPositiveButtonClick() {
                }

            });
            dialog.show();

        }

        @Override
        public void optionsMorelJuBaoClickListener(VideoItem videoItem) {
            JuBaoDialog.Builder jubaoDialog = new JuBaoDialog.Builder(myActivity)
                    .setCallBack(new JuBaoDialog.JuBaoCallBackInterface() {
                        @Override
                        public void juBaoCallBack(int juBaoType, String juBaoContent) {
                        }
                    });
            jubaoDialog.build().show();
        }

        @Override
        public void enterIntoAccount(VideoItem topicContent) {
            Intent intent = new Intent(myActivity, OtherAccountActivity.class);
            // Both overloads open the same account screen, with the user id under
            // KEY_ACCOUNT_USER_INFO and request code 2.
            intent.putExtra("KEY_ACCOUNT_USER_INFO", topicContent.uid);
            startActivityForResult(intent, 2);
        }

        @Override
        public void enterIntoAccount(String userId) {
            Intent intent = new Intent(myActivity, OtherAccountActivity.class);
            intent.putExtra("KEY_ACCOUNT_USER_INFO", userId);
            startActivityForResult(intent, 2);
        }

        @Override
        public void setShowShareReminder(String showShareReminder) {
            showShareReminderId = showShareReminder;
        }

        @Override
        public void enterIntoTopicDetail(VideoItem topicContent) {
            Intent intent = new Intent(myActivity, VideoDetailActivity.class);
            // Putting the whole VideoItem into the extras requires it to be Serializable or
            // Parcelable.
            intent.putExtra("KEY_VIDEO_INFO", topicContent);
            startActivityForResult(intent, 35);
        }

        // Returns the index of the first non-null item whose vid equals topicContent.vid, or -1 if
        // there is none; with data [A(vid 5), null, B(vid 7)] and vid 7 it returns indexOf(B),
        // which is 2.
        private int getTopicItemPositionByTopicContent(VideoItem topicContent) {
            int deletePosition = -1;
            List<VideoItem> data = videoListAdapter.getData();
            for (VideoItem video : data) {
                if (video != null) {
                    if (video.vid.equals(topicContent.vid)) {
                        if (deletePosition == -1) {
                            deletePosition = videoListAdapter.getData().indexOf(video);
                        }
                        LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);
                        if (deletePosition != -1) {
                            break;
                        }
                    }
                }
            }
            return deletePosition;
        }
    };
}
