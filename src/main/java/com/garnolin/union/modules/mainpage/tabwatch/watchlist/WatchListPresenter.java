/*
 * Builds and sends paged watch list requests for the fragment, either as a filtered common list or
 * as a keyword search. getWatchList chooses the request from the fragment's list type, and both
 * requests page by 20 and sign their parameters last. Both request kinds share one page counter
 * that is reset for a fresh load and advanced for load more. Results are passed to
 * updateWatchListinUI, and a page with fewer than 20 items turns load more off.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchlist;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.search.SearchResultItem;
import com.garnolin.union.modules.data.remote.beans.search.SearchResultResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchItem;
import com.garnolin.union.modules.data.remote.beans.watch.WatchListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchListPresenter
{
    public WatchListFragment mView;

    /**
     * Page number of the most recent request, starting at 1 and shared by both request kinds.
     */
    public int currentPage = 1;

    public WatchListPresenter(WatchListFragment mView)
    {
        this.mView = mView;
    }


    public void getWatchList(boolean isNew)
    {
        // Types "0" and "2" use the filtered list and "1" uses keyword search; any other type
        // sends no request.
        if (mView.listType.equalsIgnoreCase("0") || mView.listType.equalsIgnoreCase("2"))//普通列表
        {
            getCommonWatchList(isNew, mView.filterMap);
        }
        else if (mView.listType.equalsIgnoreCase("1"))//普通搜索
        {
            watchSearch(isNew, mView.searchText);
        }
    }

    public void getCommonWatchList(final boolean isNew, HashMap<String, String> filterCondition)
    {
        // currentPage moves before the request is sent and is moved back if a load-more request
        // fails or returns a non-"0" code.
        if (isNew)
            currentPage = 1;
        else
            currentPage++;
        // Captured so a rollback happens only if no later call has moved the counter; e.g. load
        // more raises 3 to 4, and a refresh that resets it to 1 before the failure arrives means
        // no decrement.
        final int requestedPage = currentPage;

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        // The page size here has to match the 20 checked when deciding whether more pages exist.
        map.put("limit", "" + 20);
        map.put("page", "" + currentPage);
        if (filterCondition != null)
            map.putAll(filterCondition);
        map.put("msign", MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getWatchList(mView.myActivity, new CustomSubscriber<WatchListResponseBean>()
        {
            @Override
            public void stopPullRefreshHandler()
            {
                mView.stopLoading(true);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                // Example: load more asks for page 4 and fails, so the counter returns to 3 and
                // the next load more asks for page 4 again.
                if (!isNew && currentPage == requestedPage)
                    currentPage--;
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(WatchListResponseBean bean)
            {
                // Indicators stop with more pages assumed; the short-page check below then turns
                // load more off.
                mView.stopLoading(true);
                if (bean.data.code.equals("0"))
                {
                    mView.updateWatchListinUI(bean.data.info.count, bean.data.list, isNew);

                    // Example: 20 items leave load more on, while 13 items mean this was the last
                    // page.
                    if (bean.data.list.size() < 20)
                        mView.stopLoading(false);
                }
                else
                {
                    if (!isNew && currentPage == requestedPage)
                        currentPage--;
                    mView.showToast(bean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(map));
    }

    public void watchSearch(final boolean isNew, String keyword)
    {
        if (isNew)
            currentPage = 1;
        else
            currentPage++;
        final int requestedPage = currentPage;

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("limit", "" + 20);
        map.put("page", "" + currentPage);
        map.put("keyword", keyword);
        // The fixed type value is part of the signed parameters like every other entry.
        map.put("type", "" + 4);
        map.put("msign", MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().doSearch2ByType(mView.myActivity,
                new CustomSubscriber<SearchResultResponseBean>()
                {
                    @Override
                    public void onCustomNext(SearchResultResponseBean bean)
                    {
                        mView.stopLoading(true);

                        if (bean.data.code.equals("0"))
                        {
                            // Copies each search result into a WatchItem so the same adapter can
                            // show it; vnum is left unset.
                            List<WatchItem> watchItemList = new ArrayList<WatchItem>();
                            for (SearchResultItem resultItem : bean.data.list)
                            {
                                WatchItem item = new WatchItem();
                                item.id = resultItem.id;
                                item.thumb = resultItem.image;
                                item.jiage = resultItem.money;
                                item.title = resultItem.title;
                                item.xinghao = resultItem.xinghao;
                                watchItemList.add(item);
                            }

                            // No total count is passed for search results, so the count listener
                            // receives an empty string on a fresh search.
                            mView.updateWatchListinUI("", watchItemList, isNew);

                            if (bean.data.list.size() < 20)
                                mView.stopLoading(false);
                        }
                        else
                        {
                            if (!isNew && currentPage == requestedPage)
                                currentPage--;
                            mView.showToast(bean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler()
                    {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        // Rolls back a failed load more the same way as the common list, so a
                        // retry asks for the same page.
                        if (!isNew && currentPage == requestedPage)
                            currentPage--;
                        mView.stopLoading(true);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(map));
    }
}
