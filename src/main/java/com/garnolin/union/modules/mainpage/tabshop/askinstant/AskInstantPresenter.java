/*
 * Sends a user's question about an item to the server and reports the result on the activity it
 * was given. shopAsk starts from the shared base request parameters, then adds the stored user id,
 * the item id and the text. It signs the map and posts it as a request body. The response callback
 * either confirms and closes the screen or shows the server's message.
 */
package com.garnolin.union.modules.mainpage.tabshop.askinstant;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.ShopAskResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

/**
 * @description （即时提问）
 */
public class AskInstantPresenter {

    public AskInstantActivity mView;

    public AskInstantPresenter(AskInstantActivity mView) {
        this.mView = mView;
    }

    public void shopAsk(String sid, String text){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("sid", sid);
        map.put("text", text);
        // doSign sees the map as it stands at this point, so this must stay the last put; any
        // entry added afterwards would not be part of the signature input.
        map.put("msign", MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .shopAsk(mView.myActivity, new CustomSubscriber<ShopAskResponseBean>() {
                    @Override
                    public void onCustomNext(ShopAskResponseBean askBean) {
                        // Only the string "0" counts as success. Any other code shows the server's
                        // msg and leaves the screen open, so the user can edit the question and
                        // send it again.
                        if (askBean.data.code.equals("0")) {
                            mView.showToast("问题已提交");
                            mView.finish();
                        }else {
                            mView.showToast(askBean.data.msg);
                        }

                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by CustomSubscriber's default handling. The
                        // activity stays open.
                        super.onError(e);

                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));

    }
}
