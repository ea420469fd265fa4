/*
 * Sends the topic list screen's network requests and pushes results back into the
 * TopicListFragment held in mView. Each method builds a map from
 * GarnoLinUtils.createBaseHashMapForHttp, adds the uid and call-specific keys, signs it with
 * MD5Utils.doSign as the last entry, and passes it to the HTTP repository with a CustomSubscriber
 * whose callbacks update the fragment. Paged loads share currentPage: a fresh load resets it to 1,
 * a load-more advances it before sending, and a failed load-more moves it back. Like, comment,
 * delete, follow and report calls act on one TopicContent and patch, refresh or toast in the view.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyApprovalListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyTopicListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.CommentTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommendNewResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.JubaoTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TagListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.data.remote.beans.home.TopicDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;
import com.garnolin.union.modules.data.remote.beans.home.TopiclistResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListPresenter {

    public static final String TAG = "TopicListPresenter";
    public TopicListFragment mView;

    /**
     * One-based number of the last requested page, shared by all four paged loaders below.
     */
    public int currentPage = 1;

    /**
     * One reusable entry for the signed-in user; addOrRemoveMyApproval overwrites its face, nick
     * and uid from the stored account info on each call before adding it to a topic.
     */
    public TopicContent.Approval mApproval = new TopicContent.Approval();

    public TopicListPresenter(TopicListFragment fragment) {
        mView = fragment;
    }

    /**
     * Mirrors a like or unlike locally in topicContent.approval so the list reflects it without
     * reloading. Does nothing when no account info is stored. The entry is added only when the
     * lookup returns null and removed only when it returns one, so repeating the same flag leaves
     * the list unchanged.
     */
    public void addOrRemoveMyApproval(boolean add, TopicContent topicContent) {
        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo info = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
        if (info == null) {
            return;
        }
        mApproval.face = info.face;
        mApproval.nick = info.nick;
        mApproval.uid = info.uid;
        // Created on first use so the lookup and add below never see a null list.
        if (topicContent.approval == null) {
            topicContent.approval = new ArrayList<>();
        }

        TopicContent.Approval approvalSelf = TopicListAdapter.checkContansMyApproval(topicContent.approval, mApproval);
        if (add) {
            if (approvalSelf == null) {
                topicContent.approval.add(mApproval);
            }
        } else {
            if (approvalSelf != null) {
                topicContent.approval.remove(approvalSelf);
            }
        }
    }

    /**
     * Likes (type 1) or unlikes (type 2) a topic, then updates approvalflag, the anum counter and
     * the approval list of topicContent in place before refreshing the list. likeView's tag_2 is
     * set back to false when the request ends, whether by success, a non-zero code or an error.
     */
    public void approvalTopic(final View likeView, final TopicContent topicContent, final boolean isLike) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("tid", topicContent.id);
        params.put("type", isLike ? "1" : "2");
        params.put("tuid", topicContent.uinfo.uid);
        // msign is put last because doSign works on the map as it stands at this call; any key
        // added afterwards would not be part of the signature.
        params.put("msign", MD5Utils.doSign(params));
        // Request start time, compared in onCustomNext to choose between refreshing immediately
        // and delaying.
        final long startTimer = System.currentTimeMillis();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().approvalTopic(mView.myActivity, new CustomSubscriber<ApprovalTopicResponseBean>() {
            @Override
            public void onCustomNext(ApprovalTopicResponseBean response) {
                // Only code "0" counts as success; any other code shows response.data.msg.
                if (response.data.code.equals("0")) {
                    topicContent.approvalflag = isLike ? "1" : "0";
                    // anum is a string; an unparsable value counts as 0, so "5" becomes "6" on
                    // like or "4" on unlike, while a non-number becomes "1" or "-1".
                    int value = 0;
                    try {
                        value = Integer.parseInt(topicContent.anum);
                    } catch (Exception e) {
                    }
                    topicContent.anum = (isLike ? value + 1 : value - 1) + "";

                    addOrRemoveMyApproval(isLike, topicContent);
                    // refresh no sooner than one second after the request was started
                    if (System.currentTimeMillis() - startTimer >= 1000) {
                        mView.refreshList();
                    } else {
                        // Posting on the RecyclerView waits out the rest of the second, e.g. a
                        // reply after 300 ms is refreshed 700 ms later; the activity check skips
                        // the refresh if the fragment has lost its activity or the activity was
                        // destroyed meanwhile.
                        mView.recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.getActivity() != null && !mView.getActivity().isDestroyed()) {
                                    mView.refreshList();
                                }
                            }
                        }, 1000 - (System.currentTimeMillis() - startTimer));
                    }
                } else {
                    // On a non-zero code the topic data is left unchanged and the list is still
                    // redrawn from it.
                    mView.showToast(response.data.msg);
                    mView.refreshList();
                }
                likeView.setTag(R.id.tag_2, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.refreshList();
                likeView.setTag(R.id.tag_2, false);
            }

            // Left empty so this single-topic request does nothing in this hook, unlike the paged
            // loaders, which stop loading here.
            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Posts a comment. cuid and cid are sent only when commentContent is given and reuid and recid
     * only when reply is given, so one method covers a top-level comment, a reply to a comment and
     * a reply to a reply. On success the topic is fetched again through getTopicDetail and only
     * the row at position is replaced.
     */
    public void commentTopic(final TopicContent topicContent, final int position, String content, TopicContent.Comment commentContent, TopicContent.Comment.CommentReplay reply) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("tid", topicContent.id);
        params.put("tuid", topicContent.uinfo.uid);
        params.put("text", content);
        if (commentContent != null) {
            params.put("cuid", commentContent.uid);
            params.put("cid", commentContent.id);
        }
        if (reply != null) {
            params.put("reuid", reply.uid);
            params.put("recid", reply.id);
        }
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().commenTopic(mView.myActivity, new CustomSubscriber<CommentTopicResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.refreshList();
            }

            @Override
            public void onCustomNext(CommentTopicResponseBean response) {
                if (response.data.code.equals("0")) {
                    getTopicDetail(topicContent.id, position);
                    GettingWanDouItem item = response.data.info;
                    // The reward prompt appears only when the response carries an info object with
                    // a non-empty source, which is formatted into the message and also passed as
                    // the amount.
                    if (item != null && !TextUtils.isEmpty(item.source)) {
                        ShowWanDouReminderDialog.getInstance().showWandou(mView.myActivity,
                                String.format("评论成功，获得 %s 个腕豆", response.data.info.source), response.data.info.source);
                    }
                } else {
                    mView.showToast(response.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Deletes a topic; on success the view removes that same TopicContent from its list, on
     * failure only the server message is shown and the list stays as it was.
     */
    public void deleteTopic(final TopicContent topicContent) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("id", topicContent.id);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().deleteTopic(mView.myActivity, new CustomSubscriber<DeleteTopicResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(DeleteTopicResponseBean response) {
                if (response.data.code.equals("0")) {
                    mView.showToast("已删除");
                    mView.deleteSingleItem(topicContent);
                } else {
                    mView.showToast(response.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Follows (type 1) or unfollows (type 2) the topic's author, identified by uinfo.uid rather
     * than the topic id.
     */
    public void followPersonal(final Button btnFollow, TopicContent topicContent, final boolean followOrUnFollow) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("id", topicContent.uinfo.uid);
        params.put("type", followOrUnFollow ? "1" : "2");
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followPersonal(mView.myActivity, new CustomSubscriber<FollowResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(FollowResponseBean response) {
                if (response.data.code.equals("0")) {
                    if (followOrUnFollow) {
                        mView.showToast("关注成功");
                    } else {
                        mView.showToast("已取关");
                    }
                    // Only a successful follow disables the button; an unfollow leaves its enabled
                    // state as it is.
                    if (followOrUnFollow) {
                        btnFollow.setEnabled(false);
                    }
                } else {
                    mView.showToast(response.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Routes a load by mView.topicListType: "1" and "2" both call getTopicList with that value as
     * the server type, "3" loads topics with tag passed as tid, "4" loads topics for tag, "5"
     * loads the signed-in user's approval list; any other value sends nothing. isNew chooses
     * between page 1 and the next page.
     */
    public void getDataList(boolean isNew, String tag) {
        LogUtils.d(TAG, "getDataList");
        if (mView.topicListType.equals("1")) {
            getTopicList(isNew, mView.topicListType);
        } else if (mView.topicListType.equals("2")) {
            getTopicList(isNew, mView.topicListType);
        } else if (mView.topicListType.equals("3")) {
            getMyTopicList(isNew, tag);
        } else if (mView.topicListType.equals("4")) {
            getTagTopicList(isNew, tag);
        } else if (mView.topicListType.equals("5")) {
            getMyApprovalTopicList(isNew);
        }
    }

    /**
     * Loads pages of 20 from the user's approval list. The server returns bare TopicContent
     * objects, so each non-null one is wrapped as a TopicItem of type "1" before being handed to
     * the view.
     */
    public void getMyApprovalTopicList(boolean isNew) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        final String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // Without a stored uid no request is sent and no loading callback runs.
        if (StringUtils.isNull(uid)) {
            return;
        }
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("limit", "" + 20);
        params.put("page", "" + currentPage);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getMyApprovalList(mView.myActivity, new CustomSubscriber<MyApprovalListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment of a failed load-more so the next attempt asks for the same
                // page; a fresh load keeps page 1.
                if (!isNew) {
                    currentPage--;
                }
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(MyApprovalListResponseBean response) {
                // stopLoading(true) runs for every response; stopLoading(false) follows only when
                // fewer than 20 entries came back, e.g. 13 entries on page 3.
                mView.stopLoading(true);
                if (response.data.code.equals("0")) {
                    List<TopicItem> datas = new ArrayList<>();
                    for (TopicContent topicContent : response.data.list) {
                        if (topicContent != null) {
                            TopicItem topicItem = new TopicItem();
                            topicItem.type = "1";
                            topicItem.content = topicContent;
                            datas.add(topicItem);
                        }
                    }

                    mView.updateTopicList(datas, isNew);
                    // Uses the raw list size, nulls included, so 20 entries with one null still
                    // count as a full page although only 19 items were added.
                    if (response.data.list.size() < 20) {
                        mView.stopLoading(false);
                    }
                } else {
                    if (!isNew) {
                        currentPage--;
                    }
                    mView.showToast(response.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Loads pages of 18 topics for tid. When StringUtils.isNull reports tid, the request uses the
     * signed-in uid as tid.
     */
    public void getMyTopicList(boolean isNew, String tid) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        final String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if (StringUtils.isNull(uid)) {
            return;
        }
        if (StringUtils.isNull(tid)) {
            tid = uid;
        }
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("tid", tid);
        params.put("limit", "" + 18);
        params.put("page", "" + currentPage);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getMyTopiclist(mView.myActivity, new CustomSubscriber<MyTopicListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew) {
                    currentPage--;
                }
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(MyTopicListResponseBean response) {
                mView.stopLoading(true);
                if (response.data.code.equals("0")) {
                    mView.updateTopicList(response.data.list, isNew);
                    // Fewer than the 18 requested entries is treated as the end and reported with
                    // stopLoading(false).
                    if (response.data.list.size() < 18) {
                        mView.stopLoading(false);
                    }
                } else {
                    if (!isNew) {
                        currentPage--;
                    }
                    mView.showToast(response.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Fetches the recommendation list in one unpaged request and passes it to
     * updateRecommendListInUI; currentPage is not touched.
     */
    public void getRecommendNewList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getRecommendNewList(mView.myActivity, new CustomSubscriber<HomeRecommendNewResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(HomeRecommendNewResponseBean response) {
                if (response.data.code.equals("0")) {
                    mView.updateRecommendListInUI(response.data.list);
                } else {
                    mView.showToast(response.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));


    }

    /**
     * Loads pages of 20 topics for a tag. It sends even when no uid is stored. Each successful
     * page also updates the tag header from the whole response data, not just the list.
     */
    public void getTagTopicList(boolean isNew, String tag) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        final String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("limit", "" + 20);
        params.put("page", "" + currentPage);
        params.put("tag", tag);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getTagList(mView.myActivity, new CustomSubscriber<TagListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew) {
                    currentPage--;
                }
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(TagListResponseBean response) {
                mView.stopLoading(true);
                if (response.data.code.equals("0")) {
                    mView.updateTopicList(response.data.list, isNew);
                    mView.updateTagTop(response.data);
                    if (response.data.list.size() < 20) {
                        mView.stopLoading(false);
                    }
                } else {
                    if (!isNew) {
                        currentPage--;
                    }
                    mView.showToast(response.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Fetches one topic with page 1 and limit 20 fixed and replaces the row at position through
     * updateSingleList; a non-zero code leaves the row as it was and shows no message.
     */
    public void getTopicDetail(String tid, final int position) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("limit", "" + 20);
        params.put("page", "" + 1);
        params.put("tid", tid);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getTopicDetail(mView.myActivity, new CustomSubscriber<TopicDetailResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(TopicDetailResponseBean response) {
                if (response.data.code.equals("0")) {
                    mView.updateSingleList(response.data.info, position);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Loads pages of 20 topics of the given type; the request is sent even without a stored uid.
     */
    public void getTopicList(boolean isNew, String type) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        final String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("limit", "" + 20);
        params.put("page", "" + currentPage);
        params.put("type", type);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getTopiclistnew(mView.myActivity, new CustomSubscriber<TopiclistResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew) {
                    currentPage--;
                }
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(TopiclistResponseBean response) {
                mView.stopLoading(true);
                // When no uid is stored and type is "1" or "3", the response is dropped after
                // stopLoading(true): the list is not updated and currentPage keeps its new value.
                // Example: with no uid, type "2" still updates the list while type "1" does not.
                if (!StringUtils.isNull(uid) || (!type.equals("1") && !type.equals("3"))) {
                    if (response.data.code.equals("0")) {
                        mView.updateTopicList(response.data.list, isNew);
                        if (response.data.list.size() < 20) {
                            mView.stopLoading(false);
                        }
                    } else {
                        if (!isNew) {
                            currentPage--;
                        }
                        mView.showToast(response.data.msg);
                    }
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Reports a topic with the given text; type is always "1", and the outcome is only shown as a
     * toast.
     */
    public void jubaoTopic(final TopicContent topicContent, String content) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("tid", topicContent.id);
        params.put("text", content);
        params.put("type", "1");
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().jubaoTopic(mView.myActivity, new CustomSubscriber<JubaoTopicResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(JubaoTopicResponseBean response) {
                if (response.data.code.equals("0")) {
                    mView.showToast("举报成功");
                } else {
                    mView.showToast(response.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}
