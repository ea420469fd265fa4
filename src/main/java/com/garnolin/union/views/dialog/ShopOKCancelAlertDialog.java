/*
 * Builds a two-button alert with an optional icon, title and body, and reports the left and right
 * buttons to cancelCallBack and submitCallBack. The Builder collects texts, labels, an icon
 * resource or URL, and the callback. build() inflates the layout and wires the buttons. It then
 * picks the icon source and fills the title. The body is plain text for one specific title, and
 * otherwise plain text or HTML depending on line breaks. Finally it sizes the dimmed window to 80%
 * of the screen width.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class ShopOKCancelAlertDialog extends Dialog {
    public ShopOKCancelAlertDialog(Context context) {
        super(context);
    }

    public ShopOKCancelAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShopOKCancelAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        public Context mContext;
        public BtnCallBackInterface btnCallBackInterface;
        public String titleString = "";
        public String contentString = "";
        /**
         * Takes priority over iconUrl; 0 means no resource icon.
         */
        public int iconRes = 0;
        /**
         * Image URL that is loaded with Glide only when iconRes is 0.
         */
        public String iconUrl = "";
        public String leftString;
        public String rightString;
        public Button btn_left, btn_right;
        public TextView title, content;
        public ImageView icon;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCallBack(String leftString, String rightString, BtnCallBackInterface btnCallBackInterface) {
            this.leftString = leftString;
            this.rightString = rightString;
            this.btnCallBackInterface = btnCallBackInterface;
            return this;
        }

        public Builder setTitleString(String text) {
            this.titleString = text;
            return this;
        }

        public Builder setContentString(String text) {
            this.contentString = text;
            return this;
        }

        public Builder setIconRes(int res) {
            this.iconRes = res;
            return this;
        }

        /**
         * Overload taking a URL: it sets iconUrl, not iconRes.
         */
        public Builder setIconRes(String resUrl) {
            this.iconUrl = resUrl;
            return this;
        }

        /**
         * Each call builds a new dialog and points the builder's view fields at it.
         */
        public ShopOKCancelAlertDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShopOKCancelAlertDialog mCustomDialog = new ShopOKCancelAlertDialog(mContext,
                    R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            // 挂载layout
            View layout = inflater.inflate(R.layout.dialog_okcancel_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            icon = (ImageView) layout.findViewById(R.id.icon);
            title = (TextView) layout.findViewById(R.id.title);
            content = (TextView) layout.findViewById(R.id.content);

            // 左侧按钮事件
            btn_left = (Button) layout.findViewById(R.id.btn_left);
            // Both labels go through Html.fromHtml, so setCallBack must supply them before build.
            btn_left.setText(Html.fromHtml(leftString));
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button reports cancelCallBack and the right reports submitCallBack.
                    // Both close the dialog after the optional callback.
                    if (btnCallBackInterface != null) {
                        btnCallBackInterface.cancelCallBack();
                    }
                    mCustomDialog.dismiss();
                }
            });


            btn_right = (Button) layout.findViewById(R.id.btn_right);
            btn_right.setText(Html.fromHtml(rightString));
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnCallBackInterface != null) {
                        btnCallBackInterface.submitCallBack();
                    }

                    mCustomDialog.dismiss();
                }
            });

            // The icon source is chosen in order: a nonzero iconRes, then a URL that
            // StringUtils.isNull does not accept. Otherwise the icon is hidden.
            if (iconRes != 0) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(iconRes);
            } else if (!StringUtils.isNull(iconUrl)) {
                icon.setVisibility(View.VISIBLE);
                // Glide loads asynchronously at immediate priority and center-crops into the view,
                // so the image may appear after the dialog is already showing.
                DrawableTypeRequest r = Glide.with(mContext).load(iconUrl);
                r.priority(Priority.IMMEDIATE);
                r.centerCrop();
                r.into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }

            if (!StringUtils.isNull(titleString)) {
                title.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(titleString));
            } else {
                title.setVisibility(View.GONE);
            }

            //有新版本更新,修改显示效果
            if (!TextUtils.isEmpty(titleString) && titleString.equals("新版本更新")) {
                // For this title the content is set as plain text with left gravity, so tags show
                // literally and line breaks stay. Visibility is not set on this path and stays as
                // the layout defines it.
                if (!StringUtils.isNull(contentString)) {
                    content.setText(contentString);
                    content.setGravity(Gravity.LEFT | Gravity.CENTER);
                } else {
                    content.setVisibility(View.GONE);
                }
            } else {
                // Html.fromHtml treats \r\n as whitespace and would merge lines, so text
                // containing it skips HTML parsing. Text with only \n still goes through HTML.
                if (!StringUtils.isNull(contentString)) {
                    if (contentString.contains("\r\n")) { // 含换行时按纯文本显示
                        content.setText(contentString);
                    } else {
                        content.setText(Html.fromHtml(contentString));
                    }

                    content.setVisibility(View.VISIBLE);
                } else {
                    content.setVisibility(View.GONE);
                }
            }


            // 重置大小
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams params = mCustomDialog.getWindow().getAttributes();
            // 80% of the screen width: a 1080 px screen gives 864.
            params.width = (int) (screenWidth * 0.8);//调整弹窗大小
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//调整弹窗大小

            params.alpha = 1f;
            // Dims whatever is behind the dialog to half strength while the dialog stays fully
            // opaque.
            params.dimAmount = 0.5f;
            mCustomDialog.getWindow().setAttributes(params);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }
    }

    /**
     * 按钮点击的回调
     */
    public interface BtnCallBackInterface {
        void submitCallBack();

        void cancelCallBack();
    }
}
