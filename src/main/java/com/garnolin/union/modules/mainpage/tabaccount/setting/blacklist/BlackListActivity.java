/*
 * Opens a screen titled "黑名单". It sets the activity_honor_layout content view, then asks
 * TitlebarUtils to set up the title bar with that text, and initViews adds no views or listeners.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.blacklist;

import android.os.Bundle;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 * <p>功能描述:黑名单</p>
 */
public class BlackListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_layout);
        initTitleView();
        initViews();
    }

    private void initTitleView(){
        TitlebarUtils.initTitleBar(BlackListActivity.this, "黑名单");
    }

    private void initViews(){

    }
}
