/*
 * Fetches the grouped brand list for ForumBrandListFragment and hands the result, or the failure,
 * back to it. Each call builds a signed request from the base HTTP parameters plus the stored user
 * id. The first load and load-more send the same request; only isBrushData, captured by the
 * callback, decides whether the fragment replaces or appends.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ForumBrandListPresenter {

    public ForumBrandListFragment mView;

    public ForumBrandListPresenter(ForumBrandListFragment forumBrandListFragment) {
        this.mView = forumBrandListFragment;
    }

    public void getMoreForumList(final boolean isBrushData) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> valueMap = GarnoLinUtils.createBaseHashMapForHttp();
        valueMap.put("uid", uid);
        // doSign receives the map before msign is put in, so msign is not among the values passed
        // to it. Any parameter meant to be signed must be added above this line.
        String signValue = MD5Utils.doSign(valueMap);
        valueMap.put("msign", signValue);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getMoreForumList(mView.myActivity, new CustomSubscriber<ForumMoreBrandListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors report no more data, so the footer does not keep offering
                        // load-more after a failed request.
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(ForumMoreBrandListResponseBean forumMoreTieziListResponseBean) {
                        // The loading state ends before the code is checked, so a non-"0" code
                        // still stops the spinner and then shows the server's message as a toast.
                        mView.stopLoading(false);
                        if (forumMoreTieziListResponseBean.data.code.equals("0")) {
                            mView.updateMoreForumBrandListInUI(forumMoreTieziListResponseBean.data.list, isBrushData);
                        } else {
                            mView.showToast(forumMoreTieziListResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(valueMap));
    }
}
