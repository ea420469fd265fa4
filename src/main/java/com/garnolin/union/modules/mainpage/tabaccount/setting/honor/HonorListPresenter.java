/*
 * Sends the honor list and honor request calls for one HonorListFragment and routes the results
 * back to it. Each call reads the stored uid and returns silently when it is empty. Otherwise it
 * builds the base HTTP map, adds its fields, signs them into msign, and posts the map as a request
 * body. A request answered with code "0" triggers a fresh list load with the fragment's current
 * type.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.honor.HonorListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.honor.RequestHonorResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.HashMap;

public class HonorListPresenter {

    public HonorListFragment mView;

    public HonorListPresenter(HonorListFragment view) {
        mView = view;
    }

    public void getHonorList(String type) {
         String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // Without a uid nothing is sent and stopLoading is not called.
        if (StringUtils.isNull(uid)) return;
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("type",type);
        // msign is computed last, over every entry put before it, so a field added after this line
        // would not be covered by the signature.
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getHonorList(mView.myActivity,new CustomSubscriber<HonorListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error, the stop hook and every reply each end the loading indicators, with
                // hasMore set to true.
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(HonorListResponseBean bean) {
                mView.stopLoading(true);
                // Code "0" replaces the list with bean.data.list. Any other code shows the
                // server's msg as a toast and keeps the current rows.
                if (bean.data.code.equals("0")) {
                    mView.updateHonorListInUI(bean.data.list);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    public void honorRequest(String title,String id,String txt) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if (StringUtils.isNull(uid)) return;
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("title",title);
        params.put("id",id);
        params.put("txt",txt);
        // Signed after title, id and txt are added, so all three are covered along with uid.
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().honorRequest(mView.myActivity,new CustomSubscriber<RequestHonorResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // This call is not tied to a refresh gesture, so there is no indicator to stop.
            @Override
            public void stopPullRefreshHandler() {
            }

            @Override
            public void onCustomNext(RequestHonorResponseBean bean) {
                if (bean.data.code.equals("0")) {
                    // A successful request fetches the list again with the fragment's type, so the
                    // rows are rebuilt from the server's reply.
                    getHonorList(mView.type);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}
