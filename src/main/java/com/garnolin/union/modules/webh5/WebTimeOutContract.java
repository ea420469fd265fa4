package com.garnolin.union.modules.webh5;

import com.garnolin.union.base.BaseActivity;

import j.h_2;

/**
 * contract
 */
public interface WebTimeOutContract {

    interface View {

        BaseActivity getBaseActivity();

        h_2.c_2 getUntilEvent();

        void showWebViewOrError(boolean showWeb);

        void refreshWeb();

        /**
         * Fallback post id for a comment reply that carries no pid.
         */
        String getCurrentPid();
    }


    interface Presenter {

        void initTimer();

        void destoryTimer();

        void startTimerSchedule();
    }
}
