/*
 * Loads one watch's details and adds or removes watches from the user's favourites, reporting each
 * result to the detail activity. Each method starts from the shared base parameter map, adds the
 * stored uid and its own fields, signs the map last under "msign", and posts it through the remote
 * repository with a subscriber. A response code of "0" means success, and any other code shows the
 * server's message as a toast. After a favourite is added or removed, the detail is requested
 * again so the screen shows the server's current state.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchDetailResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;

public class WatchDetailPresenter
{
    /**
     * The activity that receives results; its myActivity is also passed to each request.
     */
    public WatchDetailActivity mView;

    public WatchDetailPresenter(WatchDetailActivity mView)
    {
        this.mView = mView;
    }


    public void getWatchDetail(String id)
    {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("id", id);
        // The signature covers only the entries already in the map, so any new request parameter
        // has to be put before this line.
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().watchDetail(mView.myActivity, new CustomSubscriber<WatchDetailResponseBean>()
        {
            @Override
            public void stopPullRefreshHandler()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);

            }

            @Override
            public void onCustomNext(WatchDetailResponseBean bean)
            {
                // Only the string "0" counts as success; any other code leaves the displayed
                // detail unchanged and shows the server message instead.
                if (bean.data.code.equals("0"))
                {
                    mView.updateWatchDetailItem(bean.data.info);
                }
                else
                    mView.showToast(bean.data.msg);

            }
        }, GarnoLinUtils.hashMap2RequestBody(map));

    }

    public void addMyFavouriteWatch(String wid)
    {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("wid", wid);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().addMyFavouriteWatch(mView.myActivity, new CustomSubscriber<CommonResponseBean>()
        {
            @Override
            public void onCustomNext(CommonResponseBean bean)
            {
                if (bean.data.code.equals("0"))
                {
                    mView.showToast("收藏成功");
                    // Reloads the same watch so the favourite state shown comes from the server,
                    // not from local assumptions.
                    getWatchDetail(wid);
                }
                else
                    mView.showToast(bean.data.msg);

            }
        }, GarnoLinUtils.hashMap2RequestBody(map));


    }

    /**
     * Removes every id in wids in one request, while wid is used only to reload the open detail
     * afterwards.
     */
    public void cancelMyFavouriteWatchList(List<String> wids, String wid)
    {
        Gson g = new Gson();
        // Gson writes the list as a JSON array text, e.g. ids "12" and "34" become ["12","34"],
        // which is sent as the single "ids" value.
        String widArrayString = g.toJson(wids);

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("ids", widArrayString);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().cancelMyFavouriteWatchList(mView.myActivity, new CustomSubscriber<CommonResponseBean>()
        {
            @Override
            public void onCustomNext(CommonResponseBean bean)
            {
                if (bean.data.code.equals("0"))
                {
                    mView.showToast("已取消收藏");
                    // Reloads the watch currently shown, which need not be among the removed ids.
                    getWatchDetail(wid);
                }

                else
                    mView.showToast(bean.data.msg);

            }
        }, GarnoLinUtils.hashMap2RequestBody(map));
    }

}
