/*
 * Follows or unfollows a user, and pages through a follow list, for the MyFollowingActivity it
 * holds. Both requests take the stored UID, put their parameters into a base map, sign it with
 * MD5Utils.doSign and send it through the remote repository. Replies come back to the view through
 * callbacks. follow changes the list item in place and asks the view to redraw. getFollowerlist
 * keeps its paging state in currentPage between calls.
 */
package com.garnolin.union.modules.mainpage.tabaccount.followingfollower;

import android.widget.TextView;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyFollowerListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.HashMap;

public class MyFollowingPresenter {
    /**
     * The page number last requested. It is 1 after a fresh load and is changed before each
     * request. A failed load-more sets it back, so the next call asks for the same page again.
     */
    public int currentPage = 1;
    public MyFollowingActivity mView;
    public MyFollowingPresenter(MyFollowingActivity view){
        mView = view;
    }
    /**
     * Sends a follow ("type" = "1") or unfollow ("type" = "2") for followerItem.uid. On code "0" it
     * updates followerItem.flag in place and redraws the list. Any other code shows the server's
     * msg and leaves the item unchanged.
     */
    public void follow(final TextView followTv, final MyFollowerListResponseBean.MyFollowerListData.FollowerItem followerItem, final boolean followOrUnFollow) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> ghm = GarnoLinUtils.createBaseHashMapForHttp();
        ghm.put("uid",uid);
        // uid is the signed-in user making the request, and id is the user being followed or
        // unfollowed.
        ghm.put("id",followerItem.uid);
        ghm.put("type",followOrUnFollow?"1":"2");
        // The signature covers only the entries in the map when doSign runs, so msign must be put
        // after every other parameter.
        ghm.put("msign", MD5Utils.doSign(ghm));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followPersonal(mView.myActivity, new CustomSubscriber<FollowResponseBean>() {

            // Left empty because a follow toggle does not drive the list's loading indicator.
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(FollowResponseBean followResponseBean) {
                // Example: following from the view with isMeOrOtherAccount true and type "2" sets
                // flag "2". With isMeOrOtherAccount false, the flag becomes "1" whatever type is.
                // Unfollowing always sets "0".
                if (followResponseBean.data.code.equals("0")) {
                    if (followOrUnFollow) {
                        mView.showToast("关注成功");
                        if (mView.isMeOrOtherAccount){
                            if (mView.type.equals("2")) {
                                followerItem.flag = "2";
                            } else{
                                followerItem.flag = "1";
                            }
                        }else{
                            followerItem.flag = "1";
                        }
                    } else{
                        mView.showToast("已取关注");
                        followerItem.flag = "0";
                    }
                    // The item was changed in place, so a redraw shows the new flag without
                    // fetching the list again.
                    mView.refreshList();
                }else{
                    mView.showToast(followResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(ghm));
    }
     /**
      * isNew restarts at page 1. Otherwise currentPage moves on by one before the request is sent,
      * and moves back if that request fails or returns a non-"0" code.
      */
     public void getFollowerlist(final boolean isNew,String where,String type,String tid) {
        if (isNew) {
            currentPage = 1;
        } else {
            // Example: page 3 is loaded and more is requested, so page 4 is sent. If that fails,
            // currentPage drops back to 3, and a retry asks for 4 again.
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap ghm = GarnoLinUtils.createBaseHashMapForHttp();
        ghm.put("uid",uid);
        ghm.put("tid",tid);
        ghm.put("limit","40");
        ghm.put("page",currentPage + "");
        ghm.put("type",type);
        // where is left out of the map, and so out of the signature, whenever
        // StringUtils.isNull(where) is true.
        if (!StringUtils.isNull(where)) {
            ghm.put("where",where);
        }
        ghm.put("msign", MD5Utils.doSign(ghm));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getFollowerlist(mView.myActivity, new CustomSubscriber<MyFollowerListResponseBean>() {

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A fresh load never moved currentPage forward, so only a load-more is rolled
                // back.
                if (!isNew) {
                    currentPage--;
                }
                mView.stopLoading(true);
            }
            @Override
            public void onCustomNext(MyFollowerListResponseBean myFollowerListResponseBean) {
                mView.stopLoading(true);
                if (myFollowerListResponseBean.data.code.equals("0")){
                    // isNew is passed on so the view can tell a fresh first page from a further
                    // page.
                    mView.updateFollowingList(myFollowerListResponseBean.data.list, isNew);
                    if (myFollowerListResponseBean.data.list.size() < 20) {
                        mView.stopLoading(false);
                    }
                }else {
                    if (!isNew) {
                        currentPage--;
                    }
                    mView.showToast(myFollowerListResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(ghm));
    }

}
