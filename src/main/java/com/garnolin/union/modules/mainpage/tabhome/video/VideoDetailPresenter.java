/*
 * Sends the video detail screen's network requests (like or unlike, comment, delete a comment,
 * delete the video, follow or unfollow the author, fetch the detail, report) and pushes the
 * results back into the VideoDetailActivity it holds. Each method builds a base parameter map,
 * adds the stored user id and its own fields, signs the whole map into msign, and posts it as a
 * request body through the remote data repository with a CustomSubscriber. A response is treated
 * as success only when data.code equals "0"; other codes show data.msg as a toast. getTopicDetail
 * pages its comments with currentPage.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.CommentTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteCommentResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.JubaoTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class VideoDetailPresenter {

    public VideoDetailActivity mView;
    /**
     * The page number that getTopicDetail sends; it starts at 1.
     */
    public int currentPage = 1;

    public VideoDetailPresenter(VideoDetailActivity videoDetailActivity) {
        this.mView = videoDetailActivity;
    }

    /**
     * Likes the video (isLike true, type "1") or unlikes it (type "2") for the video's author,
     * tuid. On success the local item is changed and redrawn. On a failure code or an error the
     * item is redrawn unchanged.
     */
    public void approvalTopic(final View tempView, final VideoItem topicItem, final boolean isLike) {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        map.put("uid", uid);
        map.put("tid", topicItem.vid);
        map.put("type", isLike ? "1" : "2");
        map.put("tuid", topicItem.uinfo.uid);
        // msign is put last so the signature covers every other parameter; a field added after
        // this line would not be signed.
        map.put("msign", MD5Utils.doSign(map));
        // Records when the request started, so the result can be held back until a second has
        // passed.
        final long startTimer = System.currentTimeMillis();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().approvalTopic(mView.myActivity,
                new CustomSubscriber<ApprovalTopicResponseBean>() {
                    @Override
                    public void onCustomNext(ApprovalTopicResponseBean dataBean) {
                        String code = dataBean.data.code;
                        if (code.equals("0")) {
                            topicItem.approvalflag = isLike ? "1" : "0";
                            int approval = 0;
                            // An anum that does not parse counts as 0, so liking then gives "1"
                            // and unliking "-1"; a valid "5" gives "6" or "4".
                            try {
                                approval = Integer.parseInt(topicItem.anum);
                            } catch (Exception ex) {
                            }
                            topicItem.anum = isLike ? approval + 1 + "" : approval - 1 + "";
                            // keep the like state visible for at least one second before refreshing
                            if (System.currentTimeMillis() - startTimer >= 1000) {
                                mView.updateTopicItemInUI(topicItem, false);
                            } else {
                                // For example, a reply that comes after 300 ms posts the redraw
                                // about 700 ms later. The runnable checks that the activity is
                                // still alive, because it may have closed during the wait.
                                mView.recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView == null || mView.isDestroyed()) return;
                                        mView.updateTopicItemInUI(topicItem, false);
                                    }
                                }, 1000 - (System.currentTimeMillis() - startTimer));
                            }

                        } else {
                            mView.showToast(dataBean.data.msg);
                            mView.updateTopicItemInUI(topicItem, false);
                        }
                        // tag_2 on the tapped view is set back to false on success, on a failure
                        // code and on error alike.
                        tempView.setTag(R.id.tag_2,false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The base subscriber handles the error first; then the unchanged item is
                        // redrawn.
                        mView.updateTopicItemInUI(topicItem, false);
                        tempView.setTag(R.id.tag_2,false);
                    }

                    // Left empty, so nothing is stopped when this request ends.
                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Posts a comment on the video. With both optional arguments null it is a top-level comment.
     * With commentItemInfo it answers that comment (cuid, cid). With commentReplay as well it also
     * carries that reply's author and id (reuid, recid).
     */
    public void commentTopic(final VideoItem topicItem, String commentText, VideoItem.Comment commentItemInfo,
                             VideoItem.Comment.CommentReplay commentReplay) {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        map.put("uid", uid);
        map.put("tid", topicItem.vid);
        map.put("tuid", topicItem.uinfo.uid);
        map.put("text", commentText);
        if(commentItemInfo!=null){
            map.put("cuid", commentItemInfo.uid);
            map.put("cid", commentItemInfo.id);
        }
        if(commentReplay!=null){
            map.put("reuid", commentReplay.uid);
            map.put("recid", commentReplay.id);
        }
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().commenTopic(mView.myActivity,
                new CustomSubscriber<CommentTopicResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On error the current item is redrawn unchanged.
                        mView.updateTopicItemInUI(topicItem, false);
                    }

                    @Override
                    public void onCustomNext(CommentTopicResponseBean dataBean) {
                        String code = dataBean.data.code;
                        if (code.equals("0")) {
                            // On success the detail is fetched again with isShowAll false, so the
                            // new comment appears, and then the activity runs its success
                            // handling. The extra dialog appears only when the response carries a
                            // non-empty info.source, and that value is both put into the message
                            // and passed on.
                            getTopicDetail( topicItem.vid,false);
                            mView.onCommentSuccess();
                            if (dataBean.data.info != null) {
                                if (!TextUtils.isEmpty(dataBean.data.info.source)) {
                                    ShowWanDouReminderDialog.getInstance().showWandou(mView,
                                            String.format("评论成功，获得 %s 个腕豆", dataBean.data.info.source),dataBean.data.info.source);
                                }
                            }

                        } else {
                            mView.showToast(dataBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }



    /**
     * Deletes one comment, cid, from video tid. On success deleteSingleItem removes it from the
     * screen; errors are left to the base subscriber.
     */
    public void deleteComment(VideoItem topicItem, final VideoItem.Comment commentItemInfo) {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        map.put("uid", uid);
        map.put("tid", topicItem.vid);
        map.put("cid", commentItemInfo.id);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().deleteComment(mView.myActivity,
                new CustomSubscriber<DeleteCommentResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }

                    @Override
                    public void onCustomNext(DeleteCommentResponseBean dataBean) {
                        String code = dataBean.data.code;
                        if (code.equals("0")) {
                            mView.showToast("评论删除成功");

                            mView.deleteSingleItem(commentItemInfo);
                        } else {
                            mView.showToast(dataBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Deletes the whole video, sent as id rather than tid. On success the activity finishes with
     * RESULT_OK and an intent that carries the item and delete=true for the screen that started
     * it.
     */
    public void deleteTopic(final VideoItem topicItem) {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        map.put("uid", uid);
        map.put("id", topicItem.vid);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().deleteTopic(mView.myActivity,
                new CustomSubscriber<DeleteTopicResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }

                    @Override
                    public void onCustomNext(DeleteTopicResponseBean dataBean) {
                        String code = dataBean.data.code;
                        if (code.equals("0")) {
                            Intent intent = new Intent();
                            intent.putExtra("KEY_TOPIC_ITEM", topicItem);
                            intent.putExtra("delete", true);
                            mView.setResult(Activity.RESULT_OK, intent);
                            mView.finish();
                        } else {
                            mView.showToast(dataBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Follows (type "1") or unfollows (type "2") the video's author, whose uid is sent as id.
     */
    public void followPersonal(final Button btnFollow, final VideoItem topicItem, final boolean followOrUnFollow) {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        map.put("uid", uid);
        map.put("id", topicItem.uinfo.uid);
        map.put("type", followOrUnFollow ? "1" : "2");
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followPersonal(mView.myActivity,
                new CustomSubscriber<FollowResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onCustomNext(FollowResponseBean dataBean) {
                        String code = dataBean.data.code;
                        if (code.equals("0")) {
                            if (followOrUnFollow) {
                                mView.showToast("关注成功");
                            } else {
                                mView.showToast("已取关");
                            }
                            // Only a successful follow changes the button, setting its text and
                            // disabling it. A successful unfollow shows a toast and leaves
                            // btnFollow as it was.
                            if (followOrUnFollow) {
                                btnFollow.setText("已关注");
                                btnFollow.setEnabled(false);
                            }

                        } else {
                            mView.showToast(dataBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Fetches the video with one page of its comments, 20 per page at currentPage, and passes the
     * returned item and isShowAll to updateTopicItemInUI.
     */
    public void getTopicDetail(String vid,final boolean isShowAll) {
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        params.put("uid", uid);
        params.put("limit", "20");
        params.put("page", currentPage + "");
        params.put("vid", vid);

        params.put("msign", MD5Utils.doSign(params));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getVideoDetail(
                mView.myActivity, new CustomSubscriber<VideoDetailResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onCustomNext(VideoDetailResponseBean dataBean) {
                        String code = dataBean.data.code;
                        // A non-zero code is dropped without a toast, and errors go only to the
                        // base subscriber, so the screen keeps what it already shows.
                        if (code.equals("0")) {
                            VideoItem topicItem = dataBean.data.info;
                            mView.updateTopicItemInUI(topicItem,isShowAll);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Reports the video, sending content as text with a fixed type "1". The outcome is only shown
     * as a toast.
     */
    public void jubaoTopic(final VideoItem topicItem, String content) {
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        map.put("uid", uid);
        map.put("tid", topicItem.vid);
        map.put("text", content);
        map.put("type", "1");
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().jubaoTopic(mView.myActivity, new CustomSubscriber<JubaoTopicResponseBean>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onCustomNext(JubaoTopicResponseBean dataBean) {
                String code = dataBean.data.code;
                if (code.equals("0")) {
                    mView.showToast("举报成功");
                } else {
                    mView.showToast(dataBean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(map));

    }


}
