/*
 * Issues the cart screen's server requests for ShopMyCartListActivity and feeds the results back
 * into it. Every request follows the same steps: read the user id, start from the shared base
 * parameter map, add the request fields, compute msign from the map as it stands, then send the
 * map as a request body with a CustomSubscriber that checks the response code. A code of "0"
 * counts as success, and any other code shows the server's msg as a toast. On success, deleting
 * items and changing a quantity both call getCartList, so the shown list is reloaded from the
 * server rather than edited in place.
 */
package com.garnolin.union.modules.mainpage.tabshop.cart;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartDeleteResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.UpdateShopcartNumberResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;

/**
 * @desp : 我的购物车
 */
public class ShopMyCartListPresenter
{
    /**
     * The activity this presenter reports to; it also supplies myActivity, which is passed with
     * every request.
     */
    public ShopMyCartListActivity mView;

    public ShopMyCartListPresenter(
            ShopMyCartListActivity mView )
    {
        this.mView = mView;
    }

    /**
     * Removes several cart entries in one request. The ids go out as a single JSON array string:
     * for example, ids "3" and "7" become the cids value ["3","7"], and an empty list sends [].
     */
    public void deleteFromShopcart(
            final List<String> ids )
    {
        StringBuilder ids_str = new StringBuilder();

        Gson gson = new Gson();
        ids_str.append( gson.toJson( ids ) );

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put( "uid",uid );
        params.put( "cids",ids_str.toString() );
        // msign is computed from the map before msign itself is added, so every field the
        // signature should cover must be put before this line.
        String msign = MD5Utils.doSign( params );
        params.put( "msign", msign );

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().deleteFromShopcart( mView.myActivity, new CustomSubscriber<ShopCartDeleteResponseBean>()
        {
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onCustomNext(
                    ShopCartDeleteResponseBean responseBean )
            {
                // On success the whole list is fetched again, and getCartList's callbacks then
                // update the list and end the loading state.
                if(responseBean.data.code.equals( "0" ))
                {
                    getCartList();
                }
                else
                {
                    mView.showToast( responseBean.data.msg );
                }
            }

            @Override
            public void onError(
                    Throwable e )
            {
                super.onError( e );
            }
        }, GarnoLinUtils.hashMap2RequestBody( params ) );
    }

    /**
     * Loads the full cart for the current user and hands the list to updateCartListInUI.
     * stopLoading(false) is called on the success path, on the error path and from
     * stopPullRefreshHandler.
     */
    public void getCartList( )
    {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put( "uid",uid );
        String msign = MD5Utils.doSign( params );
        params.put( "msign", msign );

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShopCartList( mView.myActivity, new CustomSubscriber<ShopCartListResponseBean>()
        {
            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(false);
            }

            @Override
            public void onCustomNext(
                    ShopCartListResponseBean responseBean )
            {
                // Loading is stopped before the code check, so a failure code also ends the
                // loading state.
                mView.stopLoading(false);
                if(responseBean.data.code.equals( "0" ))
                {
                    mView.updateCartListInUI( responseBean.data.list );
                }
                else
                {
                    mView.showToast( responseBean.data.msg );
                }
            }

            @Override
            public void onError(
                    Throwable e )
            {
                super.onError( e );
                // The base error handling runs first, and then the loading state is ended here as
                // well.
                mView.stopLoading(false);
            }
        }, GarnoLinUtils.hashMap2RequestBody( params ) );
    }

    /**
     * Fetches the user's order details and passes the info object to updateUserInfo. This request
     * sends only the user id and msign.
     */
    public void getOrderUserInfo( )
    {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put( "uid",uid );
        String msign = MD5Utils.doSign( params );
        params.put( "msign", msign );

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getOrderUserInfo( mView.myActivity, new CustomSubscriber<GetOrderUserInfoResponseBean>()
        {
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onCustomNext(
                    GetOrderUserInfoResponseBean responseBean )
            {
                if(responseBean.data.code.equals( "0" ))
                {
                    mView.updateUserInfo( responseBean.data.info );
                }
                else
                {
                    mView.showToast( responseBean.data.msg );
                }
            }

            @Override
            public void onError(
                    Throwable e )
            {
                super.onError( e );
            }
        }, GarnoLinUtils.hashMap2RequestBody( params ) );
    }

    /**
     * Sets the quantity of one cart entry. cid and num are sent as the given strings with no range
     * check here, and the server's code decides success.
     */
    public void updateShopCartNumber( String cid, String num )
    {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put( "uid",uid );
        params.put( "cid", cid );
        params.put( "num", num );
        String msign = MD5Utils.doSign( params );
        params.put( "msign", msign );

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateShopCartNumber( mView.myActivity, new CustomSubscriber<UpdateShopcartNumberResponseBean>()
        {
            @Override
            public void stopPullRefreshHandler()
            {
            }

            @Override
            public void onCustomNext(
                    UpdateShopcartNumberResponseBean responseBean )
            {
                if(responseBean.data.code.equals( "0" ))
                {
                    // The list is reloaded instead of patching one row, so the screen shows what
                    // the server holds after the change.
                    getCartList();
                }
                else
                {
                    mView.showToast( responseBean.data.msg );
                }
            }

            @Override
            public void onError(
                    Throwable e )
            {
                super.onError( e );
            }
        }, GarnoLinUtils.hashMap2RequestBody( params ) );
    }

}
