/*
 * Wraps ShopOKCancelAlertDialog in a two-button alert that forwards its clicks to a simpler
 * listener interface. The dialog is built in the constructor and made cancelable. The other
 * methods guard against a null dialog before delegating.
 */
package com.garnolin.union.views.dialog;

import android.content.Context;

public class OKCancelAlertDialog {

    public ShopOKCancelAlertDialog dialog;

    public OKCancelAlertDialog(Context content, String title, String message,
                               String leftStr, String rightStr, final AlertDialogBtnClickListener listener) {

        dialog = new ShopOKCancelAlertDialog.Builder(content)
                .setTitleString(title)
                .setContentString(message)
                .setCallBack(leftStr, rightStr, new ShopOKCancelAlertDialog.BtnCallBackInterface() {
                    @Override
                    public void cancelCallBack() {
                        // The left button maps to doNeutralButtonClick and the right to
                        // doPositiveButtonClick. The listener is only used on a click, so it must
                        // be non-null by then.
                        listener.doNeutralButtonClick();
                    }

                    @Override
                    public void submitCallBack() {
                        listener.doPositiveButtonClick();
                    }
                })
                .build();
        setCancelable(true);
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Applies one flag to both the back key and touches outside the window.
     */
    public void setCancelable(boolean cancelable) {
        if (null == dialog) {
            return;
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        if (null == dialog) {
            return;
        }
        dialog.show();
    }

    public interface AlertDialogBtnClickListener {
        public void doNeutralButtonClick();

        public void doPositiveButtonClick();
    }
}
