/*
 * Fetches tags for the tag picker. getSearchTags builds a signed request from the user id and an
 * optional keyword, sends it, and passes the result back to TagsChooseActivity. A sequence counter
 * lets only the newest request's response update the screen. An empty keyword is handled as the
 * start page, whose results fill the hot tags instead of the list.
 */
package com.garnolin.union.modules.mainpage.tabrelease.choosetag;

import android.text.TextUtils;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class TagsChoosePresenter {

    public TagsChooseActivity mView;

    /**
     * Incremented once per request; a response is applied only if no later request has started
     * since.
     */
    private int mSearchSeq;

    public TagsChoosePresenter(TagsChooseActivity view){
        mView = view;
    }


    //获取搜索对应的关键词：
    public void getSearchTags(String keyword) {
        // Captured per call: if requests 1, 2 and 3 are sent while typing and 2 answers after 3
        // was sent, seq 2 no longer equals mSearchSeq 3, so that response is dropped.
        final int seq = ++mSearchSeq;
        String tokenIdStr = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", tokenIdStr);
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }
        // The signature is computed before msign is added, so it covers uid, the keyword and the
        // base fields but not itself.
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getSearchTags(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {
            @Override
            public void stopPullRefreshHandler() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> result) {
                if (seq != mSearchSeq) {
                    return;
                }
                mView.cancelLoadingDialog();
                // Code "0" means success; any other code shows the server's message instead.
                if (result.data.code.equals("0")) {
                    // Empty keyword: the list is cleared so the hot-tag empty view shows, and the
                    // returned list fills the hot tags.
                    if (TextUtils.isEmpty(keyword)) {  //搜索首页，刷新界面
                        mView.updateListInUI(null, true, keyword);
                        mView.updateHotTagsInUI(result.data.list);
                    } else {    //普通搜索，刷新界面
                        mView.updateListInUI(result.data.list, true, keyword);
                    }
                } else {
                    mView.showToast(result.data.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
