/*
 * Ties the web page host to its helpers: View supplies the activity, a lifecycle transformer, the
 * web/error switch, page refresh and current pid, while Presenter drives the load-timeout timer.
 */
package com.garnolin.union.modules.webh5;

import com.garnolin.union.base.BaseActivity;

import rx.Observable;

/**
 * contract
 */
public interface WebTimeOutContract {

    interface View {

        BaseActivity getBaseActivity();

        Observable.Transformer getUntilEvent();

        void showWebViewOrError(boolean showWeb);

        void refreshWeb();

        String getCurrentPid();
    }


    interface Presenter {

        void initTimer();

        void destoryTimer();

        void startTimerSchedule();
    }
}
