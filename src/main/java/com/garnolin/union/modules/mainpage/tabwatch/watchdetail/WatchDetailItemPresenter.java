/*
 * Sends the signed HTTP requests behind the watch detail fragment and pushes the results back into
 * it. These cover the watch's details, a paged list of shows posted for that watch, favourite add
 * and cancel, and following. Each request builds the base parameter map, adds the stored uid and
 * its own fields, signs the map last and posts it as a request body. getWatchDetailAndShowList is
 * the entry point for refresh and load-more: a refresh loads the details and then page 1, while
 * load-more fetches only the next page. Favourite and follow changes reload only the details.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowCollectionNppResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchShareShowResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;

public class WatchDetailItemPresenter {

    public WatchDetailItemFragment mView;

    /**
     * Starts at 1, is moved before each list request, and is moved back if a load-more fails. For
     * example, with page 3 loaded, load-more asks for 4, and an error returns it to 3.
     */
    public int currentPage = 1;//最近一次请求的页码

    public WatchDetailItemPresenter(WatchDetailItemFragment view) {
        mView = view;
    }

    /**
     * A refresh resets to page 1. Load-more increments first, so the request asks for the next
     * page.
     */
    private void getShareShowWatchList(boolean shoudUpdateTopData) {
        if (shoudUpdateTopData) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        // The list is filtered by the fragment's watchId, sent as wid.
        String currentSelectedId = mView.watchId;
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("limit", "20");
        map.put("page", "" + currentPage);
        map.put("wid", currentSelectedId);
        // The sign is computed from the map as filled so far, so it must be added last or later
        // fields would be left out of it.
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShareShowWatchList(mView.myActivity,
                new CustomSubscriber<WatchShareShowResponseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only load-more advanced the page, so only load-more rolls it back; a
                        // refresh stays at 1.
                        if (!shoudUpdateTopData) {
                            currentPage--;
                        }
                        mView.stopLoading(true);
                    }

                    // Invoked by CustomSubscriber, and here it also ends the fragment's loading
                    // state.
                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(WatchShareShowResponseBean data) {
                        mView.stopLoading(true);
                        // A code of "0" means success. The flag passed on tells the fragment
                        // whether this result is page 1.
                        if (data.data.code.equals("0")) {
                            mView.updateShowWatchList(data.data.list, shoudUpdateTopData);
                            // A page shorter than the limit of 20, for example 7 items, triggers a
                            // second stopLoading call with false.
                            if(data.data.list.size() < 20){
                                mView.stopLoading(false);
                            }
                        } else {
                            if (!shoudUpdateTopData) {
                                currentPage--;
                            }
                            mView.showToast(data.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Fetches the watch's details. When together is true, a success then loads list page 1, so a
     * refresh shows the details before the list. A failure or a non-zero code skips the list load.
     */
    private void getWatchDetail(boolean together) {
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("id", mView.watchId);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().watchDetail(mView.myActivity,
                new CustomSubscriber<WatchDetailResponseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(WatchDetailResponseBean data) {
                        if (data.data.code.equals("0")) {
                            mView.updateWatchDetailItemInUI(data.data.info);
                            if(together){
                                getShareShowWatchList(together);
                            }
                        } else {
                            mView.showToast(data.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Marks the watch as a favourite. On success only the details are reloaded (together is
     * false), so the list keeps its current page.
     */
    public void addMyFavouriteWatch(String itemId) {
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("wid", itemId);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().addMyFavouriteWatch(mView.myActivity,
                new CustomSubscriber<CommonResponseBean>() {

                    @Override
                    public void onCustomNext(CommonResponseBean data) {
                        if (data.data.code.equals("0")) {
                            mView.showToast("收藏成功");
                            getWatchDetail(false);
                        } else {
                            mView.showToast(data.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    public void cancelMyFavouriteWatchList(List<String> wids) {
        // The ids are sent as one JSON array string in the ids field, for example ["12","34"].
        String wids_json = new Gson().toJson(wids);
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("ids", wids_json);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().cancelMyFavouriteWatchList(mView.myActivity,
                new CustomSubscriber<CommonResponseBean>() {

                    @Override
                    public void onCustomNext(CommonResponseBean data) {
                        if (data.data.code.equals("0")) {
                            mView.showToast("已取消收藏");
                            getWatchDetail(false);
                        } else {
                            mView.showToast(data.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }


    /**
     * Follows or unfollows pid, sending flag "1" when followOrNot is true and "2" otherwise. A
     * success shows the matching toast and reloads only the details.
     */
    public void followCollectionNpp(String pid, boolean followOrNot) {
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("pid", pid);
        map.put("flag", followOrNot ? "1" : "2");
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followCollectionNpp(mView.myActivity,
                new CustomSubscriber<FollowCollectionNppResponseBean>() {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(FollowCollectionNppResponseBean data) {
                        if (data.data.code.equals("0")) {
                            if (followOrNot) {
                                mView.showToast("关注成功");
                            } else {
                                mView.showToast("已取关");
                            }
                            getWatchDetail(false);
                        } else {
                            mView.showToast(data.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * A refresh (true) goes through the detail request, which then loads page 1 of the list.
     * Load-more (false) requests only the next list page.
     */
    public void getWatchDetailAndShowList(boolean shoudUpdateTopData){
        if(shoudUpdateTopData){
            getWatchDetail(shoudUpdateTopData);
        }else{
            getShareShowWatchList(shoudUpdateTopData);
        }
    }

}
