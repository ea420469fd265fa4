/*
 * Connects ShopCategoryListActivity's title, badge, radio group and pager fields to views in its
 * layout, and wires the back, order and cart title buttons to the activity's click methods through
 * ButterKnife's Unbinder contract. The constructor fills in the fields and attaches the listeners.
 * unbind clears the same fields, removes the listeners, and may run only once.
 */
package com.garnolin.union.modules.mainpage.tabshop.list;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class ShopCategoryListActivity_ViewBinding implements Unbinder
{
    public ShopCategoryListActivity target;
    /**
     * The three clickable views are kept only so unbind can remove their listeners; none is
     * assigned to an activity field.
     */
    public View                     titleBackView;
    public View                     titleShopOrderView;
    public View                     titleShopCartView;

    public ShopCategoryListActivity_ViewBinding( ShopCategoryListActivity target )
    {
        // Searches the window's decor view, so the layout must be set first or the required
        // lookups throw.
        this( target, target.getWindow().getDecorView() );
    }

    public ShopCategoryListActivity_ViewBinding( final ShopCategoryListActivity target , View source )
    {
        this.target = target;

        target.title_tv = Utils.findRequiredViewAsType( source , R.id.title_tv , "field 'title_tv'" , TextView.class );
        target.shop_cart_count = Utils.findRequiredViewAsType( source , R.id.shop_cart_count , "field 'shop_cart_count'" , TextView.class );
        target.mRadioGroup = Utils.findRequiredViewAsType( source , R.id.radio_group , "field 'mRadioGroup'" , RadioGroup.class );
        target.mViewPage = Utils.findRequiredViewAsType( source , R.id.view_pager , "field 'mViewPage'" , CustomViewPager.class );

        View view;
        // The description names a method, not a field, because this view is looked up only to
        // receive clicks.
        view = Utils.findRequiredView( source , R.id.title_back , "method 'onTitleBackClick'" );
        titleBackView = view;
        // Each tap calls the activity's handler with no arguments; the tapped view is not passed
        // on.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked )
            {
                target.onTitleBackClick();
            }
        } );
        view = Utils.findRequiredView( source , R.id.title_shop_order , "method 'onTitleShopOrderClick'" );
        titleShopOrderView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked )
            {
                target.onTitleShopOrderClick();
            }
        } );
        view = Utils.findRequiredView( source , R.id.title_shop_cart , "method 'onTitleShopCartClick'" );
        titleShopCartView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked )
            {
                target.onTitleShopCartClick();
            }
        } );
    }

    @Override
    public void unbind()
    {
        ShopCategoryListActivity target = this.target;
        // A second call fails here because the first call cleared the target reference.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.title_tv = null;
        target.shop_cart_count = null;
        target.mRadioGroup = null;
        target.mViewPage = null;

        // Removing each listener breaks the view's reference back to the activity through the
        // anonymous listener.
        titleBackView.setOnClickListener( null );
        titleBackView = null;
        titleShopOrderView.setOnClickListener( null );
        titleShopOrderView = null;
        titleShopCartView.setOnClickListener( null );
        titleShopCartView = null;
    }
}
