/*
 * Shows one order's detail page by hosting a BaseWebFragment in R.id.content that loads the
 * address passed in KEY_ORDER_DETAIL. If StringUtils.isNull reports the address empty, it shows a
 * toast and finishes before any setup. When the activity is recreated, the fragment restored by
 * the FragmentManager is reused and given the address again; otherwise a new fragment is added.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.shop.ShopOrderItem;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class OrderDetailActivity extends BaseActivity {

    public OrderDetailPresenter mPresenter;

    public ShopOrderItem orderItem;

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        url =  getIntent().getStringExtra("KEY_ORDER_DETAIL");

        if (StringUtils.isNull(url)){

            showToast("url为空");

            myActivity.finish();
            // Returning here skips creating the presenter, setting up the title bar and attaching
            // the fragment.
            return;
        }

        mPresenter = new OrderDetailPresenter(this);

        initTitleBar();

        // The FragmentManager re-adds fragments after recreation, so adding another here would
        // stack a second web page over the first.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof BaseWebFragment) {
            // the restored fragment keeps no url of its own
            ((BaseWebFragment) restored).setWebUrl(url);
        } else {
            initView();
        }

    }

    private  void initView( ){

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setWebUrl(url);
        transaction.add(R.id.content,fragment);
        transaction.commit();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar(){
        TitlebarUtils.initTitleBar(myActivity,"");
    }

    public void updateOrderDetailInUI(ShopOrderItem orderItem){

    }

}
