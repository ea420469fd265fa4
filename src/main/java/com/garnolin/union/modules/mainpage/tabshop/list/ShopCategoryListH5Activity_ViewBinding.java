/*
 * Connects ShopCategoryListH5Activity's cart badge field to its view, and wires the back, order
 * and cart title buttons to the activity's click handlers under ButterKnife's Unbinder contract.
 * Binding happens in the constructor against a root view. unbind undoes both the field and the
 * listeners, and a second unbind throws.
 */
package com.garnolin.union.modules.mainpage.tabshop.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class ShopCategoryListH5Activity_ViewBinding implements Unbinder
{
    public ShopCategoryListH5Activity target;
    /**
     * Kept only so unbind can detach the listeners; the activity itself holds no field for these
     * buttons.
     */
    public View                       titleBackView;
    public View                       titleShopOrderView;
    public View                       titleShopCartView;

    public ShopCategoryListH5Activity_ViewBinding( ShopCategoryListH5Activity target )
    {
        // The decor view is the search root, so setContentView must already have run.
        this( target, target.getWindow().getDecorView() );
    }

    public ShopCategoryListH5Activity_ViewBinding( final ShopCategoryListH5Activity target , View source )
    {
        this.target = target;

        // The only field bound here; a missing view, or one that is not a TextView, makes
        // construction throw.
        target.shop_cart_count = Utils.findRequiredViewAsType( source , R.id.shop_cart_count , "field 'shop_cart_count'" , TextView.class );

        View view;
        view = Utils.findRequiredView( source , R.id.title_back , "method 'onTitleBackClick'" );
        titleBackView = view;
        // Taps go to onTitleBackClick without the tapped view.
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
        ShopCategoryListH5Activity target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        // Cleared before the fields are reset, so the binding no longer refers to the activity.
        this.target = null;

        target.shop_cart_count = null;

        // Detaching each listener releases the activity reference held by the anonymous listener.
        titleBackView.setOnClickListener( null );
        titleBackView = null;
        titleShopOrderView.setOnClickListener( null );
        titleShopOrderView = null;
        titleShopCartView.setOnClickListener( null );
        titleShopCartView = null;
    }
}
