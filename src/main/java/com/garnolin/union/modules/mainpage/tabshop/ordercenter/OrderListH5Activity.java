/*
 * Opens a web page of the user's orders inside a BaseWebFragment placed in the R.id.content
 * container. onCreate takes the page URL from the intent extra "KEY_ORDER_LIST". If
 * StringUtils.isNull reports that extra as absent, it builds a default order-list URL that carries
 * the stored user id. It then sets up an untitled title bar and attaches the web fragment, which
 * must happen after url is assigned.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.mainpage.tabshop.list.ShopCategoryListH5Presenter;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class OrderListH5Activity extends BaseActivity {

    public ShopCategoryListH5Presenter mPresenter;
    public String url;


    private void initTitleView(){
        TitlebarUtils.initTitleBar(this, "");
    }

    /**
     * Hands url to the web fragment, so url must already be set when this runs. After a recreation
     * the fragment manager may already hold the old fragment in R.id.content. Reusing it avoids
     * stacking a second web fragment on top.
     */
    private void initViews(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment restored = fragmentManager.findFragmentById(R.id.content);
        if (restored instanceof BaseWebFragment) {
            // the restored fragment keeps no url of its own
            ((BaseWebFragment) restored).setWebUrl(url);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseWebFragment webview = new BaseWebFragment();
        webview.setWebUrl(url);
        transaction.add(R.id.content, webview);
        transaction.commit();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_h5_layout);
        url = getIntent().getStringExtra("KEY_ORDER_LIST");

        if(StringUtils.isNull(url)) {
            // fall back to the default order list page for the current user
            StringBuilder builder = new StringBuilder("http://app.shop.example/home_shop/h5orderlist");
            builder.append("?uid=");
            // The uid is appended as returned, without URL encoding, so the query becomes "?uid="
            // followed by that value.
            String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
            builder.append(uid);
            url = builder.toString();
        }

        // initViews reads url, so it has to stay after the fallback above.
        initTitleView();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
