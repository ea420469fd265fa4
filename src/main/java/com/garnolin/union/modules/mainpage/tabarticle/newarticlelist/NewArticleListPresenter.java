/*
 * Loads paged article lists for one fragment and sends like and uncollect requests, feeding the
 * results back to that fragment. getArticleList picks one of four list loaders based on the
 * fragment's list type. Each loader builds a parameter map, signs it and posts it through the
 * shared data repository. Its callbacks stop the loading indicators, hand the items to the
 * fragment and adjust the page counter. All four loaders share currentPage. The like calls update
 * the item in place and redraw the list, and the uncollect call reloads from page one on success.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newarticlelist;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.newarticle.CancelCollectArticleItem;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleCount;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewArticleListPresenter {

    /**
     * The fragment receives every callback and supplies the activity, the list type, tid and tag
     * that the requests need.
     */
    public NewArticleListFragment mView;
    public NewArticleListPresenter(NewArticleListFragment mView) {
        this.mView = mView;
    }

    /**
     * This is the page number of the last request, shared by all list types. It starts at 1 and is
     * moved before each request and moved back if a load-more fails.
     */
    public int currentPage = 1;
    /**
     * Loads the user's own articles, filtered by the fragment's tid when one is set. Paging and
     * callbacks match the other three loaders.
     */
    private void getMyArticleList(final boolean isPullRefresh){
        // A pull refresh restarts at page 1, and any other call asks for the next page. For
        // example, from page 3 a load-more requests page 4.
        if(isPullRefresh){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String>  map = GarnoLinUtils.createBaseHashMapForHttp();
        // uid is sent only when one is stored, so a request without a login goes out without it.
        if(!TextUtils.isEmpty(uid)){
            map.put("uid",uid);
        }
        if(!TextUtils.isEmpty(mView.getTid())){
            map.put("tid",mView.getTid());
        }
        map.put("limit","20");
        map.put("page",""+currentPage);
        // The signature is computed last, from the map as it is at this point. Any parameter added
        // after this line would not be covered by msign.
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getMyArticlelist(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String,NewArticleItem>>>(){
            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>> stringNewBaseDataBeanNewBaseResponseBean) {
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                // Only code "0" counts as success. The response and its data must be non-null
                // here, or this line throws.
                if(stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")){
                    mView.updateNewArticleList(stringNewBaseDataBeanNewBaseResponseBean.data.list,isPullRefresh);
                    // A page with fewer items than the 20-item limit is treated as the end of the
                    // list, and stopLoading(false) is sent to mark it.
                    if(stringNewBaseDataBeanNewBaseResponseBean.data.list.size() < 20){
                        mView.stopLoading(false);
                    }
                }else{
                    mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                    // A failed load-more moves the counter back, so the same page is requested
                    // again next time. For example, 4 goes back to 3. A failed pull refresh stays
                    // at 1.
                    if(!isPullRefresh){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                // Network errors roll back the page counter the same way as a non-zero code.
                if(!isPullRefresh){
                    currentPage--;
                }
            }

            // This only stops the loading indicator. It does not touch the page counter or the
            // dialog.
            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }
        },GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Loads the user's favourited articles. Only uid, limit and page are sent, with no tid or tag
     * filter.
     */
    private void getMyFavouriateArticlelist(final boolean isPullRefresh){
        if(isPullRefresh){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String>  map = GarnoLinUtils.createBaseHashMapForHttp();
        if(!TextUtils.isEmpty(uid)){
            map.put("uid",uid);
        }
        map.put("limit","20");
        map.put("page",""+currentPage);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getMyFavouriateArticlelist(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String,NewArticleItem>>>(){
            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>> stringNewBaseDataBeanNewBaseResponseBean) {
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                if(stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")){
                    mView.updateNewArticleList(stringNewBaseDataBeanNewBaseResponseBean.data.list,isPullRefresh);
                    if(stringNewBaseDataBeanNewBaseResponseBean.data.list.size() < 20){
                        mView.stopLoading(false);
                    }
                }else{
                    mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                    if(!isPullRefresh){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                if(!isPullRefresh){
                    currentPage--;
                }
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }
        },GarnoLinUtils.hashMap2RequestBody(map));
    }
    /**
     * Loads the list of all articles. Only uid, limit and page are sent.
     */
    private void getNewArticleList(final boolean isPullRefresh){
        if(isPullRefresh){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String>  map = GarnoLinUtils.createBaseHashMapForHttp();
        if(!TextUtils.isEmpty(uid)){
            map.put("uid",uid);
        }
        map.put("limit","20");
        map.put("page",""+currentPage);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getNewArticlelist(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String,NewArticleItem>>>(){
            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>> stringNewBaseDataBeanNewBaseResponseBean) {
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                if(stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")){
                    mView.updateNewArticleList(stringNewBaseDataBeanNewBaseResponseBean.data.list,isPullRefresh);
                    if(stringNewBaseDataBeanNewBaseResponseBean.data.list.size() < 20){
                        mView.stopLoading(false);
                    }
                }else{
                    mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                    if(!isPullRefresh){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                if(!isPullRefresh){
                    currentPage--;
                }
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }
        },GarnoLinUtils.hashMap2RequestBody(map));
    }
    /**
     * Loads articles for the fragment's tag. The response carries a count object in its info field
     * as well as the list.
     */
    private void getTagArticleList(final boolean isPullRefresh){
        if(isPullRefresh){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String>  map = GarnoLinUtils.createBaseHashMapForHttp();
        if(!TextUtils.isEmpty(uid)){
            map.put("uid",uid);
        }
        // The tag is added only when the fragment's tag is non-empty. Without it the request goes
        // out unfiltered.
        if(!TextUtils.isEmpty(mView.getArticleTag())){
            map.put("tag",mView.getArticleTag());
        }
        map.put("limit","20");
        map.put("page",""+currentPage);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getTagArticleList(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<NewArticleCount,NewArticleItem>>>(){
            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<NewArticleCount, NewArticleItem>> stringNewBaseDataBeanNewBaseResponseBean) {
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                if(stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")){
                    mView.updateNewArticleList(stringNewBaseDataBeanNewBaseResponseBean.data.list,isPullRefresh);
                    // The count is passed on only on success. Error paths leave the fragment's tag
                    // count as it was.
                    mView.updateTagCount(stringNewBaseDataBeanNewBaseResponseBean.data.info);
                    if(stringNewBaseDataBeanNewBaseResponseBean.data.list.size() < 20){
                        mView.stopLoading(false);
                    }
                }else{
                    mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                    if(!isPullRefresh){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopLoading(true);
                mView.cancelLoadingDialog();
                if(!isPullRefresh){
                    currentPage--;
                }
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }
        },GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Sends a like or an unlike for a news item. On success it updates the item's flag and count
     * locally instead of reloading the list.
     */
    public void approvalNews(final View view,final NewArticleItem item, final boolean isUp){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        // uid is put even when empty, unlike in the list loaders, so the request is always sent
        // with it.
        hashMap.put("uid",uid);
        hashMap.put("nid",item.id);
        // The request encodes the direction as "1" for up and "2" for down, while the stored
        // approvalflag below uses "1" and "0".
        hashMap.put("type", isUp ? "1":"2");
        hashMap.put("msign", MD5Utils.doSign(hashMap));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().approvalNews(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String,String>>>(){
            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> stringNewBaseDataBeanNewBaseResponseBean) {
                if (stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")) {

                    item.approvalflag = isUp?"1":"0";
                    int totalThumbNum ;
                    // A count that is not a valid integer counts as 0. For example, an anum of
                    // "abc" on an unlike becomes "-1".
                    try {
                        totalThumbNum = Integer.parseInt(item.anum);
                    }catch (Exception e){
                        totalThumbNum = 0;
                    }
                    // This moves the count by one in the chosen direction. For example, "5"
                    // becomes "6" on a like and "4" on an unlike.
                    item.anum = isUp? (totalThumbNum+1)+"":(totalThumbNum-1)+"";
                } else {
                    mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                }
                // The list is redrawn whatever the result code, so a failed call still shows the
                // unchanged item.
                mView.refreshList();
                // The tag_2 marker on the tapped view is cleared to false once the request
                // finishes, on both the success and the error path.
                view.setTag(R.id.tag_2,false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.refreshList();
                view.setTag(R.id.tag_2,false);
            }

            // Left empty, so this request never touches the pull-refresh indicator.
            @Override
            public void stopPullRefreshHandler() {

            }
        },GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * This is the same like flow as approvalNews, but for an article post. It sends pid and the
     * author's uid as tuid.
     */
    public void approvalArticle(final View view,final NewArticleItem item, final boolean isUp){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid",uid);
        hashMap.put("pid",item.id);
        hashMap.put("type", isUp ? "1":"2");
        // item.uinfo must be non-null, or building the request throws before anything is sent.
        hashMap.put("tuid",item.uinfo.uid);
        hashMap.put("msign", MD5Utils.doSign(hashMap));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().approvalTiezi(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String,String>>>(){
            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> stringNewBaseDataBeanNewBaseResponseBean) {
                if (stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")) {

                    item.approvalflag = isUp?"1":"0";
                    int totalThumbNum ;
                    try {
                        totalThumbNum = Integer.parseInt(item.anum);
                    }catch (Exception e){
                        totalThumbNum = 0;
                    }
                    item.anum = isUp? (totalThumbNum+1)+"":(totalThumbNum-1)+"";
                } else {
                    mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                }
                mView.refreshList();
                view.setTag(R.id.tag_2,false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.refreshList();
                view.setTag(R.id.tag_2,false);
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        },GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * Any list type other than "1" to "4" sends no request. "3" selects the tag list and "4" the
     * favourites. The type must be non-null, because equals is called on it.
     */
    public void getArticleList(boolean isPullRefresh){
        // 文章列表 1 全部 2 我的
        if(mView.getArticleListType().equals("1")){
            getNewArticleList(isPullRefresh);
        }else if(mView.getArticleListType().equals("2")){
            getMyArticleList(isPullRefresh);
        }else if(mView.getArticleListType().equals("3")){
            getTagArticleList(isPullRefresh);
        }else if(mView.getArticleListType().equals("4")){
            getMyFavouriateArticlelist(isPullRefresh);
        }

    }

    /**
     * Removes the given articles from the user's collection. A null or empty list returns without
     * a request or a loading dialog.
     */
    public void unCollectArticle(List<NewArticleItem> articleItemList){
        if(articleItemList!=null&&articleItemList.size()>0){
            List<CancelCollectArticleItem> items = new ArrayList<>();
            for(NewArticleItem item : articleItemList){
                // Each article becomes a (type, id) pair. Gson then serialises the pairs as a JSON
                // array into the single ids parameter, which is signed along with the rest.
                items.add(new CancelCollectArticleItem(item.type,item.id));
            }
            Gson gson = new Gson();
            String idsJson = gson.toJson(items);
            String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
            HashMap<String,String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
            hashMap.put("uid",uid);
            hashMap.put("ids",idsJson);
            hashMap.put("msign", MD5Utils.doSign(hashMap));
            // The dialog is shown before the request. Each exit path below must dismiss it, either
            // directly or through the reload.
            mView.showLoadingDialog();
            DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().unCollectArticle(mView.myActivity,new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String,String>>>(){
                @Override
                public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> stringNewBaseDataBeanNewBaseResponseBean) {
                    if (stringNewBaseDataBeanNewBaseResponseBean.data.code.equals("0")) {
                        // On success the current list type reloads from page 1. That reload's
                        // callbacks dismiss the loading dialog, so it is not cancelled here.
                        getArticleList(true);
                    } else {
                        mView.showToast(stringNewBaseDataBeanNewBaseResponseBean.data.msg);
                        // A non-zero code leaves the list as it is and only dismisses the dialog.
                        mView.cancelLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    mView.cancelLoadingDialog();
                }

                // Left empty, because this request does not use the pull-refresh indicator.
                @Override
                public void stopPullRefreshHandler() {

                }
            },GarnoLinUtils.hashMap2RequestBody(hashMap));

        }
    }

}
