/*
 * Sends watch search requests and delivers the results to the activity. Each request map holds the
 * base fields, the uid, the keyword when it is not empty, and finally an msign signature computed
 * over those entries. Every call raises mSearchSeq, and the response callback compares the value
 * it captured so that only the newest query updates the list or shows an error toast. The loading
 * dialog is cancelled through stopPullRefreshHandler.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch;

import android.text.TextUtils;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ChooseWatchItemPresenter {
    public ChooseWatchItemActivity mView;

    /**
     * Count of searches started so far; only the response whose captured value equals it is used.
     */
    private int mSearchSeq;

    public ChooseWatchItemPresenter(ChooseWatchItemActivity view){
        mView = view;
    }

    public void getSearchWatchs(String keyword){
        // Typing "a" then "ab" gives seq 1 and 2; if the reply for 1 comes after 2 was sent, 1 !=
        // 2 and it is dropped.
        final int seq = ++mSearchSeq;
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> requestMap =
                GarnoLinUtils.createBaseHashMapForHttp();
        requestMap.put("uid",uid);

        // An empty keyword is left out of the map instead of being sent as an empty value.
        if(!TextUtils.isEmpty(keyword)){
            requestMap.put("keyword", keyword);
        }

        // Computed after all other entries are added, so the signature covers them; any key added
        // later would not be signed.
        requestMap.put("msign",MD5Utils.doSign(requestMap));
        DataRepository.getInstance().getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .getSearchWatchs(mView.myActivity,
                new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, ChooseWatchItem>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, ChooseWatchItem>> baseResponseBean) {
                // The stale check comes before the code check, so an old reply neither replaces
                // the list nor shows its error message.
                if (seq != mSearchSeq) {
                    return;
                }
                // Code "0" replaces the whole list with the returned items; any other code shows
                // the server's msg as a toast.
                if(baseResponseBean.data.code.equals("0")){
                    mView.updateListInUI(baseResponseBean.data.list,true);
                }else{
                    mView.showToast(baseResponseBean.data.msg);
                }
            }
        },GarnoLinUtils.hashMap2RequestBody(requestMap));

    }

}
