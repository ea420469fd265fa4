/*
 * Collects a free-text purchase time from an EditText and returns it to the calling screen. A
 * previous value from the "hasChoosedItem" extra is prefilled. The finish action returns the text
 * as "buytime" with RESULT_OK, or shows a toast when the field is empty.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class ChooseWatchTimeAcitivity extends BaseActivity {

    public String hasChoosedItem;

    @BindView(R.id.et_price)
    public EditText et_price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which prefills the field from it.
        hasChoosedItem = getIntent().getStringExtra("hasChoosedItem");
        setContentView(R.layout.activity_choose_watch_time);
        initTitleView();
        initViews();
    }

    private void initTitleView(){
        CustomTitleBar titleBar = (CustomTitleBar) myActivity.findViewById(R.id.title_bar);
        titleBar.setTitle("购表时间");
        titleBar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                String inputedPrice = et_price.getText().toString();
                // Only a zero-length string is rejected; text made only of spaces is returned as
                // it is.
                if(TextUtils.isEmpty(inputedPrice)){
                    showToast("时间不能为空");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("buytime",inputedPrice);
                    myActivity.setResult(Activity.RESULT_OK,intent);
                    myActivity.finish();
                }
            }
        });

        TitlebarUtils.initTitleBar(myActivity,titleBar);
    }

    private void initViews(){
        if(!TextUtils.isEmpty(hasChoosedItem)){
            et_price.setText(hasChoosedItem);
            // Puts the cursor at the end of the prefilled text so typing continues after it.
            et_price.setSelection(et_price.getText().toString().length());
        }
    }
}
