/*
 * Builds signed HTTP requests to load and remove the user's favourite watches and pushes the
 * results back into the fragment it was created with. Each request sends a base parameter map plus
 * the user id, with an MD5 signature over those parameters added last. A successful removal
 * triggers a fresh load, and the load's response dismisses the loading dialog shown for the
 * removal.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myfavouriate;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.FavouriteResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;

public class MyFavouriateWatchListPresenter {
    public MyFavouriateWatchListFragment mView;

    public MyFavouriateWatchListPresenter(MyFavouriateWatchListFragment mView) {
        this.mView = mView;
    }


    public void cancelMyFavouriteWatchList(List<String> checkList){

        Gson gson = new Gson();
        // The selected ids travel as one JSON array string, for example ids 12 and 34 become
        // ["12","34"].
        String ids = gson.toJson(checkList);
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("ids", ids);
        // The signature is computed before msign is added, so it covers only the other parameters;
        // adding anything after this line leaves it out of the signature.
        String msign = MD5Utils.doSign(params);
        params.put("msign", msign);

        // The dialog stays up until the reload's response or the error branch below cancels it.
        mView.showLoadingDialog();

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().cancelMyFavouriteWatchList(mView.myActivity,
                new CustomSubscriber<CommonResponseBean>() {

                    @Override
                    public void onCustomNext(CommonResponseBean bean) {


                        // Code "0" means success; the list is then reloaded with isNew true so
                        // removed items disappear.
                        if (bean.data.code.equals("0")) {
                            getMyFavouriteWatchList(true);
                        } else {
                            mView.cancelLoadingDialog();

                            mView.showToast(bean.data.msg);

                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));
    }


    /**
     * isNew is passed through to updateMyFavouriteList: true replaces the shown items and false
     * appends them.
     */
    public void getMyFavouriteWatchList(final boolean isNew){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        String msign = MD5Utils.doSign(params);
        params.put("msign", msign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getMyFavouriteWatchList(mView.myActivity,
                new CustomSubscriber<FavouriteResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(FavouriteResponseBean bean) {
                        // The refresh state and any loading dialog are cleared before the code is
                        // checked, so failures also end the spinners.
                        mView.stopLoading(true);
                        mView.cancelLoadingDialog();

                        if (bean.data.code.equals("0")) {

                            mView.updateMyFavouriteList(bean.data, isNew);

                            // Fewer than a full page means nothing more to load
                            if (bean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {

                            // On a non-zero code the server's message is shown and the list is
                            // left unchanged.
                            mView.showToast(bean.data.msg);

                        }

                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));
    }




}
