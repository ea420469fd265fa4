/*
 * Loads pages of notification messages of one type and passes them to NotificationMessageFragment.
 * getNotificationList moves currentPage, sends a signed request with the stored user id, then tags
 * each returned item with the type, pushes the page to the fragment and ends load-more when the
 * page is short.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.notification;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationMessageItem;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationMessageListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class NotificationMessagePresenter {
    public NotificationMessageFragment mView;
    /**
     * 1-based page of the latest request; a failed load-more moves it back, so it points at the
     * last page that loaded.
     */
    public int currentPage = 1;

    public NotificationMessagePresenter(NotificationMessageFragment fragment) {
        mView = fragment;
    }

    /**
     * newList true restarts at page 1 and lets the fragment replace its list; false asks for the
     * next page to append.
     */
    public void getNotificationList(final boolean newList, final String type) {
        if (newList) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> nameValuePairs = GarnoLinUtils.createBaseHashMapForHttp();
        nameValuePairs.put("uid", uid);
        nameValuePairs.put("limit", "20");
        nameValuePairs.put("page", "" + currentPage);
        nameValuePairs.put("type", type);
        // The signature covers uid, limit, page and type because it is computed before msign is
        // put; fields added after this line would be outside it.
        String msign = MD5Utils.doSign(nameValuePairs);
        nameValuePairs.put("msign", msign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getNotificationList(mView.myActivity, new CustomSubscriber<NotificationMessageListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment so a retry asks for the same page, e.g. a failed
                        // request for page 3 leaves currentPage at 2.
                        if (!newList) {
                            currentPage--;
                        }
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(NotificationMessageListResponseBean bean) {
                        mView.stopLoading(true);
                        if (bean.data.code.equals("0")) {
                            for (NotificationMessageItem item : bean.data.list) {
                                item.notificationType = type;
                            }
                            mView.updateNotificationMessageInUI(bean.data.list, newList);
                            // A page shorter than the limit of 20 means nothing more to fetch, so
                            // the footer is told there is no more data.
                            if (bean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {
                            // A non-"0" code is handled like an error: the counter rolls back and
                            // the server message is shown.
                            if (!newList) {
                                currentPage--;
                            }
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(nameValuePairs));
    }
}
