/*
 * Builds and sends the signed HTTP requests behind the topic detail screen: loading the topic,
 * following its author, reporting, commenting, deleting the topic or a comment, and liking. Each
 * method starts from the shared base parameter map, adds the current user's uid and its own keys,
 * signs the map last, and hands it to the remote repository with a subscriber bound to
 * mView.myActivity. Responses count as successful only when data.code equals "0"; otherwise the
 * server's msg is usually shown as a toast. Results flow back to the activity mostly through
 * updateTopicItemInUI, with a comment success triggering a full topic reload.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.CommentTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteCommentResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.JubaoTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.data.remote.beans.home.TopicDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class TopicDetailPresenter {

    public TopicDetailActivity mView;
    /**
     * Sent as the page number of the detail request; getTopicDetail reads it but does not change
     * it.
     */
    public int currentPage = 1;

    public TopicDetailPresenter(TopicDetailActivity mView) {
        this.mView = mView;
    }


    /**
     * Requests up to 20 comments of the given page and, on success, wraps data.info in a new
     * TopicItem of type "1" so the activity can render it; a failure code is silently ignored
     * here.
     */
    public void getTopicDetail(String tid) {
        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        // Every request starts from this base map; msign is added only after all other keys, so
        // the map doSign receives already holds them.
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("limit", "20");
        // Prefixing with "" turns the int page into its string form, for example 1 becomes "1".
        map.put("page", "" + currentPage);
        map.put("tid", tid);
        map.put("msign", MD5Utils.doSign(map));

        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .getTopicDetail(
                        mView.myActivity,
                        new CustomSubscriber<TopicDetailResponseBean>() {
                            @Override
                            public void onCustomNext(TopicDetailResponseBean responseBean) {
                                // Only code "0" updates the UI; any other code leaves the current
                                // topic display as it is.
                                if (responseBean.data.code.equals("0")) {

                                    TopicItem topicItem = new TopicItem();
                                    topicItem.type = "1";
                                    topicItem.content = responseBean.data.info;

                                    mView.updateTopicItemInUI(topicItem);

                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * followOrUnFollow true sends type "1" and false sends type "2"; the target id is the topic
     * author's uid.
     */
    public void followPersonal(final Button btnFollow, final TopicItem item, final boolean followOrUnFollow) {
        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("id", item.content.uinfo.uid);
        map.put("type", followOrUnFollow?"1":"2");
        map.put("msign", MD5Utils.doSign(map));

        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .followPersonal(
                        mView.myActivity,
                        new CustomSubscriber<FollowResponseBean>() {
                            @Override
                            public void onCustomNext(FollowResponseBean responseBean) {
                                if (responseBean.data.code.equals("0")) {
                                    if( followOrUnFollow) {
                                        mView.showToast("关注成功");
                                    } else {
                                        mView.showToast("已取关");
                                    }
                                    // Only a successful follow changes the button, to a disabled
                                    // "already following" state; an unfollow leaves the button as
                                    // it was.
                                    if( followOrUnFollow) {
                                        btnFollow.setText("已关注");
                                        btnFollow.setEnabled(false);
                                    }

                                } else {
                                    mView.showToast(responseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Reports the topic with a free-text reason; type is fixed to "1" for topic reports.
     */
    public void jubaoTopic(final TopicItem topicItem, String reason) {
        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("tid", topicItem.content.id);
        map.put("text", reason);
        map.put("type", "1");
        map.put("msign", MD5Utils.doSign(map));

        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .jubaoTopic(
                        mView.myActivity,
                        new CustomSubscriber<JubaoTopicResponseBean>() {
                            @Override
                            public void onCustomNext(JubaoTopicResponseBean responseBean) {
                                if (responseBean.data.code.equals("0")) {
                                    mView.showToast("举报成功");
                                } else {
                                    mView.showToast(responseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Posts a comment on the topic; comment and replay select the target. With both null it is a
     * top-level comment, with only comment it answers that comment, and with both it answers a
     * reply inside that comment.
     */
    public void commentTopic(final TopicItem topicItem, String text, final TopicContent.Comment comment, final TopicContent.Comment.CommentReplay replay) {
        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("tid", topicItem.content.id);
        map.put("tuid", topicItem.content.uinfo.uid);
        map.put("text", text);
        // cuid and cid identify the parent comment and are sent only when one is given.
        if (comment != null) {
            map.put("cuid", comment.uid);
            map.put("cid", comment.id);
        }
        // reuid and recid come from the reply's own uid and id, so the server knows which reply is
        // being answered.
        if (replay != null) {
            map.put("reuid", replay.uid);
            map.put("recid", replay.id);
        }
        map.put("msign", MD5Utils.doSign(map));

        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .commenTopic(
                        mView.myActivity,
                        new CustomSubscriber<CommentTopicResponseBean>() {
                            // On failure the unchanged topicItem is rendered again.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.updateTopicItemInUI(topicItem);
                            }

                            @Override
                            public void onCustomNext(CommentTopicResponseBean responseBean) {
                                if (responseBean.data.code.equals("0")) {
                                    // A successful comment reloads the whole topic rather than
                                    // inserting locally, so the new comment appears once that
                                    // request returns.
                                    getTopicDetail(topicItem.content.id);
                                    mView.onCommentSuccess();
                                    GettingWanDouItem info = responseBean.data.info;
                                    // The reward dialog is shown only when info exists and its
                                    // source string is non-empty; that string fills the message
                                    // and is passed to the dialog as well.
                                    if (info != null && !TextUtils.isEmpty(info.source)) {
                                        ShowWanDouReminderDialog.getInstance().showWandou(mView, String.format("评论成功，获得 %s 个腕豆", responseBean.data.info.source), responseBean.data.info.source);
                                    }
                                } else {
                                    mView.showToast(responseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                            }
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Deletes the whole topic identified by content.id.
     */
    public void deleteTopic(final TopicItem topicItem) {
        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("id", topicItem.content.id);
        map.put("msign", MD5Utils.doSign(map));

        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .deleteTopic(
                        mView.myActivity,
                        new CustomSubscriber<DeleteTopicResponseBean>() {
                            @Override
                            public void onCustomNext(DeleteTopicResponseBean responseBean) {
                                // On success the screen finishes with RESULT_OK and an intent
                                // holding the deleted topic content plus delete=true, so the
                                // caller can drop it from its own list.
                                if (responseBean.data.code.equals("0")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("KEY_TOPIC_ITEM", topicItem.content);
                                    intent.putExtra("delete", true);
                                    mView.setResult(Activity.RESULT_OK, intent);
                                    mView.finish();
                                } else {
                                    mView.showToast(responseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Takes TopicContent directly rather than a TopicItem, sending the topic id and the comment id
     * to remove.
     */
    public void deleteComment(final TopicContent topicItem, final TopicContent.Comment comment) {
        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("tid", topicItem.id);
        map.put("cid", comment.id);
        map.put("msign", MD5Utils.doSign(map));

        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .deleteComment(mView.myActivity,
                        new CustomSubscriber<DeleteCommentResponseBean>() {
                                @Override
                                public void onCustomNext(DeleteCommentResponseBean responseBean) {
                                    if (responseBean.data.code.equals("0")) {
                                        mView.showToast("评论删除成功");
                                        // Only a confirmed deletion removes the comment from the
                                        // activity's list; on failure the row stays.
                                        mView.deleteSingleItem(comment);
                                    } else {
                                        mView.showToast(responseBean.data.msg);
                                    }
                                }
                                @Override
                                public void stopPullRefreshHandler() {
                                }
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Likes (isLike true, type "1") or unlikes (type "2") the topic and updates the local like
     * flag and count without reloading.
     */
    public void approvalTopic(final View likeView, final TopicItem topicItem, final boolean isLike) {

        String userId = DataRepository
                .getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", userId);
        map.put("tid", topicItem.content.id);
        map.put("type", isLike ? "1" : "2");
        map.put("tuid", topicItem.content.uinfo.uid);
        map.put("msign", MD5Utils.doSign(map));

        // Recorded before sending so the response handler can measure how long the request took.
        final long startTimer = System.currentTimeMillis();
        DataRepository
                .getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .approvalTopic(
                        mView.myActivity,
                        new CustomSubscriber<ApprovalTopicResponseBean>() {
                            @Override
                            public void onCustomNext(ApprovalTopicResponseBean responseBean) {
                                if (responseBean.data.code.equals("0")) {
                                    // approvalflag becomes "1" for liked and "0" for not liked,
                                    // only after the server confirms.
                                    topicItem.content.approvalflag = isLike ? "1" : "0";
                                    int anum = 0;
                                    // If anum is missing or not a number, parsing fails and the
                                    // count is treated as 0.
                                    try {
                                        anum = Integer.parseInt(topicItem.content.anum);
                                    } catch (Exception e) {
                                    }
                                    // For example "5" becomes "6" on like and "4" on unlike; an
                                    // unparsable count gives "1" or "-1".
                                    topicItem.content.anum = isLike ? (anum + 1) + "" : (anum - 1) + "";

                                    // Keep the like state visible for at least one second before refreshing
                                    if ((System.currentTimeMillis() - startTimer) >= 1000) {
                                        mView.updateTopicItemInUI(topicItem);
                                    } else {
                                        // The wait is the rest of the second: a response after 300
                                        // ms is rendered about 700 ms later on the recycler view's
                                        // message queue.
                                        mView.recyclerView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The delayed refresh is skipped if the activity was
                                                // destroyed while it waited.
                                                if (mView != null && !mView.isDestroyed()) {
                                                    mView.updateTopicItemInUI(topicItem);
                                                }
                                            }
                                        }, 1000 - (System.currentTimeMillis() - startTimer));
                                    }


                                } else {
                                    // On a failure code the unchanged topicItem is rendered again,
                                    // so the view shows the stored state.
                                    mView.showToast(responseBean.data.msg);
                                    mView.updateTopicItemInUI(topicItem);
                                }
                                // Reset to false after every server response, whether or not it
                                // succeeded.
                                likeView.setTag(R.id.tag_2, false);
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parse errors render the unchanged item again and
                                // clear the same tag as a normal response does.
                                super.onError(e);
                                mView.updateTopicItemInUI(topicItem);
                                likeView.setTag(R.id.tag_2, false);
                            }
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));

    }
}
