/*
 * Sends the message centre's two signed requests and reports back to the activity. Each request
 * builds the base parameter map, adds the stored uid, signs the map with MD5Utils.doSign and posts
 * it as a request body. On code "0" the activity is told. A clear-all success also triggers the
 * list refresh.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.ClearAllUnreadMsgCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageCountResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

/**
 * Requests of the message center itself: clearing all unread counts (Clearmsgnum) and the unread
 * conversation count (Msgcount).
 */
public class MessageCenterPresenter {
    /**
     * The activity that receives toasts and results; it is set once in the constructor.
     */
    public MessageCenterActivity mView;

    public MessageCenterPresenter(MessageCenterActivity activity) {
        mView = activity;
    }

    public void clearAllUnreadMsgCount() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> nameValuePairs = GarnoLinUtils.createBaseHashMapForHttp();
        nameValuePairs.put("uid", uid);
        // The sign is computed after uid is added, so uid is part of what is signed. msign itself
        // is put in afterwards and is not signed.
        nameValuePairs.put("msign", MD5Utils.doSign(nameValuePairs));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .clearAllUnreadMsgCount(mView.myActivity, new CustomSubscriber<ClearAllUnreadMsgCountResponseBean>() {
                    @Override
                    public void onCustomNext(ClearAllUnreadMsgCountResponseBean bean) {
                        // Success shows a toast, then reloads both notification lists and the
                        // conversation count. Any other code shows the server's msg as a toast.
                        if (bean.data.code.equals("0")) {
                            mView.showToast("已全部标为已读");
                            mView.refreshNotificationLists();
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(nameValuePairs));
    }

    public void getShortMessageCount() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> nameValuePairs = GarnoLinUtils.createBaseHashMapForHttp();
        nameValuePairs.put("uid", uid);
        nameValuePairs.put("msign", MD5Utils.doSign(nameValuePairs));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getShortMessageCount(mView.myActivity, new CustomSubscriber<ShortMessageCountResponseBean>() {
                    @Override
                    public void onCustomNext(ShortMessageCountResponseBean bean) {
                        // A non-zero code is ignored, so the tab keeps its current label.
                        if (bean.data.code.equals("0")) {
                            mView.updateShortMessageCountInUI(bean.data.info);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(nameValuePairs));
    }
}
