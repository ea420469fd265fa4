/*
 * Lets the user edit a personal summary. The text arrives in the "sign" extra and is shown in the
 * edit field. The title bar's check action returns it in the "summary" extra with RESULT_OK.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class PersonalSummaryActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    @BindView(R.id.replay_edittext)
    public EditText replay_edittext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_summary_layout);

        // Input and output use different extra keys, "sign" here and "summary" on return, so
        // callers read the result under "summary".
        String summary = getIntent().getStringExtra("sign");
        if (!StringUtils.isNull(summary)) {
            replay_edittext.setText(summary);
        }
        initTitleView();
        initViews();
    }

    private void initViews() {

    }

    private void initTitleView() {
        customTitleBar.addAction(new CustomTitleBar.ImageAction(R.drawable.icon_basic_check_right) {
            @Override
            public void performAction(View view) {
                final String content = replay_edittext.getText().toString();
                // Text that StringUtils.isNull treats as empty is rejected with a toast, and the
                // screen stays open.
                if (StringUtils.isNull(content)) {
                    showToast("不能为空");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("summary", content);
                // The result Intent is set before finish(), so the calling screen receives it with
                // RESULT_OK.
                myActivity.setResult(Activity.RESULT_OK, mIntent);
                myActivity.finish();
            }
        });
        TitlebarUtils.initTitleBar(this, customTitleBar);
    }


}
