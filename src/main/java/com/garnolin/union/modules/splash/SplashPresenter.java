/*
 * Does the background work for SplashActivity. startArtPic fetches an optional advert and passes
 * it to updateAdverPicInUI, and startTimerSchedule drives updateTimerInUI once per second. The
 * single timer subscription is kept in timeoutSubscription, so a repeated start is ignored and
 * clearTimer can stop it when the activity is destroyed. A failed advert fetch leaves the screen
 * without an advert.
 */
package com.garnolin.union.modules.splash;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.advert.StartAdvertResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SplashPresenter {
    public final String TAG = "SplashPresenter";
    public SplashActivity mView;
    /**
     * Null until the first startTimerSchedule call. After the five ticks complete, it reports
     * unsubscribed, so a later start creates a new timer.
     */
    public Subscription timeoutSubscription;

    public SplashPresenter(SplashActivity view) {
        this.mView = view;
    }

    public void clearTimer() {
        LogUtils.d(TAG, "clearTimer");
        // Any exception from unsubscribing is swallowed so that onDestroy always completes.
        try {
            if (timeoutSubscription != null) {
                if (!timeoutSubscription.isUnsubscribed()) {
                    timeoutSubscription.unsubscribe();
                }
            }
        } catch (Exception e) {

        }
    }

    public void requestStartArtHref(String href) {
        LogUtils.d(TAG, "requestStartArtHref, href="+href);
        // The response is ignored; only sending the request matters here.
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().requestStartArtHref(mView.myActivity, new CustomSubscriber<BaseResponseBean>() {
            @Override
            public void onCustomNext(BaseResponseBean bean) {

            }

            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }, href);
    }

    public void startArtPic() {
        LogUtils.d(TAG, "startArtPic");
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        int width = CommonUtils.getScreenWidth(mView);
        int height = CommonUtils.getScreenHeight(mView);
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        if (!StringUtils.isNull(uid)) {
            hashMap.put("uid", uid);
        }
        hashMap.put("width", width + "");
        hashMap.put("height", height + "");
        // The signature is computed before msign itself is added, so it covers the base fields,
        // the uid when present, and the width and height.
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().startArtPic(mView.myActivity,
                new CustomSubscriber<StartAdvertResponseBean>() {
                    @Override
                    public void onCustomNext(StartAdvertResponseBean startAdvertResponseBean) {
                        // Code "0" means the advert can be shown. Any other code shows the
                        // server's msg as a toast, and the splash goes on without an advert.
                        if (startAdvertResponseBean.data.code.equals("0")) {
                            LogUtils.d(TAG, "startArtPic, updateAdverPicInUI");
                            mView.updateAdverPicInUI(startAdvertResponseBean.data.info);
                        } else {
                            mView.showToast(startAdvertResponseBean.data.msg);
                        }

                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    // Errors are ignored, which leaves the advert area hidden so the two-second
                    // path applies.
                    @Override
                    public void onError(Throwable t) {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));

    }

    public void startTimerSchedule() {
        boolean isReStart = true;
        // A call while the earlier timer is still subscribed does nothing.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            isReStart = false;
        }

        if (isReStart) {
            LogUtils.d(TAG, "startTimerSchedule");
            Subscriber<Long> onNextIntervalSubscriber = new Subscriber<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    LogUtils.d(TAG, "onNext=" + aLong);
                    mView.updateTimerInUI(++aLong);
                }
            };

            // interval(1, 1, SECONDS) first emits 0 after one second, and take(5) stops after the
            // value 4. The ++ in onNext turns these values into 1 to 5. bindUntilEvent ends the
            // stream on the activity's DESTROY event, and observeOn delivers onNext on the main
            // thread, where updateTimerInUI changes views.
            timeoutSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS).take(5)
                    .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNextIntervalSubscriber);
        } else {
            LogUtils.d(TAG, "startTimerSchedule, return;");
        }

    }
}
