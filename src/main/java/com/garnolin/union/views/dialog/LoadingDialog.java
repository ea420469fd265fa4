/*
 * Builds a modal loading dialog that plays a Lottie animation with an optional message beneath it.
 * Builder flags choose whether the message shows and whether back-press or an outside tap may
 * cancel the dialog. Both cancel options default to off, so the caller normally has to dismiss the
 * dialog itself.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnolin.union.R;

public class LoadingDialog extends Dialog {

  public static final String TAG = "LoadingDialog";

  public LoadingDialog(Context context) {
    super(context);
  }

  public LoadingDialog(Context context, int theme) {
    super(context, theme);
  }


  public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public static class Builder {

    public Context context;
    public String message;
    /**
     * The message is shown by default. If setMessage is never called, the text view stays visible
     * but receives a null message.
     */
    public boolean isShowMessage = true;
    /**
     * Both cancel flags start false, so neither back-press nor an outside tap closes the dialog
     * unless the caller turns them on.
     */
    public boolean isCancelable = false;
    public boolean isCancelOutside = false;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }


    public Builder setShowMessage(boolean isShowMessage) {
      this.isShowMessage = isShowMessage;
      return this;
    }

    public Builder setCancelable(boolean isCancelable) {
      this.isCancelable = isCancelable;
      return this;
    }

    public Builder setCancelOutside(boolean isCancelOutside) {
      this.isCancelOutside = isCancelOutside;
      return this;
    }

    public LoadingDialog build() {

      View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);

      LoadingDialog loadingDialog = new LoadingDialog(context, R.style.custom_dialog_theme);

      TextView msgText = view.findViewById(R.id.tipTextView);

      // When isShowMessage is false, the message view is removed with GONE, and any message that
      // was set is ignored.
      if (isShowMessage) {
        msgText.setText(message);
      } else {
        msgText.setVisibility(View.GONE);
      }
      loadingDialog.setContentView(view);
      // Both cancel flags are applied after setContentView. setCancelOutside(true) takes effect
      // only if cancelling is also allowed.
      loadingDialog.setCancelable(isCancelable);
      loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
      LottieAnimationView lottieAnimationView = view.findViewById(R.id.progressBar1);
      // The animation starts at build time, before the dialog is shown, so it is already running
      // when the dialog appears.
      lottieAnimationView.playAnimation();
      return loadingDialog;
    }
  }
}
