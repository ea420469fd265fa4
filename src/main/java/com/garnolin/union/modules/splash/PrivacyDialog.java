/*
 * Shows the privacy dialog with the app's custom dialog theme and its content set up in the
 * constructor.
 */
package com.garnolin.union.modules.splash;

import android.app.Dialog;
import android.content.Context;

import com.garnolin.union.R;

/**
 * 首次启动时展示的隐私政策弹框：内容在构造时就已设置，调用方可直接 findViewById 取到
 * tv_privacy_tips、btn_exit、btn_enter 并设置点击事件。必须点击按钮才能关闭。
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, R.style.custom_dialog_theme);
        setContentView(R.layout.dialog_privacy_layout);
        // The back key and touches outside the dialog don't close it.
        setCancelable(false);
    }
}
