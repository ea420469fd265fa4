/*
 * Builds a bottom sheet dialog that offers taking a photo or picking from the album, with an
 * optional title and a cancel button. Callers set the title and callback on Builder, then call
 * build() and show the returned dialog. The two choice buttons report a string code through
 * ImageChooseCallbackInterface and then dismiss the dialog, while cancel only dismisses it.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

/**
 *
 * 自定义对话框 -- 底部弹出式
 *
 */

public class AvatarImageChooseDialog extends Dialog {

    public AvatarImageChooseDialog(Context context) {
        super(context);
    }

    public AvatarImageChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public AvatarImageChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     *
     * 自定义对话框的构建器 -- 底部弹出
     *
     */

    public static class Builder {

        /**
         * Read once in build(), so a title set after build() never reaches the dialog; when
         * StringUtils.isNull reports it empty, the title view is hidden with GONE.
         */
        public String titleString = "";

        public Context mContext;

        /**
         * Optional. The click listeners read this field at click time, so it may stay null and may
         * even be set after build().
         */
        public ImageChooseCallbackInterface imageChooseCallbackInterface;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Inflates the layout and wires the three buttons, then sizes the window to the full
         * screen width, anchors it at the bottom and dims the area behind it by half.
         */
        public AvatarImageChooseDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // 带有默认样式的dialog
            final AvatarImageChooseDialog mCustomDialog = new AvatarImageChooseDialog(
                    mContext, R.style.custom_dialog_theme);

            // 点击外部可取消
            mCustomDialog.setCanceledOnTouchOutside(true);

            View layout = inflater.inflate(R.layout.dialog_avatar_image_layout, null);

            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 创建标题
            if (!StringUtils.isNull(titleString)) {
                ((TextView) layout.findViewById(R.id.title)).setText(titleString);
            }
            ((TextView) layout.findViewById(R.id.title)).setVisibility(StringUtils.isNull(titleString) ? View.GONE :View.VISIBLE);

            // 拍照
            ((TextView) layout.findViewById(R.id.take_pic)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (null != imageChooseCallbackInterface) {
                        // Code "1" tells the callback the user chose the camera; the dialog is
                        // dismissed whether or not a callback is set.
                        imageChooseCallbackInterface.imageChooseCallback("1");
                    }

                    mCustomDialog.dismiss();
                }
            });

            // 相册选择
            ((TextView) layout.findViewById(R.id.pick_album)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (null != imageChooseCallbackInterface) {
                        // Code "2" marks the album choice.
                        imageChooseCallbackInterface.imageChooseCallback("2");
                    }
                    mCustomDialog.dismiss();
                }
            });

            // 取消选择
            ((TextView) layout.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Cancel closes without calling the callback, so the caller hears nothing.
                    mCustomDialog.dismiss();
                }
            });

            int widthPixels = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);

            WindowManager.LayoutParams wl = mCustomDialog.getWindow().getAttributes();
            // Multiplying by 1 keeps the full screen width, e.g. 1080 px stays 1080 px.
            wl.width = widthPixels * 1;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1.0f;
            wl.dimAmount = 0.5f;

            Window mWindow = mCustomDialog.getWindow();

            mWindow.setWindowAnimations(R.style.pop_bottom_anim_style);
            mWindow.setGravity(Gravity.BOTTOM);
            // With the bottom gravity set just above, x and y act as offsets from that anchored
            // position.
            wl.x = 0;
            wl.y = -20;

            mCustomDialog.getWindow().setAttributes(wl);

            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }

        public Builder setTitle(String title) {
            titleString = title;

            return this;
        }

        public Builder setCallBack(ImageChooseCallbackInterface imageChooseCallbackInterface) {
            this.imageChooseCallbackInterface = imageChooseCallbackInterface;

            return this;
        }
    }

    /**
     * 点击构建对话框选项的回调函数
     */
    public interface ImageChooseCallbackInterface {

        /**
         * Receives "1" for the camera or "2" for the album; cancel and taps outside the dialog
         * give no call.
         */
        void imageChooseCallback(String result);
    }
}
