/*
 * Base RxJava 1 subscriber for HTTP calls that screens each emitted value before passing it on.
 * onNext hands a value to the subclass's onCustomNext only when interceptAbnormalResponse lets it
 * through. A BaseResponseBean whose status is set and differs from the success code is swallowed
 * instead: the loading dialogs are closed and an error toast is shown. onError logs the throwable,
 * closes the same dialogs and picks a toast by exception type, while onCompleted does nothing.
 */
package com.garnolin.union.modules.data.remote.http;

import android.util.Log;

import com.garnolin.union.base.BaseApplication;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.event.LogoutEvent;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.DialogUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;

import rx.Subscriber;

import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public abstract class CustomSubscriber<T> extends Subscriber<T> {

    public final String TAG = "OkHttpLogInfo";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            LogUtils.d(TAG, "onError:" + e.toString());
        }

        DialogUtils.cancelLoadingDialog();
        DialogUtils.canceluploadingDialog();
        // A null throwable matches neither instanceof test, so it falls to the generic message
        // along with every other exception type.
        if (e instanceof NoRouteToHostException) {
            CommonUtils.showCustomToast("\u670d\u52a1\u5668\u5f02\u5e38");
        } else if (e instanceof UnknownHostException) {
            CommonUtils.showCustomToast("\u7f51\u7edc\u5f02\u5e38");
        } else {
            CommonUtils.showCustomToast("\u8bf7\u6c42\u9519\u8bef");
        }
    }

    @Override
    public void onNext(T data) {

        if (interceptAbnormalResponse(data)) {
            return;
        }

        onCustomNext(data);
    }

    public abstract void onCustomNext(T data);

    /**
     * Empty hook that runs after an intercepted response has shown its toast; subclasses may
     * override it.
     */
    public void stopPullRefreshHandler() {

    }

    public boolean interceptAbnormalResponse(T data) {
        if (data instanceof BaseResponseBean) {
            BaseResponseBean bean = (BaseResponseBean) data;
            // A status that StringUtils.isNull flags, or the success code, lets the value through;
            // values that are not beans pass at the final return.
            if (StringUtils.isNull(bean.status) || bean.status.equals(HttpErrorCode.success)) {
                return false;
            }
            try {
                DialogUtils.cancelLoadingDialog();
                DialogUtils.canceluploadingDialog();
                String strErrorMsg = "";
                // A status that is not an integer makes parseInt throw; the catch logs it and the
                // value is still swallowed, with no toast shown.
                int temp = HttpErrorCode.getErrorStringByErrorCode(Integer.parseInt(bean.status));
                strErrorMsg = StringUtils.isNull(bean.message) ? BaseApplication.getContext().
                        getString(temp) : bean.message;
                CommonUtils.showCustomToast(strErrorMsg);
                stopPullRefreshHandler();

                //被踢
                if (bean.status.equals("4")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                return true;
            } catch (Exception ex) {
                Log.d(TAG, "interceptAbnormalResponse, exception = " + ex.toString());
            }

            return true;
        }
        return false;
    }
}
