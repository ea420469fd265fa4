/*
 * Sends the three network requests the H5 handler needs: follow or unfollow a product, follow or
 * unfollow a user, and report a post or comment. Each builds the base request map, adds the stored
 * user id and its own fields, signs the map with MD5Utils.doSign and only then adds the signature
 * as "msign", so the signature covers every other field. The response code "0" counts as success
 * and shows a toast; follow actions then refresh the web page so it shows the new state, and any
 * other code shows the server's msg.
 */
package com.garnolin.union.modules.webh5;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.home.FollowCollectionNppResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.JubaoTopicResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class WatchH5JsPresenter {

    /**
     * Provides the activity for requests and toasts, and refreshWeb after a follow change.
     */
    public WebTimeOutContract.View mView;

    public WatchH5JsPresenter(WebTimeOutContract.View view) {
        mView = view;
    }

    /**
     * followOrUnFollow true sends flag "1", false sends "2".
     */
    public void followCollectionNpp(final String pid, final boolean followOrUnFollow) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("pid", pid);
        hashMap.put("flag", followOrUnFollow ? "1" : "2");
        //签名
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);

        // The activity is passed along with the subscriber and the map turned into a request body.
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followCollectionNpp(mView.getBaseActivity(), new CustomSubscriber<FollowCollectionNppResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the CustomSubscriber default runs; no toast or refresh is done here.
                super.onError(e);

            }

            @Override
            public void onCustomNext(FollowCollectionNppResponseBean followCollectionNppResponseBean) {
                // Reads data.code directly, so a response with no data or code would throw here.
                if (followCollectionNppResponseBean.data.code.equals("0")) {
                    //操作成功
                    if (followOrUnFollow) {
                        mView.getBaseActivity().showToast("关注成功");
                    } else {
                        mView.getBaseActivity().showToast("已取关");
                    }
                    // Reloads the page so its follow button reflects the server's new state.
                    mView.refreshWeb();
                } else {
                    mView.getBaseActivity().showToast(followCollectionNppResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * uid here is the target user and goes under "id"; the signed-in user's own id goes under
     * "uid", and the choice is sent as "type" ("1" follow, "2" unfollow) instead of "flag".
     */
    public void followPeople(final String uid, final boolean followOrUnFollow) {
        String myuid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();


        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", myuid);
        hashMap.put("id", uid);
        hashMap.put("type", followOrUnFollow ? "1" : "2");
        //签名
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followPersonal(mView.getBaseActivity(), new CustomSubscriber<FollowResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onCustomNext(FollowResponseBean followResponseBean) {
                if (followResponseBean.data.code.equals("0")) {
                    //操作成功
                    if (followOrUnFollow) {
                        mView.getBaseActivity().showToast("关注成功");
                    } else {
                        mView.getBaseActivity().showToast("已取关");
                    }
                    mView.refreshWeb();
                } else {
                    mView.getBaseActivity().showToast(followResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));

    }

    /**
     * pid goes into the "tid" field and type is fixed at "2"; the handler calls this for both
     * posts and comments. Success only shows a toast, with no refresh.
     */
    public void jubaoTiezi(final String pid, String text) {
        //传递相关参数：举报人id, 被举报的帖子id，举报内容文本
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("tid", pid);
        hashMap.put("text", text);
        hashMap.put("type", "2");
        //签名
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().jubaoTopic(mView.getBaseActivity(), new CustomSubscriber<JubaoTopicResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onCustomNext(JubaoTopicResponseBean followResponseBean) {
                if (followResponseBean.data.code.equals("0")) {
                    //操作成功
                    mView.getBaseActivity().showToast("已举报");
                } else {
                    mView.getBaseActivity().showToast(followResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));

    }


}
