/*
 * Sets up the shared web screen for the privacy-policy page: initDataAndTitleBar sets the page
 * key, which also becomes the title, and the URL to load, then builds the title bar from that key.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.usersecret;

import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 * Description 隐私权
 */
public class UserSecretActivity extends BaseWebActivity {

    @Override
    public void initDataAndTitleBar() {
        getIntent();

        web_key = "隐私权&策略";

        mWeb_url = "http://app.example/home_index/zhengce";
        TitlebarUtils.initTitleBar(this, web_key);
    }


}
