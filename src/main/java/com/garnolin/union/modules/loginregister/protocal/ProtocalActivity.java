/*
 * Fills the inherited web key and page address for the service-terms page, then titles the bar
 * with that same key.
 */
package com.garnolin.union.modules.loginregister.protocal;

import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class ProtocalActivity extends BaseWebActivity {
    @Override
    public void initDataAndTitleBar() {
        getIntent();
        web_key = "服务条款";
        mWeb_url = "http://app.timeservice.example/home_index/appservice";
        TitlebarUtils.initTitleBar(this, web_key);
    }
}
