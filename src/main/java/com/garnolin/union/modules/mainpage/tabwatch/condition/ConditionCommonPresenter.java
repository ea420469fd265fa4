/*
 * Loads the options for one filter type and passes them to ConditionCommonActivity.
 * watchFilterList builds the base request map with the stored uid and the given type, signs it,
 * and posts it. A response whose data.code is "0" goes to updateConditionListInUI; any other
 * response shows data.msg as a toast. The activity itself serves as the view.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ConditionCommonPresenter {
    public ConditionCommonActivity mView;

    public ConditionCommonPresenter(ConditionCommonActivity mView){
        this.mView = mView;
    }

    public void watchFilterList(String type){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> sharePara = GarnoLinUtils.createBaseHashMapForHttp();
        sharePara.put("uid", uid);
        sharePara.put("type", type); // 这个type是后台接口参数，代表要取的是哪种条件
        // msign is computed from the map as it stands at this point. It is therefore added after
        // every other parameter, and anything put in later would not be part of its input.
        sharePara.put("msign", MD5Utils.doSign(sharePara));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().watchFilterList(mView.myActivity, new CustomSubscriber<WatchFilterListResponseBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(WatchFilterListResponseBean watchFilterListResponseBean) {
                // Only code "0" updates the list. On any other code the screen keeps its previous
                // contents.
                if(watchFilterListResponseBean.data.code.equals("0")) {
                    mView.updateConditionListInUI(watchFilterListResponseBean.data);
                }else{
                    mView.showToast(watchFilterListResponseBean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }

        }, GarnoLinUtils.hashMap2RequestBody(sharePara));
    }
}
