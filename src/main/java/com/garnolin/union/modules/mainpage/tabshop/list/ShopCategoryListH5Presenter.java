/*
 * Fetches the user's cart item count for ShopCategoryListH5Activity and pushes it into the title
 * bar badge. The request carries the user id and a msign computed over the base parameters plus
 * uid.
 */
package com.garnolin.union.modules.mainpage.tabshop.list;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartNumberResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

/**
 * @desp : 正品中商品分类列表页, 以H5形式
 */
public class ShopCategoryListH5Presenter
{
    public ShopCategoryListH5Activity mView;

    public ShopCategoryListH5Presenter(
            ShopCategoryListH5Activity mView )
    {
        this.mView = mView;
    }

    public void getShopCartNumber( )
    {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put( "uid",uid );
        // Computed before msign is put, so the signature input covers only the base fields and
        // uid.
        String msign = MD5Utils.doSign( params );
        params.put( "msign", msign );

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShopCartNumber( mView.myActivity, new CustomSubscriber<ShopCartNumberResponseBean>()
        {
            @Override
            public void onCustomNext(
                    ShopCartNumberResponseBean responseBean )
            {
                if(responseBean.data.code.equals( "0" ))
                {
                    // A success code passes the server's count through, which shows the badge when
                    // the count is positive.
                    mView.updateShopCartCountInUI( responseBean.data.info.getCount() );
                }
                else
                {
                    // Any other code resets the badge to 0, which hides it.
                    mView.updateShopCartCountInUI( 0 );
                }
            }

            @Override
            public void onError(
                    Throwable e )
            {
                // Only the base handling runs, so the badge keeps whatever it showed before, which
                // is 0 until a first success.
                super.onError( e );
            }
        }, GarnoLinUtils.hashMap2RequestBody( params ) );
    }
}
