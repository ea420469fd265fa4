/*
 * Shows a product's details as a web page in a BaseWebFragment placed in R.id.content, using the
 * URL from the launching intent; without that URL the page closes at once. The presenter fetches
 * the cart count on every resume and writes it back through updateShopCartCountInUI. Add-to-cart
 * events from the web page and the ask button both pass a login check first. If the user isn't
 * logged in, that check opens the login page instead. The EventBus subscription is dropped in
 * onStop and restored in onStart, so only the page in front handles the event.
 */
package com.garnolin.union.modules.mainpage.tabshop.list.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.event.AddShopCartEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabshop.askinstant.AskInstantActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页, 以H5形式. A BaseWebFragment loads KEY_SHOP_PRODUCT_DETAIL; the page's "createcart"
 * link arrives here as AddShopCartEvent and adds the product to the cart.
 */
public class ShopProductDetailActivity extends BaseActivity {
    /**
     * url comes from the "KEY_SHOP_PRODUCT_DETAIL" extra. shopid comes from the "shopid" extra and
     * is passed on to the ask page; it is null when the extra is absent.
     */
    public ShopProductDetailPresenter mPresenter;
    public String url;
    public String shopid;

    @BindView(R.id.shop_cart_count)
    public TextView shop_cart_count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_detail_layout);
        // The presenter is created before the URL check, so it already exists even when the page
        // finishes early.
        mPresenter = new ShopProductDetailPresenter(this);
        url = getIntent().getStringExtra("KEY_SHOP_PRODUCT_DETAIL");
        // Returning here skips reading shopid and building the views, so the web fragment is never
        // added.
        if (StringUtils.isNull(url)) {
            showToast("url为空");
            myActivity.finish();
            return;
        }
        shopid = getIntent().getStringExtra("shopid");
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the detail page in front receives the page's add-to-cart event (BaseActivity has
        // already registered it on create; onStop takes it off while the page is behind another).
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so a page behind another one doesn't react to
        // the web page's add-to-cart event.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume makes the badge show cart changes made while this page was
        // hidden.
        mPresenter.getShopCartNumber();
    }

    private void initViews() {
        // The badge stays hidden until the server's count arrives.
        updateShopCartCountInUI(0);
        // After the activity is recreated, the fragment manager brings back the fragment in
        // R.id.content. Reusing it avoids stacking a second web fragment on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof BaseWebFragment) {
            // the restored fragment keeps no url of its own
            ((BaseWebFragment) restored).setWebUrl(url);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setWebUrl(url);
        transaction.add(R.id.content, fragment);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShopCartEvent(AddShopCartEvent event) {
        // When the user isn't logged in, the login page opens and this product isn't added; the
        // event is not kept for later.
        if (checkLogin()) return;
        mPresenter.addToShopCart(event.sid);
    }

    @OnClick(R.id.title_back)
    public void onTitleBackClick() {
        myActivity.onBackPressed();
    }

    // 即时提问
    @OnClick(R.id.btn_ask_instant)
    public void onAskInstantClick() {
        if (checkLogin()) return;
        Intent intent = new Intent(myActivity, AskInstantActivity.class);
        intent.putExtra("sid", shopid);
        myActivity.startActivity(intent);
    }

    public void updateShopCartCountInUI(int count) {
        // The count is written even when the badge is hidden; only counts above zero show it, so 3
        // shows "3" and 0 hides it.
        shop_cart_count.setText(count + "");
        shop_cart_count.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true after starting LoginActivity when the user is not logged in.
     */
    private boolean checkLogin() {
        // Login state is read from the stored preference only, with no server call.
        if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
            return true;
        }
        return false;
    }
}
