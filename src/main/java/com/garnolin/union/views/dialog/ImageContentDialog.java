/*
 * Builds a buttonless dialog that shows an image above optional HTML text. The image comes from a
 * drawable resource or from a URL loaded with Glide. The Builder collects the image source and the
 * text, and build inflates the layout, picks the image, hides empty text and sizes the window to
 * 80% of the screen width. With no buttons, the dialog closes through an outside tap, which is
 * enabled here, or through the standard cancel paths of Dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class ImageContentDialog extends Dialog {

    public ImageContentDialog(Context context) {
        super(context);
    }

    public ImageContentDialog(Context context, int theme) {
        super(context, theme);
    }


    public ImageContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface BtnCallBackInterface {
        void submitCallBack();

        void cancelCallBack();
    }

    public static class Builder {

        public Context mContext;
        /**
         * A nonzero iconRes overrides any URL set through the String overload of setIconRes.
         */
        public int iconRes = 0;
        public String iconUrl = "";
        public String contentString = "";
        public ImageView icon;
        public TextView content;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setIconRes(int icon) {
            this.iconRes = icon;
            return this;
        }

        /**
         * Stores a URL for Glide. It is used only when no nonzero resource id has been set.
         */
        public Builder setIconRes(String icon) {
            this.iconUrl = icon;
            return this;
        }

        public Builder setContentString(String contentString) {
            this.contentString = contentString;
            return this;
        }


        public ImageContentDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each build creates a new themed dialog and overwrites the public icon and content
            // fields with its views.
            final ImageContentDialog mCustomDialog = new ImageContentDialog(mContext, R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_image_content_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            icon = (ImageView) layout
                    .findViewById(R.id.icon);
            content = (TextView) layout
                    .findViewById(R.id.content);

            // Chooses the image source in order: resource id, then URL. When neither is set, the
            // icon view is still made visible and keeps whatever the layout gives it.
            if (iconRes != 0) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(iconRes);
            } else if (!StringUtils.isNull(iconUrl)) {
                icon.setVisibility(View.VISIBLE);
                // The load is asynchronous. The placeholder drawable fills the view until the
                // image arrives, and centerCrop scales the image to cover the view.
                DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(iconUrl);
                imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
                imageRequestBuilder.priority(Priority.IMMEDIATE);
                imageRequestBuilder.centerCrop();
                imageRequestBuilder.into(icon);
            } else {
                icon.setVisibility(View.VISIBLE);
            }

            // Text is parsed as HTML only when non-empty. An empty string removes the view, so
            // only the image remains.
            if (!StringUtils.isNull(contentString)) {
                content.setText(Html.fromHtml(contentString));
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            int displayWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // For example, a 1440 px wide screen gives a 1152 px dialog, with the height following
            // the image and text.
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
