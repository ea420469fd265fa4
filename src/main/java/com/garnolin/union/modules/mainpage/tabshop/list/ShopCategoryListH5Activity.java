/*
 * Shows a product category list as a web page inside a BaseWebFragment, with the same cart badge
 * and cart and order title buttons as the native list screen. onCreate reads the page address from
 * the intent and closes the screen when the address is missing. initViews either reuses a web
 * fragment that the fragment manager has already restored into the content container or adds a new
 * one, so recreating the screen does not add a second web fragment. onResume refreshes the cart
 * count through the presenter, which reports back through updateShopCartCountInUI.
 */
package com.garnolin.union.modules.mainpage.tabshop.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabshop.cart.ShopMyCartListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class ShopCategoryListH5Activity extends BaseActivity
{
    public ShopCategoryListH5Presenter mPresenter;
    /**
     * The web page address from the KEY_SHOP_PRODUCT_LIST extra. It is required and is handed to
     * the web fragment.
     */
    public String url;

    @BindView( R.id.shop_cart_count )
    public TextView shop_cart_count;

    @Override
    public void onCreate(
            Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_shop_category_layout );
        mPresenter = new ShopCategoryListH5Presenter( this );
        url = getIntent().getStringExtra( "KEY_SHOP_PRODUCT_LIST" );
        // Finishing and returning here means initViews never runs, so no fragment is created
        // without an address.
        if ( StringUtils.isNull( url ) )
        {
            showToast( "url为空" );
            myActivity.finish();
            return;
        }
        initTitleView();
        initViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Called on every resume, for example after returning from the cart, to refresh the badge.
        mPresenter.getShopCartNumber();
    }

    private void initTitleView()
    {
        // Only sets up the title bar; unlike the native list screen, no title text is written.
        TitlebarUtils.initTitleBarWithNoBack( this ,"" );
    }

    private void initViews()
    {
        updateShopCartCountInUI( 0 );
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already put back the fragment added earlier,
        // so the container is checked before a new one is added.
        Fragment restored = fragmentManager.findFragmentById( R.id.content );
        if ( restored instanceof BaseWebFragment )
        {
            // the restored fragment keeps no url of its own
            ( (BaseWebFragment) restored ).setWebUrl( url );
            return;
        }
        // Reached on a first start, or when the container holds no BaseWebFragment.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setWebUrl( url );
        fragmentTransaction.add( R.id.content ,fragment );
        fragmentTransaction.commit();
    }

    @OnClick( R.id.title_back )
    public void onTitleBackClick()
    {
        myActivity.onBackPressed();
    }

    @OnClick( R.id.title_shop_cart )
    public void onTitleShopCartClick()
    {
        if ( checkLogin() )
        {
            return;
        }
        myActivity.startActivityByExtra( null ,ShopMyCartListActivity.class);
    }

    @OnClick( R.id.title_shop_order )
    public void onTitleShopOrderClick()
    {
        if ( checkLogin() )
        {
            return;
        }
        myActivity.startActivityByExtra( null ,ShopOrderListActivity.class);
    }
    public void updateShopCartCountInUI(
            int count )
    {
        // Same rule as on the native list screen: a positive count shows the badge with its
        // number, and zero or less hides it.
        if ( count <= 0 )
        {
            shop_cart_count.setText( count + "" );
            shop_cart_count.setVisibility( View.GONE );
        }
        else
        {
            shop_cart_count.setText( count + "" );
            shop_cart_count.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Returns true, after opening LoginActivity, when the stored login status is false; the click
     * handlers then stop.
     */
    private boolean checkLogin()
    {
        if ( !DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus() )
        {
            Intent intent = new Intent( myActivity ,LoginActivity.class );
            myActivity.startActivity( intent );
            return true;
        }
        return false;
    }
}
