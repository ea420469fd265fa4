/*
 * Builds a centred choice dialog with a radio group, a close icon and a submit button, and reports
 * the chosen option's number and label to a callback. The caller creates a Builder, optionally
 * sets a JuBaoCallBackInterface, calls build(), and shows the returned dialog. Submit starts
 * disabled; updateViewsUI() turns it on at the first selection change, so a choice exists before
 * submit can run. The Builder keeps the found views in public fields that these listeners read
 * when they fire.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.options;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class JuBaoDialog extends Dialog{
    public JuBaoDialog(Context context, int theme) {
        super(context, theme);
    }

    public JuBaoDialog(Context context, boolean cancelable,
                       OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public JuBaoDialog(Context context) {
        super(context);
    }


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        public Context mContext;
        public TextView textview_message_title;
        public RadioGroup radio_group;
        public ImageView imageview_finish;
        public Button btn_submit;
        public JuBaoCallBackInterface juBaoCallBackInterface;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The returned dialog is not shown; the caller does that.
         */
        public JuBaoDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final JuBaoDialog mCustomDialog = new JuBaoDialog(mContext,
                    R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_jubao_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            textview_message_title = (TextView) layout.findViewById(R.id.textview_message_title);
            radio_group = (RadioGroup) layout.findViewById(R.id.radio_group);

            imageview_finish = (ImageView) layout.findViewById(R.id.imageview_finish);
            imageview_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mCustomDialog.dismiss();
                }
            });

            btn_submit = (Button) layout.findViewById(R.id.btn_submit);
            // Disabled until the radio group's change listener from updateViewsUI() fires. A group
            // with no selection change therefore can't be submitted.
            btn_submit.setEnabled(false);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is read only when a callback is set. Without one, submit just
                    // dismisses.
                    if (juBaoCallBackInterface != null) {
                        // Maps the checked id to a number: item_1 gives 1, item_2 gives 2, item_3
                        // gives 3, and any other checked button gives 0. For example, checking
                        // item_2 sends 2 together with that button's text.
                        int selectId = 0;
                        if (radio_group.getCheckedRadioButtonId() == R.id.item_1) {
                            selectId = 1;
                        } else if (radio_group.getCheckedRadioButtonId() == R.id.item_2) {
                            selectId = 2;
                        } else if (radio_group.getCheckedRadioButtonId() == R.id.item_3) {
                            selectId = 3;
                        }

                        // The label comes from whichever RadioButton is checked, so the text
                        // matches the selection even when selectId is 0.
                        RadioButton checkedRb = ((RadioButton) radio_group
                                .findViewById(radio_group.getCheckedRadioButtonId()));
                        String text = checkedRb.getText().toString();

                        juBaoCallBackInterface.juBaoCallBack(selectId, text);
                    }
                    mCustomDialog.dismiss();
                }
            });

            // Must run after btn_submit is found, since the listener it installs enables that
            // button.
            updateViewsUI();

            int w = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow()
                    .getAttributes();
            // The dialog takes 90% of the screen width, e.g. 1080 px gives 972, and wraps its
            // height. A dimAmount of 0.5 half-darkens what is behind it.
            lp.width = (int) (w * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;

            mCustomDialog.getWindow().setAttributes(lp);

            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }

        /**
         * Installs a selection listener that enables submit on any check change. It never disables
         * the button again.
         */
        public void updateViewsUI() {

            radio_group
                    .setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            btn_submit.setEnabled(true);
                        }
                    });

        }

        public Builder setCallBack(JuBaoCallBackInterface juBaoCallBackInterface) {
            this.juBaoCallBackInterface = juBaoCallBackInterface;
            return this;
        }
    }

    public interface JuBaoCallBackInterface {
        public abstract void juBaoCallBack(int selectId, String selectContent);
    }
}
