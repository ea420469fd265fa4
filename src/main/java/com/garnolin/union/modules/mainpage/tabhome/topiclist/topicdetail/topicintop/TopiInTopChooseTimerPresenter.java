/*
 * Sends the two network requests of the topic-pinning screen and hands each reply back to the
 * activity it holds. Both methods start from the shared base map, add the stored user id and their
 * own fields, sign the map, and post it through the remote repository with the activity as
 * context. A reply code of "0" counts as success: the duration list goes to the grid, or the pin
 * request closes the screen with an OK result. Any other code shows the server message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.topicintop;

import android.app.Activity;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ZtimeMoneyListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class TopiInTopChooseTimerPresenter {
    /**
     * Set once by the constructor and used both as the request context and as the target of every
     * reply.
     */
    public  TopicInTopChooseTimerActivity mView;

    public  TopiInTopChooseTimerPresenter(TopicInTopChooseTimerActivity view){
        mView = view;
    }

    public void getZtimeMoneyList(){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String , String > hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid" , uid);
        // The signature is taken from the entries already in the map, so this put comes after all
        // other parameters.
        hashMap.put("msign" , MD5Utils.doSign(hashMap));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getZtimeMoneyList(mView.myActivity, new CustomSubscriber<ZtimeMoneyListResponseBean>() {
            @Override
            public void onCustomNext(ZtimeMoneyListResponseBean o) {
                if(o.data.code.equals("0")){
                    mView.updateZtimeMoneyListInUI(o.data.list);
                }else{
                    mView.showToast(o.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }


    public void topicInTop(String  tid ,String  type){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String , String > hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid" , uid);
        hashMap.put("tid" ,tid);
        hashMap.put("type" ,type);
        // type carries the chosen item's hour value, as passed in by the activity.
        hashMap.put("msign" , MD5Utils.doSign(hashMap));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().topicInTop(mView.myActivity, new CustomSubscriber<CommonResponseBean>() {
            @Override
            public void onCustomNext(CommonResponseBean o) {
                if(o.data.code.equals("0")){
                    mView.showToast("置顶成功");
                    // RESULT_OK lets the screen that opened this one know the topic is now pinned
                    // before this screen closes.
                    mView.setResult(Activity.RESULT_OK);
                    mView.finish();
                }else{
                    mView.showToast(o.data.msg);
                }
            }
        } , GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
