/*
 * Loads pages of approving users for ApprovalMeActivity and sends follow or unfollow requests,
 * pushing results back into that activity. getApprovallist picks the user list or the topic list
 * from the activity's type. Both lists share one currentPage counter: it is reset to 1 for a new
 * load, raised by one for load-more, and lowered again when a load-more fails, so the same page is
 * asked for next time. Each request builds the base parameter map, adds its own keys, then signs
 * the map with msign before turning it into a request body.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme;

import android.widget.TextView;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.ApprovalMeUserListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalItem;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicUserListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ApprovalMePresenter {

    public ApprovalMeActivity mView;
    /**
     * The page last requested, starting at 1. For example, after pages 1 to 3 a load-more sends
     * page 4; on an error or a non-"0" code it drops back to 3, so the next load-more asks for
     * page 4 again. A failed refresh leaves it at 1.
     */
    public int currentPage = 1;

    public ApprovalMePresenter(ApprovalMeActivity activity) {
        mView = activity;
    }

    private void getMyApprovallist(final boolean isNew) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();

        HashMap<String, String> baseMap = GarnoLinUtils.createBaseHashMapForHttp();

        baseMap.put("uid", uid);
        // The page size is 20, and the size check in onCustomNext relies on this value.
        baseMap.put("limit", "20");
        baseMap.put("page", "" + currentPage);
        baseMap.put("type", "1");
        // The map is signed last, after every other key is in it, so the signature covers the keys
        // present when doSign runs.
        baseMap.put("msign", MD5Utils.doSign(baseMap));

        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository().getApprovallist(mView.myActivity,
                new CustomSubscriber<ApprovalMeUserListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopLoading(true);
                        if (!isNew) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onCustomNext(ApprovalMeUserListResponseBean approvalMeUserListResponseBean) {
                        // The refresh is ended first. Then a successful page of fewer than 20
                        // items (say 13) calls stopLoading(false) to mark that no further page
                        // exists.
                        mView.stopLoading(true);
                        if (approvalMeUserListResponseBean.data.code.equals("0")) {
                            mView.updateApprovalList(approvalMeUserListResponseBean.data.list, isNew);
                            if (approvalMeUserListResponseBean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {
                            if (!isNew) {
                                currentPage--;
                            }
                            // A non-"0" code shows the server message and leaves the list data
                            // unchanged.
                            mView.showToast(approvalMeUserListResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(baseMap));
    }

    private void getTopicApprovallist(final boolean isNew) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();

        HashMap<String, String> baseMap = GarnoLinUtils.createBaseHashMapForHttp();

        baseMap.put("uid", uid);
        // Unlike the user list, this request carries the topic id and has no type key.
        baseMap.put("id", "" + mView.topicId);
        baseMap.put("limit", "20");
        baseMap.put("page", "" + currentPage);
        baseMap.put("msign", MD5Utils.doSign(baseMap));

        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository().getTopicApprovallist(mView.myActivity,
                new CustomSubscriber<ApprovalTopicUserListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopLoading(true);
                        if (!isNew) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onCustomNext(ApprovalTopicUserListResponseBean responseBean) {
                        mView.stopLoading(true);
                        if (responseBean.data.code.equals("0")) {
                            mView.updateApprovalList(responseBean.data.list, isNew);
                            // The same end-of-list rule applies here: fewer than 20 items means
                            // this was the last page.
                            if (responseBean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {
                            if (!isNew) {
                                currentPage--;
                            }
                            mView.showToast(responseBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(baseMap));
    }

    /**
     * Sends a follow (type 1) or an unfollow (type 2) for the item's uid. On success it rewrites
     * item.flag to "1" or "0" in place and rebinds the list, so the row's button and its next
     * click reflect the new state. On failure the flag is left as it was and the server message is
     * shown.
     */
    public void followPersonal(final TextView textView, final ApprovalItem item, final boolean isFollow) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> baseMap = GarnoLinUtils.createBaseHashMapForHttp();

        baseMap.put("uid", uid);
        baseMap.put("id", item.uid);
        baseMap.put("type", isFollow ? "1" : "2");
        baseMap.put("msign", MD5Utils.doSign(baseMap));

        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository().followPersonal(mView.myActivity,
                new CustomSubscriber<FollowResponseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(FollowResponseBean followResponseBean) {
                        if (followResponseBean.data.code.equals("0")) {
                            if (isFollow) {
                                mView.showToast("关注成功");
                                item.flag = "1";
                            } else {
                                mView.showToast("已取关注");
                                item.flag = "0";
                            }
                            mView.refreshList();
                        } else {
                            mView.showToast(followResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(baseMap));
    }

    /**
     * This is the entry point for both pull-down (true) and load-more (false). Type 0 loads the
     * current user's list, and any other type loads the topic list.
     */
    public void getApprovallist(final boolean isNew) {
        if (mView.type == 0) {
            getMyApprovallist(isNew);
        } else {
            getTopicApprovallist(isNew);
        }
    }
}
