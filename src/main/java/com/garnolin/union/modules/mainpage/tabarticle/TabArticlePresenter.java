/*
 * Loads the tag groups for the article tab. It builds the base request parameters, adds uid and
 * type "2", signs the map and posts it through the remote repository. When the response code is
 * "0", the list goes to the fragment and is saved in preferences, where
 * TabArticleFragment.initViews reads it back on the next start. Any other code shows the server's
 * message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabarticle;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class TabArticlePresenter {


    public TabArticleFragment mView;

    public TabArticlePresenter(TabArticleFragment tabArticleFragment) {
        this.mView = tabArticleFragment;
    }


    /**
     * 获取类型为2的更多列表，这些列表用于标签和品牌
     */
    public void getMoreForumList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("type", "2");
        // The signature is computed after uid and type are added and before msign itself is put
        // in. It therefore covers every other parameter; a parameter added after this line would
        // not be signed.
        hashMap.put("msign", MD5Utils.doSign(hashMap));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getMoreForumList(
                        mView.myActivity,
                        new CustomSubscriber<ForumMoreBrandListResponseBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            // This screen has no pull-to-refresh, so there is nothing to stop
                            // here.
                            @Override
                            public void stopPullRefreshHandler() {

                            }

                            @Override
                            public void onCustomNext(ForumMoreBrandListResponseBean forumMoreBrandListResponseBean) {
                                // The code is compared as the string "0".
                                String code = forumMoreBrandListResponseBean.data.code;
                                if (code.equals("0")) {

                                        // The same list both updates the screen now and becomes
                                        // the cached copy used on the next start.
                                        mView.updateBrandListInUI(forumMoreBrandListResponseBean.data.list);
                                        DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setArticleTagsItem(forumMoreBrandListResponseBean.data.list);


                                } else {
                                    mView.showToast(forumMoreBrandListResponseBean.data.msg);
                                }
                            }

                        },
                        GarnoLinUtils.hashMap2RequestBody(hashMap)
                );
    }




}
