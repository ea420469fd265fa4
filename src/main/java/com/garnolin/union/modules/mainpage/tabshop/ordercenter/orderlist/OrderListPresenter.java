/*
 * Fetches pages of 20 orders for the stored user id and an order flag, signs each request, and
 * sends the results back to OrderListFragment. The page counter moves before each request and is
 * rolled back when a load-more fails.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.OrderListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class OrderListPresenter {

    public OrderListFragment mView;

    /**
     * The page last requested, starting at 1. It is advanced before the request is sent, and a
     * failed load-more steps it back.
     */
    public int currentPage = 1;


    public OrderListPresenter(OrderListFragment mView) {
        this.mView = mView;
    }

    /**
     * Example: after a refresh and two load-mores, currentPage is 3; if that third request fails,
     * currentPage goes back to 2, so the next load-more asks for page 3 again.
     */
    public void getOrderList(final boolean isRefresh,String flag) {
        if (isRefresh){
            currentPage = 1;
        }else{
            ++currentPage;
        }

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("flag",flag);
        map.put("limit", "20");
        map.put("page", currentPage+"");

        // The signature is computed only after every other parameter is in the map, so it covers
        // all of them.
        map.put("msign", MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getOrderList(mView.myActivity, new CustomSubscriber<OrderListResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    --currentPage;
                }

                // Stops both the refresh and load-more animations whatever kind of request failed.
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(OrderListResponseBean basebean) {

                mView.stopLoading(true);
                if (basebean.data.code.equals("0")) {

                    mView.updateOrderListInUI(basebean.data.list,isRefresh);

                    // Fewer than 20 orders means there is no further page, so load-more is told to
                    // stop.
                    if (basebean.data.list.size() < 20) {
                        mView.stopLoading(false);
                    }

                } else {
                    // A reply code other than "0" is treated like an error for paging, and the
                    // server's message is shown.
                    if (!isRefresh) {
                        --currentPage;
                    }
                    mView.showToast(basebean.data.msg);
                }
            }
        },GarnoLinUtils.hashMap2RequestBody(map));



    }


}
