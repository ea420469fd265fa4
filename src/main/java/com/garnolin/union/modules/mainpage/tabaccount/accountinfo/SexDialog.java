/*
 * Builds a themed dialog with a two-option radio group and reports the user's pick through a
 * callback as "1" (man button checked) or "0" (anything else). The Builder holds the context,
 * callback and current value, so its setters must be called before build(), which reads those
 * fields once. build() inflates the layout, preselects a button from the current value, wires the
 * confirm and cancel buttons, and sizes the window to 90% of the screen width.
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
import android.widget.RadioGroup;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class SexDialog extends Dialog {
    public SexDialog(Context context) {
        super(context);
    }

    public SexDialog(Context context, int theme) {
        super(context, theme);
    }

    public SexDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface SexChooseCallbackInterface {
        void sexChooseCallback(String sex);
    }

    public static class Builder {
        public Context mContext;
        public SexChooseCallbackInterface sexChooseCallbackInterface;
        /**
         * "-1" means no preselection, and build() then leaves the radio group unchecked.
         */
        public String currentSex="-1";

        public Builder(Context context) {
            this.mContext = context;
        }

        public SexDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SexDialog mCustomDialog = new SexDialog(mContext, R.style.custom_dialog_theme);

            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_sex_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.sex_radio_group);
            if(!"-1".equals(currentSex)){
                // Only the last character is tested: "1" or "11" checks the man button, while any
                // other value except "-1", such as "0" or "2", checks the woman button.
                radioGroup.check(currentSex.endsWith("1")?R.id.sex_radio_btn_man:R.id.sex_radio_btn_woman);
            }


            ((Button) layout.findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sexChooseCallbackInterface != null) {
                        //0女，1男
                        String sex;
                        // With nothing checked, the id is not the man button's, so the callback
                        // receives "0".
                        if (radioGroup.getCheckedRadioButtonId() == R.id.sex_radio_btn_man) {
                            sex = "1";
                        } else {
                            sex = "0";
                        }

                        sexChooseCallbackInterface.sexChooseCallback(sex);
                    }

                    // The dialog closes on confirm whether or not a callback was set.
                    mCustomDialog.dismiss();
                }
            });

            ((Button) layout.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCustomDialog.dismiss();
                }
            });

            int width = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            //设置Dialog宽高
            android.view.WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // For example, a 1080-pixel-wide screen gives 0.9 × 1080 = 972 pixels, and the cast
            // truncates any fraction.
            lp.width =(int) (0.9*width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            //设置透明度（0.0f~1.0f）
            lp.alpha = 1f;
            //设置阴影（0.0f~1.0f）
            lp.dimAmount = 0.5f;
            mCustomDialog.getWindow().setAttributes(lp);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }

        /**
         * Returns the builder so setters can be chained before build().
         */
        public Builder setCallBack(SexChooseCallbackInterface sexChooseCallbackInterface) {
            this.sexChooseCallbackInterface = sexChooseCallbackInterface;
            return this;
        }

        public Builder setCurrentSex(String sex){
            this.currentSex = sex;
            return this;
        }
    }
}
