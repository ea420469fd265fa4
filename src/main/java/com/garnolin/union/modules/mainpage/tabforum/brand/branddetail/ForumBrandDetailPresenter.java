/*
 * Fetches the post list for one forum brand and hands the result to the brand detail activity.
 * getBrandTieziList builds a signed form body and sends it through the shared remote repository.
 * The response then goes either to updateForumBrandInUI or to a toast.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand.branddetail;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.BrandTieZiListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ForumBrandDetailPresenter {

    public ForumBrandDetailActivity mView;

    public ForumBrandDetailPresenter(ForumBrandDetailActivity view) {
        mView = view;
    }

    /**
     * Requests page 1 with a limit of 1 for the forum id fId, on behalf of the locally stored user
     * id.
     */
    public void getBrandTieziList(String fId) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("fid", fId);
        map.put("limit", "1");
        map.put("page", "1");
        // The signature is computed over the map as filled so far, so every field must be put
        // before this line; a key added after it would be sent unsigned.
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getBrandTieZiList(mView.myActivity, new CustomSubscriber<BrandTieZiListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(BrandTieZiListResponseBean brandTieZiListResponseBean) {
                // A code of "0" means success and passes data.info to the activity; any other code
                // shows the server's own message instead.
                if (brandTieZiListResponseBean.data.code.equals("0")) {
                    mView.updateForumBrandInUI(brandTieZiListResponseBean.data.info);
                } else {
                    mView.showToast(brandTieZiListResponseBean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(map));
    }
}
