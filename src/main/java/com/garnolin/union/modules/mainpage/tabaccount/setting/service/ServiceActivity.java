/*
 * Sets up the shared web screen for the terms-of-service page: initDataAndTitleBar sets the page
 * key, which also becomes the title, and the URL to load, then builds the title bar from that key.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.service;

import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 * Description 服务条款
 */
public class ServiceActivity extends BaseWebActivity {


    @Override
    public void initDataAndTitleBar() {
        getIntent();
        web_key="服务条款";
        mWeb_url= "http://app.example/home_index/service";
        TitlebarUtils.initTitleBar(this,web_key);
    }


}
