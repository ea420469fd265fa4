/*
 * Runs a one-shot page-load timeout. startTimerSchedule subscribes an Rx stream that emits once,
 * 60 seconds later, and then tells the view to show the error instead of the web page;
 * destoryTimer cancels it. A start call while a timer is still running is ignored, so the host
 * must cancel the timer when loading ends or is retried. initTimer does nothing.
 */
package com.garnolin.union.modules.webh5;

import com.garnolin.union.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class WebTimeOutPresenter implements WebTimeOutContract.Presenter {

    public WebTimeOutContract.View mView;
    /**
     * Null until the first start; stays set after cancelling, and isUnsubscribed then lets a new
     * start go ahead.
     */
    public Subscription timeoutSubscription;


    public WebTimeOutPresenter(WebTimeOutContract.View view) {
        mView = view;
    }


    /**
     * Cancels only a live subscription; any exception from unsubscribe is swallowed.
     */
    private void clearTimer() {
        LogUtils.d("xiaoqi", "clearTimer");
        try {
            if (null != timeoutSubscription && !timeoutSubscription.isUnsubscribed()) {
                timeoutSubscription.unsubscribe();
            }
        } catch (Exception exception) {
        }
    }


    @Override
    public void initTimer() {

    }

    @Override
    public void destoryTimer() {
        clearTimer();
    }

    /**
     * 60 * 1000 = 60000 milliseconds, the same span as the 60-second delay used below.
     */
    public static final int REQUEST_TIMEOUT_TIME = 60 * 1000;


    @Override
    public void startTimerSchedule() {
        // Keeps at most one running timer, so repeated calls do not stack timeouts.
        if (null != timeoutSubscription && !timeoutSubscription.isUnsubscribed()) {
            LogUtils.d("xiaoqi", "startTimerSchedule, return;");
            return;
        }
        Subscriber subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                LogUtils.d("xiaoqi", "onNext=" + aLong);
                if (null != mView) {
                    // false switches the page to its error view; the null check covers a view
                    // cleared before the tick.
                    mView.showWebViewOrError(false);
                }
            }
        };


        //60秒后只触发一次超时，跟随页面生命周期结束
        timeoutSubscription = Observable
                .interval(60L, 60L, TimeUnit.SECONDS)
                .take(1)
                .compose(mView.getUntilEvent())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
