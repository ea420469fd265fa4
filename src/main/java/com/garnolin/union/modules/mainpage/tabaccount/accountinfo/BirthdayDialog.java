/*
 * Builds a dialog with a DatePicker for choosing a birthday written as year-month-day text.
 * Callers may pass the current birthday and a callback, then call build(). The picker starts at
 * the parsed birthday or at today's date and keeps the chosen date in chooseBirthday as it
 * changes. The confirm button hands that string to BirthdayChooseCallbackInterface before
 * dismissing.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

import java.util.Calendar;

/**
 *
 * 自定义对话框
 *
 */

public class BirthdayDialog extends Dialog {

    public BirthdayDialog(Context context) {
        super(context);
    }

    public BirthdayDialog(Context context, int theme) {
        super(context, theme);
    }

    public BirthdayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     *
     * 自定义对话框的构建器
     *
     */

    public static class Builder {

        /**
         * Expected as year, month and day joined by '-', and read only in build().
         */
        public String currentBirthday = "";

        /**
         * Holds the date the confirm button reports; build() seeds it from the starting date, so
         * confirming without touching the picker still returns a value.
         */
        public String chooseBirthday = "";

        public Context mContext;

        public BirthdayChooseCallbackInterface birthdayChooseCallbackInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public BirthdayDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // 带有默认样式的dialog
            final BirthdayDialog mCustomDialog = new BirthdayDialog(
                    mContext, R.style.custom_dialog_theme);

            // 点击外部可取消
            mCustomDialog.setCanceledOnTouchOutside(true);

            View layout = inflater.inflate(R.layout.dialog_birthday_layout, null);

            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int dateTime = 0;
            int dateMonth = 0;
            int dateDay = 0;

            // Only strings with exactly three dash-separated parts are parsed; Integer.parseInt
            // throws NumberFormatException on a non-numeric part such as "1990-May-07".
            if ((!StringUtils.isNull(currentBirthday)) && (currentBirthday.split("-").length == 3)) {
                String[] currentBirthdayArray = currentBirthday.split("-");

                if (currentBirthdayArray.length == 3) {
                    dateTime = Integer.parseInt(currentBirthdayArray[0]);
                    // DatePicker months run from 0, so "1990-05-07" gives year 1990, month 4, day
                    // 7.
                    dateMonth = Integer.parseInt(currentBirthdayArray[1]) - 1;
                    dateDay = Integer.parseInt(currentBirthdayArray[2]);
                }
            }

            // A year of 0 means nothing usable was parsed, or the string held year 0, so the
            // picker falls back to today's date.
            if (dateTime == 0) {
                Calendar calendar = Calendar.getInstance();
                dateTime = calendar.get(Calendar.YEAR);
                dateMonth = calendar.get(Calendar.MONTH);
                dateDay = calendar.get(Calendar.DAY_OF_MONTH);
            }

            // dateMonth 从0开始计数
            chooseBirthday = dateTime + "-" + (dateMonth + 1) + "-" + dateDay;

            DatePicker datePicker = ((DatePicker) layout.findViewById(R.id.birthday_datepick));

            datePicker.init(dateTime, dateMonth, dateDay, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Adds 1 back to the zero-based month and writes no zero padding, so picking 7
                    // May 1990 gives "1990-5-7".
                    chooseBirthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                }
            });

            // 确定
            ((Button) layout.findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (null != birthdayChooseCallbackInterface) {
                        // Passes the latest chooseBirthday, then dismisses even when no callback
                        // is set.
                        birthdayChooseCallbackInterface.birthdayChooseCallback(chooseBirthday);
                    }

                    mCustomDialog.dismiss();
                }
            });

            // 取消选择
            ((Button) layout.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Cancel dismisses without calling the callback.
                    mCustomDialog.dismiss();
                }
            });

            int widthPixels = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);

            WindowManager.LayoutParams wl = mCustomDialog.getWindow().getAttributes();
            // The dialog takes 90% of the screen width and the cast truncates, e.g. 1080 px gives
            // 972 px, and 1081 px gives 972.9, truncated to 972.
            wl.width = (int) ((double) widthPixels * 0.9);
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1.0f;
            wl.dimAmount = 0.5f;

            mCustomDialog.getWindow().setAttributes(wl);

            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }

        /**
         * Stored for build() to parse, so it must be set before build(); later changes are
         * ignored.
         */
        public Builder setCurrentBirthday(String currentBirthday) {
            this.currentBirthday = currentBirthday;

            return this;
        }

        public Builder setCallBack(BirthdayChooseCallbackInterface birthdayChooseCallbackInterface) {
            // The confirm listener reads this field at click time, so a callback set after build()
            // is still used.
            this.birthdayChooseCallbackInterface = birthdayChooseCallbackInterface;

            return this;
        }
    }

    /**
     * 点击构建对话框选项的回调函数
     */
    public interface BirthdayChooseCallbackInterface {

        /**
         * Receives the chosen date as unpadded year-month-day text, and only when confirm is
         * pressed.
         */
        void birthdayChooseCallback(String result);
    }
}
