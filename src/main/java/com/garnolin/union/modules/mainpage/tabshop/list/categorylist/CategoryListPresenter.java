/*
 * Loads one page of shop items for the fragment's category type and drives the fragment's refresh
 * and load-more state. currentPage is shared across calls: a reload resets it to 1, a load-more
 * increments it before the request, and a failed load-more rolls it back so the next attempt asks
 * for the same page. Pages are requested 20 at a time, and a shorter page turns load-more off.
 */
package com.garnolin.union.modules.mainpage.tabshop.list.categorylist;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.CategoryNameItem;
import com.garnolin.union.modules.data.remote.beans.shop.CategoryShopItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class CategoryListPresenter {
    public CategoryListFragment mView;
    public int currentPage = 1;

    public CategoryListPresenter(CategoryListFragment view) {
        this.mView = view;
    }

    /**
     * Example: after two successful load-mores currentPage is 3. A reload sends page 1. A
     * load-more that fails sends page 4, then drops back to 3.
     */
    public void getCategoryShopList(final boolean isReload) {
        if( isReload ) {
            currentPage = 1;
        }else{
            currentPage++;
        }

        String type = mView.getType();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("type", type );
        hashMap.put("limit", "20");
        hashMap.put("page", ""+currentPage);
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getCategoryShopList(mView.myActivity,
                new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<CategoryNameItem, CategoryShopItem>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if( !isReload ) {
                            currentPage--;
                        }
                        // Passing true keeps load-more enabled after an error, so the user can
                        // retry.
                        mView.stopLoading(true);
                        mView.cancelLoadingDialog();
                    }

                    @Override
                    public void onCustomNext(
                            NewBaseResponseBean<NewBaseDataBean<CategoryNameItem, CategoryShopItem>> myorderlistResponseBean) {
                        // Loading is first marked complete with more available; the short-page
                        // check below may then turn load-more off.
                        mView.stopLoading(true);
                        mView.cancelLoadingDialog();
                        if( myorderlistResponseBean.data.code.equals("0")) {
                            mView.updateCategoryShopListInUI(myorderlistResponseBean.data.list, isReload);

                            // A full page of 20 leaves load-more on, so one more request is needed
                            // to learn there is nothing left.
                            if( myorderlistResponseBean.data.list.size() < 20 ){
                                mView.stopLoading(false);
                            }
                        }else{
                            if( !isReload ) {
                                currentPage--;
                            }
                            mView.showToast( myorderlistResponseBean.data.msg );
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
