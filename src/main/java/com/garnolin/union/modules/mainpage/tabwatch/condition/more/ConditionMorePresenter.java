/*
 * Sends the two watch-filter requests for ConditionMoreActivity and hands the results back to it.
 * Each method builds a parameter map from the shared base map plus the stored user id, signs it,
 * and posts it as a request body through the remote repository, passing the activity's myActivity
 * along. A response with code "0" goes to one of the activity's update methods. Any other code
 * shows the response's msg as a toast. The activity given to the constructor is held for the
 * presenter's whole life.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.more;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchMoreCountResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ConditionMorePresenter {
    public ConditionMoreActivity mView;

    public ConditionMorePresenter(ConditionMoreActivity activity) {
        mView = activity;
    }

    public void watchFilterList(String type) {
        String userId = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", userId);
        hashMap.put("type", type);
        // msign is computed over the entries present at this point, so it must be the last entry
        // added; any key put afterwards would be left out of the signature.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().watchFilterList(mView.myActivity, new CustomSubscriber<WatchFilterListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                // Errors get only the base subscriber's handling; this presenter shows nothing for
                // them.
                super.onError(e);
            }

            @Override
            public void onCustomNext(WatchFilterListResponseBean responseBeans) {
                // Code "0" means success and passes the whole data object to the list update; any
                // other code only shows data.msg.
                if (responseBeans.data.code.equals("0")) {
                    mView.updateConditionListInUI(responseBeans.data);
                } else {
                    mView.showToast(responseBeans.data.msg);
                }
            }

            // Left empty: this screen has no pull-to-refresh state to stop.
            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    public void watchFilterMoreCount(final HashMap<String, String> filterMap) {
        String userId = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", userId);
        // A null filterMap sends only the base entries and uid. Filter entries are copied over
        // with putAll, so a filter key equal to a base key or "uid" replaces that value.
        if (filterMap != null) {
            hashMap.putAll(filterMap);
        }
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().watchMoreCount(mView.myActivity, new CustomSubscriber<WatchMoreCountResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(WatchMoreCountResponseBean responseBeans) {
                if (responseBeans.data.code.equals("0")) {
                    boolean clickMoreFilterResult;
                    // The flag tells the activity whether any filter was applied: null or an empty
                    // map gives false, and a map with one entry such as {"a":"1"} gives true.
                    if (filterMap != null && filterMap.size() > 0) {
                        clickMoreFilterResult = true;
                    } else {
                        clickMoreFilterResult = false;
                    }
                    mView.updateMoreCountInUI(responseBeans.data.info.count, clickMoreFilterResult);
                } else {
                    mView.showToast(responseBeans.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
