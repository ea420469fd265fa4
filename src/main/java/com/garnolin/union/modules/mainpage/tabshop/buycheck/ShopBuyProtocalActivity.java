/*
 * Web screen for the shop's purchase service terms: it sets the inherited web_key and mWeb_url
 * fields from BaseWebActivity and shows web_key as the title bar text.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 * 商城购买服务条款
 */

public class ShopBuyProtocalActivity extends BaseWebActivity {
    @Override
    public void initDataAndTitleBar() {
        getIntent();
        web_key = "示例 服务条款";
        mWeb_url = "http://app.watchshop.example/home_shop/shopservice";
        TitlebarUtils.initTitleBar(this, web_key);

    }
}
