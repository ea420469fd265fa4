/*
 * Loads the home tab's data and keeps retrying push alias registration. Each fetch method reads
 * the stored UID and builds a base parameter map. It adds uid, signs the map with MD5 under
 * "msign", and sends it as a request body. A subscriber calls back into the fragment: data.code
 * "0" updates the UI, and any other code shows data.msg as a toast. Push registration runs
 * startRegisterPush, then registerPushTag. The handler re-enters startRegisterPush 60 seconds
 * later whenever the UID is empty or alias registration fails. isJpushRegister blocks overlapping
 * attempts while one is in flight.
 */
package com.garnolin.union.modules.mainpage.tabhome;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.ReminderMessageResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommendNewResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HotUsersListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.jpush.IOMJpushManager;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.HashMap;

public class TabHomePresenter {
    public final String TAG = "TabHomePresenter";
    /**
     * Every message, whatever its what value, triggers another registration attempt. The
     * no-argument Handler binds to the Looper of the constructing thread, so the presenter must be
     * created on a thread that has one.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startRegisterPush();
        }
    };
    /**
     * True from the registerAlias call until its result arrives; startRegisterPush returns early
     * while it is set.
     */
    public boolean isJpushRegister = false;
    public TabHomeFragment mView;

    public TabHomePresenter(TabHomeFragment mView) {
        this.mView = mView;
    }

    /**
     * deviceCode is the UID read in startRegisterPush.
     */
    private void registerPushTag(String deviceCode) {
        if (TextUtils.isEmpty(deviceCode)) {
            // With no UID there is nothing to register, so a retry is scheduled 60 * 1000 = 60000
            // ms later.
            myHandler.sendEmptyMessageDelayed(1, 60 * 1000);
        } else {
            isJpushRegister = true;
            // The fragment's activity is cast to BaseActivity, so the fragment must be hosted by
            // one.
            IOMJpushManager.getInstance().registerAlias((BaseActivity) mView.getActivity(), deviceCode, new IOMJpushManager.OnRegisterAliasListener() {
                @Override
                public void onResult(boolean flag) {
                    LogUtils.d("IOMJpushReceiver", "registerAlias, result=" + flag);
                    // On success the flag is only cleared and no retry is scheduled.
                    if (flag == true) {
                        isJpushRegister = false;
                    } else {
                        // Clear the in-progress flag so the delayed retry is not skipped
                        isJpushRegister = false;
                        myHandler.sendEmptyMessageDelayed(1, 60 * 1000);
                    }
                }
            });
        }
    }

    /**
     * 获取热门用户
     */
    public void getHotUsers() {
        // Unlike getNotificationCount and getReminderMessageList, this method does not check for
        // an empty uid; the request is sent with whatever getUID returns.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        // The signature is computed before msign is added, so it covers only the base parameters
        // and uid.
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getHotUsers(mView.myActivity, new CustomSubscriber<HotUsersListResponseBean>() {
            @Override
            public void onCustomNext(HotUsersListResponseBean hotUsersListResponseBean) {
                if (hotUsersListResponseBean.data.code.equals("0")) {
                    mView.updateHotUsersInUI(hotUsersListResponseBean.data.list);
                    // stopRefresh runs in both branches and in onError, so the pull-to-refresh
                    // indicator ends whatever the outcome.
                    mView.stopRefresh();
                } else {
                    mView.showToast(hotUsersListResponseBean.data.msg);
                    mView.stopRefresh();
                }
            }

            // Left empty because refresh is stopped from onCustomNext and onError instead.
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopRefresh();
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 获取消息通知提醒数量
     */
    public void getNotificationCount() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // Without a UID no request is made, and the counts shown in the UI stay as they were.
        if (StringUtils.isNull(uid)) {
            return;
        }
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getNotificationCount(mView.myActivity, new CustomSubscriber<NotificationCountResponseBean>() {
            @Override
            public void onCustomNext(NotificationCountResponseBean notificationCountResponseBean) {
                // Only code "0" counts as success and passes data to the fragment.
                if (notificationCountResponseBean.data.code.equals("0")) {
                    mView.updateNotificationCountInUI(notificationCountResponseBean.data);
                } else {
                    mView.showToast(notificationCountResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 获取首页新推荐
     */
    public void getRecommendNewList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getRecommendNewList(mView.myActivity, new CustomSubscriber<HomeRecommendNewResponseBean>() {
            @Override
            public void onCustomNext(HomeRecommendNewResponseBean homeRecommendNewResponseBean) {
                // The list in the response is never handed to the fragment; only a non-"0" code
                // has a visible effect, a toast.
                if (!homeRecommendNewResponseBean.data.code.equals("0")) {
                    mView.showToast(homeRecommendNewResponseBean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable t) {
                // Only delegates to the base handler; nothing in the UI changes on failure.
                super.onError(t);
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 获取提醒留言列表
     */
    public void getReminderMessageList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // Same guard as getNotificationCount: no UID means no request and no UI change.
        if (StringUtils.isNull(uid)) {
            return;
        }
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getReminderMessage(mView.myActivity, new CustomSubscriber<ReminderMessageResponseBean>() {
            @Override
            public void onCustomNext(ReminderMessageResponseBean reminderMessageResponseBean) {
                if (reminderMessageResponseBean.data.code.equals("0")) {
                    mView.updateReminderMessageListInUI(reminderMessageResponseBean.data);
                } else {
                    mView.showToast(reminderMessageResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    public void startRegisterPush() {
        // The persisted flag is checked first, and once it is true no call registers again.
        boolean pushRegistered = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getPushRegistered();
        LogUtils.d("IOMJpushReceiver", "pushRegistered=" + pushRegistered);
        if (pushRegistered) {
            return;
        }

        // Skips while a registerAlias call is still waiting, so a handler retry and an outside
        // call cannot register at the same time.
        if (isJpushRegister == true) {
            return;
        }

        // The user's UID doubles as the push alias.
        String deviceCode = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        LogUtils.d("IOMJpushReceiver", "deviceCode=" + deviceCode);
        registerPushTag(deviceCode);
    }
}
