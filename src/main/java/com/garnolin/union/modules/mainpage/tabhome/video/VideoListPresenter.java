/*
 * Sends the video list's network requests (list pages, single-video detail, like, comment, follow)
 * and writes the results back into the VideoListFragment given to the constructor. Each request
 * builds the base parameter map, adds the stored user id and its own fields, and signs the map
 * with MD5Utils.doSign. It stores that signature under msign and posts the map as a request body.
 * A response counts as success only when data.code equals "0"; otherwise data.msg is usually shown
 * as a toast. currentPage is paging state shared by refresh and load-more, and mApproval is one
 * reusable like entry for the current user.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.CommentTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.data.remote.beans.home.VideolistResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListPresenter {
    public static final String TAG = "VideoListPresenter";
    public VideoListFragment mView;
    /**
     * One instance is reused for every like; its face, nick and uid are overwritten from the
     * stored account each time, so every item it was added to shares this same object.
     */
    public VideoItem.Approval mApproval = new VideoItem.Approval();

    public VideoListPresenter(VideoListFragment videoListFragment) {
        this.mView = videoListFragment;
    }

    /**
     * The page last requested: 1 after a refresh, one higher per load-more, and lowered again when
     * a load-more fails, so the next attempt asks for the same page.
     */
    public int currentPage = 1;

    /***
     * @param isForce true是下拉刷新， false是加载更多刷新
     */
    public void getDataList(final boolean isForce, String content) {
        LogUtils.d(TAG, "getDataList");
        // Example: after pages 1 and 2, a load-more requests page 3; if that fails, currentPage
        // goes back to 2.
        if (isForce) {
            currentPage = 1;
        } else {
            ++currentPage;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("limit", "20");
        map.put("page", "" + currentPage);
        // The signature covers every parameter added so far; msign itself is added after signing.
        String sign = MD5Utils.doSign(map);
        map.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getVideolistnew(mView.myActivity,
                new CustomSubscriber<VideolistResponseBean>() {
                    @Override
                    public void onCustomNext(VideolistResponseBean videoListResponseBean) {
                        // Both spinners are ended first; a short page then calls stopLoading again
                        // with false.
                        mView.stopLoading(true);
                        if (videoListResponseBean.data.code.equals("0")) {
                            mView.updateVideoList(videoListResponseBean.data.list, isForce);
                            // The request limit is 20, so fewer items marks the last page: 12
                            // items calls stopLoading(false). Exactly 20 leaves load-more on, and
                            // the next page may come back empty.
                            if (videoListResponseBean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {
                            // Only load-more rolls the page back; a refresh resets to page 1 on
                            // every call anyway.
                            if (!isForce) {
                                --currentPage;
                            }
                            mView.showToast(videoListResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isForce) {
                            --currentPage;
                        }
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        // Also ends both spinners when the subscriber calls this hook.
                        mView.stopLoading(true);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map)
        );
    }

    /**
     * 获取单条话题详情
     */
    public void getTopicDetail(String topicId, int itemPosInAdapterIndex) {
        // Fetches one video by vid and, on success, replaces the row at itemPosInAdapterIndex. The
        // index is used as given, so it must still point at that video when the response arrives;
        // a failure leaves the row unchanged.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("limit", "20");
        map.put("page", "1");
        map.put("vid", topicId);
        String sign = MD5Utils.doSign(map);
        map.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getVideoDetail(mView.myActivity,
                new CustomSubscriber<VideoDetailResponseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(VideoDetailResponseBean topicDetailInfoResponseBean) {
                        if (topicDetailInfoResponseBean.data.code.equals("0")) {
                            mView.updateSingleList(topicDetailInfoResponseBean.data.info, itemPosInAdapterIndex);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map)
        );
    }

    public void approvalTopic(View approvelView, VideoItem topicContent, boolean isApprove) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("tid", topicContent.vid);
        // Type 1 asks for a like and 2 for removing it.
        map.put("type", isApprove ? "1" : "2");
        map.put("tuid", topicContent.uid);
        String mSign = MD5Utils.doSign(map);
        map.put("msign", mSign);

        // Start time used to keep at least one second between the tap and the list refresh.
        final long startTimer = System.currentTimeMillis();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().approvalTopic(mView.myActivity,
                new CustomSubscriber<ApprovalTopicResponseBean>() {
                    @Override
                    public void onCustomNext(ApprovalTopicResponseBean approvalTopicResponseBean) {
                        if (approvalTopicResponseBean.data.code.equals("0")) {
                            // Locally the flag becomes "1" or "0", while the request used "1" or
                            // "2".
                            topicContent.approvalflag = isApprove ? "1" : "0";
                            int currentCount = 0;
                            // An anum that does not parse counts as 0; for example "5" becomes "6"
                            // on a like and "4" on an unlike.
                            try {
                                currentCount = Integer.parseInt(topicContent.anum);
                            } catch (Exception e) {
                            }
                            topicContent.anum = (isApprove ? ++currentCount : --currentCount) + "";
                            addOrRemoveMyApproval(isApprove, topicContent);
                            long diff = System.currentTimeMillis() - startTimer;
                            // Example: a response after 300 ms posts the refresh with a 700 ms
                            // delay; a response after 1200 ms refreshes at once.
                            if (diff >= 1000) {
                                mView.refreshList();
                            } else {
                                // 至少间隔 1 秒后再刷新列表
                                mView.recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed refresh is skipped if the activity is gone
                                        // or destroyed by the time it runs.
                                        if (mView.getActivity() != null && !mView.getActivity().isDestroyed()) {
                                            mView.refreshList();
                                        }
                                    }
                                }, 1000 - (System.currentTimeMillis() - startTimer));
                            }
                        } else {
                            mView.showToast(approvalTopicResponseBean.data.msg);
                            mView.refreshList();
                        }
                        // The like view's tag_2 is reset to false whether the request ends through
                        // onCustomNext or onError.
                        approvelView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Nothing was changed locally on error, so the refresh redraws the rows
                        // from the unchanged data.
                        mView.refreshList();
                        approvelView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Adds or removes the current user's entry in topicContent.approval, matched through
     * VideoListAdapter.checkContansMyApproval. A like adds nothing if a match already exists, and
     * an unlike removes only that match. Without stored account info nothing changes.
     */
    public void addOrRemoveMyApproval(boolean isApprove, VideoItem topicContent) {
        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
        if (accountInfo == null) {
            return;
        }
        mApproval.face = accountInfo.face;
        mApproval.nick = accountInfo.nick;
        mApproval.uid = accountInfo.uid;

        // Created when absent, so a first like works on items that arrived without a liker list.
        if (topicContent.approval == null) {
            topicContent.approval = new ArrayList<>();
        }
        VideoItem.Approval contains = VideoListAdapter.checkContansMyApproval(topicContent.approval, mApproval);
        if (isApprove) {
            if (contains == null) {
                topicContent.approval.add(mApproval);
            }
        } else {
            if (contains != null) {
                topicContent.approval.remove(contains);
            }
        }
    }

    public void commentTopic(VideoItem topicContent, int deletePosition, String commentContent, VideoItem.Comment topicComment, VideoItem.Comment.CommentReplay commentReplay) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("tid", topicContent.vid);
        map.put("tuid", topicContent.uid);
        map.put("text", commentContent);
        // topicComment makes this a reply to that comment (cuid and cid); commentReplay adds reuid
        // and recid; with both null it is a top-level comment.
        if (topicComment != null) {
            map.put("cuid", topicComment.uid);
            map.put("cid", topicComment.id);
        }
        if (commentReplay != null) {
            map.put("reuid", commentReplay.uid);
            map.put("recid", commentReplay.id);
        }
        String mSign = MD5Utils.doSign(map);
        map.put("msign", mSign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().commenTopic(mView.myActivity,
                new CustomSubscriber<CommentTopicResponseBean>() {
                    @Override
                    public void onCustomNext(CommentTopicResponseBean commentTopicResponseBean) {
                        if (commentTopicResponseBean.data.code.equals("0")) {
                            GettingWanDouItem wanDou = commentTopicResponseBean.data.info;
                            // The reward dialog only appears when info carries a non-empty source,
                            // which fills the %s in the message and is passed along to the dialog.
                            if (wanDou != null && !TextUtils.isEmpty(wanDou.source)) {
                                ShowWanDouReminderDialog.getInstance().showWandou(mView.myActivity, String.format("评论成功，获得 %s 个腕豆", commentTopicResponseBean.data.info.source), commentTopicResponseBean.data.info.source);
                            }
                        } else {
                            mView.showToast(commentTopicResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the list is redrawn; no local data was changed for the comment.
                        mView.refreshList();
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * @param isFollow true 为关注，false 为取关
     */
    public void followPersonal(Button btnFollow, VideoItem topicContent, boolean isFollow) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        // The follow target comes from topicContent.uinfo.uid, so uinfo must be non-null.
        map.put("id", topicContent.uinfo.uid);
        map.put("type", isFollow ? "1" : "2");
        String mSign = MD5Utils.doSign(map);
        map.put("msign", mSign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followPersonal(mView.myActivity,
                new CustomSubscriber<FollowResponseBean>() {
                    @Override
                    public void onCustomNext(FollowResponseBean followResponseBean) {
                        if (followResponseBean.data.code.equals("0")) {
                            if (isFollow) {
                                mView.showToast("关注成功");
                            } else {
                                mView.showToast("已取关");
                            }
                            // Only a successful follow disables the button; an unfollow leaves it
                            // as it is.
                            if (isFollow) {
                                btnFollow.setEnabled(false);
                            }
                        } else {
                            mView.showToast(followResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map)
        );
    }
}
