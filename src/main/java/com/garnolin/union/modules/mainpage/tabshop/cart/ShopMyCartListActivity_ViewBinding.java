/*
 * Binds the cart screen's views into ShopMyCartListActivity's fields and sends taps on the buy
 * button to its clickBuy method, following ButterKnife's Unbinder contract. The constructor looks
 * up each view by id under a root view and throws if a required view is missing or has the wrong
 * type. unbind later undoes every assignment and detaches the listener. The two calls must be
 * paired: bind after the layout is set, and unbind exactly once.
 */
package com.garnolin.union.modules.mainpage.tabshop.cart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutRefreshHeader;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class ShopMyCartListActivity_ViewBinding implements Unbinder
{
    public ShopMyCartListActivity target;
    /**
     * Kept only so unbind can remove the click listener from the buy button.
     */
    public View                   cartBuyView;

    public ShopMyCartListActivity_ViewBinding( ShopMyCartListActivity target )
    {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the required lookups throw.
        this( target, target.getWindow().getDecorView() );
    }

    public ShopMyCartListActivity_ViewBinding( final ShopMyCartListActivity target , View source )
    {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType( source , R.id.title_bar , "field 'titleBar'" , CustomTitleBar.class );
        target.ptr_header_footer = Utils.findRequiredViewAsType( source , R.id.ptr_header_footer , "field 'ptr_header_footer'" , CustomPtrFrameLayoutRefreshHeader.class );
        // The list is found by the platform id android.R.id.list, not by an app id.
        target.recyclerView = Utils.findRequiredViewAsType( source , android.R.id.list , "field 'recyclerView'" , RecyclerView.class );
        target.cb_select_all = Utils.findRequiredViewAsType( source , R.id.cb_select_all , "field 'cb_select_all'" , CheckBox.class );
        target.bottom_bar_layout = Utils.findRequiredView( source , R.id.bottom_bar_layout , "field 'bottom_bar_layout'" );
        target.total_money_layout = Utils.findRequiredView( source , R.id.total_money_layout , "field 'total_money_layout'" );
        target.total_money = Utils.findRequiredViewAsType( source , R.id.total_money , "field 'total_money'" , TextView.class );

        View view;
        // One lookup serves both the cart_buy field and the click handler. The view is cast
        // separately on the next line, so the same instance is stored and listened on.
        view = Utils.findRequiredView( source , R.id.cart_buy , "field 'cart_buy' and method 'clickBuy'" );
        target.cart_buy = Utils.castView( view , R.id.cart_buy , "field 'cart_buy'" , Button.class );
        cartBuyView = view;
        // clicked is the tapped button itself, and it is passed straight to clickBuy.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked )
            {
                target.clickBuy( clicked );
            }
        } );
    }

    @Override
    public void unbind()
    {
        ShopMyCartListActivity target = this.target;
        // A second unbind call is rejected here, because the first call cleared the target
        // reference.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.titleBar = null;
        target.ptr_header_footer = null;
        target.recyclerView = null;
        target.cb_select_all = null;
        target.bottom_bar_layout = null;
        target.total_money_layout = null;
        target.total_money = null;
        target.cart_buy = null;

        // Detaching the listener drops the anonymous listener's reference to the activity, so the
        // button no longer keeps the activity reachable.
        cartBuyView.setOnClickListener( null );
        cartBuyView = null;
    }
}
