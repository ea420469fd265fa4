/*
 * Builds a two-button confirm dialog with an optional image, an HTML title and HTML content. The
 * image comes from a drawable resource or is loaded from a URL with Glide. The Builder collects
 * the image source, the texts, both button labels and one listener. The left button maps to
 * cancelCallBack, the right button to submitCallBack, and each click then dismisses the dialog.
 * Empty title or content sections are removed from the layout, and the window is 80% of the screen
 * wide.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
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

public class ImageContentConfirmDialog extends Dialog {

    public ImageContentConfirmDialog(Context context) {
        super(context);
    }

    public ImageContentConfirmDialog(Context context, int theme) {
        super(context, theme);
    }


    public ImageContentConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * One listener serves both buttons. The left click calls cancelCallBack and the right click
     * calls submitCallBack.
     */
    public interface BtnCallBackInterface {
        void submitCallBack();

        void cancelCallBack();
    }

    public static class Builder {

        public Context mContext;
        /**
         * iconRes takes priority. iconUrl is consulted only while iconRes is still 0.
         */
        public int iconRes = 0;
        public String iconUrl = "";
        public String titleString = "";
        public String contentString = "";
        public String rightString;
        public String leftString;
        public BtnCallBackInterface btnCallBackInterface;
        public ImageView icon;
        public TextView title;
        public TextView content;
        public Button btn_left, btn_right;
        public View titleLayout;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setIconRes(int icon) {
            this.iconRes = icon;
            return this;
        }

        /**
         * This overload stores an image URL rather than a resource id. If setIconRes(int) was also
         * given a nonzero id, the URL is ignored.
         */
        public Builder setIconRes(String icon) {
            this.iconUrl = icon;
            return this;
        }

        public Builder setTitleString(String title) {
            this.titleString = title;
            return this;
        }

        public Builder setContentString(String contentString) {
            this.contentString = contentString;
            return this;
        }


        /**
         * Sets both button labels and the listener in one call. left labels the cancel button and
         * right labels the submit button.
         */
        public Builder setCallBack(String left, String right, BtnCallBackInterface listener) {
            this.leftString = left;
            this.rightString = right;
            this.btnCallBackInterface = listener;
            return this;
        }


        public ImageContentConfirmDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ImageContentConfirmDialog mCustomDialog = new ImageContentConfirmDialog(mContext, R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_image_content_confirm_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The whole title container is shown or hidden, not just the TextView inside it.
            titleLayout = layout.findViewById(R.id.ll_title_layout);
            title = (TextView) layout
                    .findViewById(R.id.title);
            icon = (ImageView) layout
                    .findViewById(R.id.icon);
            content = (TextView) layout
                    .findViewById(R.id.content);
            btn_left = (Button) layout.findViewById(R.id.btn_left);
            // Unlike ContentAlertDialog, there is no null check before parsing. Call setCallBack
            // with both labels before build.
            btn_left.setText(Html.fromHtml(leftString));
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

            // Picks the image source in order: resource id, then URL, then none. For example,
            // iconRes 0 with a non-empty iconUrl takes the Glide branch, and both unset hides the
            // icon.
            if (iconRes != 0) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(iconRes);
            } else if (!StringUtils.isNull(iconUrl)) {
                icon.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously into the view. The placeholder shows until
                // the load completes, IMMEDIATE priority asks for it ahead of other loads, and
                // centerCrop fills the view by cropping.
                DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(iconUrl);
                imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
                imageRequestBuilder.priority(Priority.IMMEDIATE);
                imageRequestBuilder.centerCrop();
                imageRequestBuilder.into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }

            // An empty title collapses its container, so the content moves up to the top of the
            // dialog.
            if (!StringUtils.isNull(titleString)) {
                title.setText(Html.fromHtml(titleString));
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            // The content is parsed as HTML and shown only when non-empty. Otherwise it is removed
            // with GONE.
            if (!StringUtils.isNull(contentString)) {
                content.setText(Html.fromHtml(contentString));
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            int displayWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // Width is 80% of the screen width, for example 864 px on a 1080 px screen. Height
            // wraps whatever sections stayed visible.
            lp.width = (int) (displayWidth * 0.8d);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.50f;
            mCustomDialog.getWindow().setAttributes(lp);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }
    }


}
