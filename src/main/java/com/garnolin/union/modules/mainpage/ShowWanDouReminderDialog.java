/*
 * Shows a short-lived, non-cancellable reminder dialog for a positive wandou count with a title.
 * showWandou checks and parses the count, wraps it in a single NotificationReminderItem stamped
 * with the current time, and passes it to showNoticeReminderDialogInHome. That method keeps the
 * dialog in the noticaDialog field of the lazily created instance, skips a new request while that
 * dialog is showing, and starts an RxJava timer that closes it on the main thread. The timer's
 * subscription is tied to the activity's lifecycle.
 */
package com.garnolin.union.modules.mainpage;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationReminderItem;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.views.dialog.NewNoticeReminderDialog;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShowWanDouReminderDialog {
    public static final int SHOW_WANDOU_REMINDER_DIALOG_TIMER = 2500; // 显示新提醒界面 N毫秒 自动隐藏
    public static ShowWanDouReminderDialog INSATANCE;
    public NewNoticeReminderDialog noticaDialog;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares the same noticaDialog field.
     */
    public static ShowWanDouReminderDialog getInstance() {
        if (INSATANCE == null) {
            INSATANCE = new ShowWanDouReminderDialog();
        }
        return INSATANCE;
    }

    /**
     * Returns without showing anything for a null or empty list, or while the current dialog is
     * still on screen, so a second reminder that arrives within the 2500 ms window is dropped, not
     * queued.
     */
    private synchronized void showNoticeReminderDialogInHome(BaseActivity myActivity, List<NotificationReminderItem> itemList) {
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        if (noticaDialog != null && noticaDialog.isShowing()) {
            return;
        }
        noticaDialog = new NewNoticeReminderDialog.Builder(myActivity).setReminderItemList(itemList).build();
        // Both flags are off, so neither the back key nor an outside tap closes it; only the timer
        // or activity teardown does.
        noticaDialog.setCanceledOnTouchOutside(false);
        noticaDialog.setCancelable(false);
        noticaDialog.show();

        noticaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Dismisses after SHOW_WANDOU_REMINDER_DIALOG_TIMER ms (2500). The timer is bound to the
        // activity's DESTROY event, so it stops with the activity and the dialog is closed with it.
        final NewNoticeReminderDialog dialogShown = noticaDialog;
        Observable.timer(SHOW_WANDOU_REMINDER_DIALOG_TIMER, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs whenever the subscription ends, including through the DESTROY
                        // binding, and the isShowing check makes a second dismiss do nothing.
                        if (dialogShown.isShowing()) {
                            dialogShown.dismiss();
                        }
                        // Clears the shared field only if it still holds this dialog, so a newer
                        // dialog stored meanwhile is kept.
                        if (noticaDialog == dialogShown) {
                            noticaDialog = null;
                        }
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        try {
                            // Runs on the main thread after 2500 ms and dismisses whatever
                            // noticaDialog holds at that moment; any exception thrown by dismiss
                            // is swallowed.
                            if (noticaDialog != null && noticaDialog.isShowing()) {
                                noticaDialog.dismiss();
                                noticaDialog = null;
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    public void showWandou(BaseActivity myActivity, String title, String wandouCount) {
        // All three inputs are required: a null activity, an empty title or an empty count shows
        // nothing.
        if (myActivity == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(wandouCount)) {
            return;
        }
        int wandou = 0;
        // A count that fails to parse leaves wandou at 0, so "abc", "-3" and "0" all return below,
        // while "12" passes and the original string, not the parsed int, goes into the item.
        try {
            wandou = Integer.parseInt(wandouCount);
        } catch (Exception e) {
        }
        if (wandou <= 0) {
            return;
        }
        List<NotificationReminderItem> itemList = new ArrayList<>();
        NotificationReminderItem item = new NotificationReminderItem();
        item.title = title;
        item.type = 6;// 表示显示豌豆提醒的View
        item.wandouCount = wandouCount;
        item.text = "";
        item.face = "";
        // The time is the current moment formatted by DateUtil.getTimeFormat, and text and face
        // are set to empty strings, not left null.
        item.time = DateUtil.getTimeFormat(new Date());
        itemList.add(item);
        showNoticeReminderDialogInHome(myActivity, itemList);
    }
}
