/*
 * Shows a product category list for one pid and type inside a single-page view pager, with title
 * bar buttons for the cart and the order list. onCreate reads the pid, type and title from the
 * intent and closes the screen if pid or type is missing. Otherwise it fills in the title and
 * creates the one CategoryListFragment. Each onResume asks the presenter for the cart count, which
 * comes back through updateShopCartCountInUI to show or hide the badge. The cart and order buttons
 * first pass through checkLogin, which sends a logged-out user to the login screen instead.
 */
package com.garnolin.union.modules.mainpage.tabshop.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabshop.cart.ShopMyCartListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.categorylist.CategoryListFragment;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp : 正品分类列表页
 */
public class ShopCategoryListActivity extends BaseActivity
{
    public ShopCategoryListPresenter mPresenter;

    /**
     * Holds one CategoryListFragment, and the adapter reads its pages from this list.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    public List<String>   tabNames      = new ArrayList<>();
    public RadioButton latestRadioBtn;
    public MyFragmentAdapter myFragmentAdapter;
    public String pid;
    public String type;
    public String title;

    @BindView( R.id.title_tv )
    public TextView title_tv;
    @BindView( R.id.shop_cart_count )
    public TextView shop_cart_count;
    @BindView( R.id.radio_group )
    public RadioGroup           mRadioGroup;
    // 页卡内容
    @BindView( R.id.view_pager )
    public CustomViewPager mViewPage;

    @Override
    public void onCreate(
            Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_shop_category_native_layout );
        mPresenter = new ShopCategoryListPresenter( this );
        // The title is read but never required. A missing title gives setText a null, which leaves
        // the title text empty.
        pid = getIntent().getStringExtra( "KEY_SHOP_PRODUCT_LIST_PID" );
        type = getIntent().getStringExtra( "KEY_SHOP_PRODUCT_LIST_TYPE" );
        title = getIntent().getStringExtra( "KEY_SHOP_PRODUCT_LIST_TITLE" );
        // Returning here skips initTitleView and initViews, so the title and pager are never set
        // up for a screen that is already finishing.
        if ( StringUtils.isNull( pid ) )
        {
            showToast( "pid为空" );
            myActivity.finish();
            return;
        }
        if ( StringUtils.isNull( type ) )
        {
            showToast( "type为空" );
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
        // Runs on every return to the screen, for example back from the cart, so the badge picks
        // up changes made there.
        mPresenter.getShopCartNumber();
    }

    private void initTitleView()
    {
        // The title bar is set up with an empty string, and the real title is written into
        // title_tv on the next line.
        TitlebarUtils.initTitleBarWithNoBack( this ,"" );
        title_tv.setText( title );
    }

    private void initViews()
    {
        // Starts with the badge hidden until the presenter's count arrives.
        updateShopCartCountInUI( 0 );
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setCategory( pid,type );
        mFragmentList.add( fragment );

        FragmentManager fragmentManager = getSupportFragmentManager();
        myFragmentAdapter = new MyFragmentAdapter( fragmentManager ,mFragmentList );
        mViewPage.setAdapter( myFragmentAdapter );
        mViewPage.setNoScroll( true ); // 禁止滑动
        // Page 0 is the only page; false skips the scroll animation.
        mViewPage.setCurrentItem( 0 ,false );
    }

    @OnClick( R.id.title_back )
    public void onTitleBackClick()
    {
        myActivity.onBackPressed();
    }

    @OnClick( R.id.title_shop_cart )
    public void onTitleShopCartClick()
    {
        // A true result means the login screen was opened, so the cart is not opened as well.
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
    /**
     * Sets the badge text to the count and shows the badge only when the count is positive. For
     * example, 3 shows "3", while 0 or -1 hides it; the text is set even when the badge is hidden.
     */
    public void updateShopCartCountInUI(
            int count )
    {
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
     * Returns true, after starting LoginActivity, when the stored login status is false. Returns
     * false for a logged-in user and does nothing else.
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
