/*
 * Shows the watch list in a pull-to-refresh container that also loads more at the bottom, in
 * either a two-column grid or a single-column list. The host configures the list type, filters and
 * search text, and the fragment's presenter reads those public fields when it builds each request.
 * Pulling down asks for page one, reaching the bottom asks for the next page, and results come
 * back through updateWatchListinUI and stopLoading. Tapping a row opens the detail screen with the
 * tapped id and the ids of all loaded rows.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.watch.WatchItem;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchListFragment extends BaseFragment
{
    public View fragmentView;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public WatchListPresenter mPresenter;
    public WatchListAdapter mAdapter;

    /**
     * 1 means a single-column list and 2 a two-column grid; the adapter's grid flag is true only
     * for 2.
     */
    public int mCurrentLayoutManagerType = 2;

    /**
     * "2" is also handled like "0": it is loaded at start and sent to the common list request.
     */
    public String listType = "0";//0:普通列表，1：搜索列表
    /**
     * Merged into the common list request's parameters, so keys here become server parameters.
     */
    public HashMap<String, String> filterMap = new HashMap<>();
    public String searchText = "";
    public OnWatchListCountChangedListener onWatchListCountChangedListener;


    /**
     * Swaps the layout manager while keeping the first fully visible item in view and keeping the
     * adapter's grid flag in step with the chosen type.
     */
    private void setRecyclerViewLayoutManager(int layoutManagerType)
    {
        if (recyclerView == null)
            return;
        //记住option切换前的显示位置 保证切换前和切换后展示是统一的
        int scrollPosition = 0;
        if (recyclerView.getLayoutManager() != null)
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        LinearLayoutManager layoutManager;
        switch (layoutManagerType)
        {
            case 1:
            {
                layoutManager = new LinearLayoutManager(getActivity());
                break;
            }
            case 2:
            {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                // With data present each item takes one of the two spans, giving two columns; with
                // no data the single position, the empty view, takes both spans so it spans the
                // full width.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    @Override
                    public int getSpanSize(int position)
                    {
                        int spanCount;
                        if (mAdapter.getData().size() > 0)
                            spanCount = 1;
                        else
                            spanCount = 2;

                        LogUtils.d(TAG, "getSpanSize, position=" + position + ",spanCount=" + spanCount);

                        return spanCount;
                    }
                });
                layoutManager = gridLayoutManager;
                break;
            }
            default:
            {
                // Any type other than 1 or 2 gets a plain two-column grid, but
                // mCurrentLayoutManagerType still stores that value and the adapter flag becomes
                // false.
                layoutManager = new GridLayoutManager(getActivity(), 2);
                break;
            }
        }

        mCurrentLayoutManagerType = layoutManagerType;

        // mAdapter may still be null if this runs before initViews creates it; then the flag keeps
        // its default of true.
        if (mAdapter != null)
            mAdapter.setIsGridOrList(mCurrentLayoutManagerType == 2 ? true : false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(scrollPosition);
    }

    private void initViews()
    {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                boolean b;
                // Refresh is allowed only when the content is scrolled to its top, as decided by
                // the library's default check.
                if (PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header))
                    b = true;
                else
                    b = false;

                LogUtils.d(TAG, "checkCanDoRefresh=" + b);

                return b;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // A pull-down always restarts from page one and replaces the data; load more
                // appends the next page.
                mPresenter.getWatchList(true);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                mPresenter.getWatchList(false);
            }
        });

        // Adds a 1 px gap between items.
        final DividerGridItemDecoration decoration = new DividerGridItemDecoration(getContext());
        decoration.setSpaceLengthPX(1);
        recyclerView.addItemDecoration(decoration);

        // The adapter is created before the layout manager is chosen so that
        // setRecyclerViewLayoutManager can pass it the grid flag.
        mAdapter = new WatchListAdapter(myActivity);
        // Search results start as a list; the other list types start as a grid.
        if (listType.equals("1"))
            setRecyclerViewLayoutManager(1);//默认用列表显示
        else
            setRecyclerViewLayoutManager(2);//默认用宫格显示
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                WatchItem item = (WatchItem) adapter.getItem(position);

                // Collects the ids of every loaded row in order, so the detail screen receives the
                // whole loaded list along with the tapped id.
                ArrayList<String> widList = new ArrayList<>();
                for (WatchItem content : mAdapter.getData())
                {
                    widList.add(content.id);
                }

                Intent intent = new Intent(myActivity, WatchDetailActivity.class);
                intent.putExtra("KEY_WATCH_DETAIL", item.id);
                intent.putStringArrayListExtra("KEY_WATCH_LIST_ID", widList);
                startActivity(intent);
            }
        });
        // The container is given the adapter, and the same adapter is set on the RecyclerView.
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);

        // Shown by the adapter while it has no data; the span lookup gives it the full row width.
        mAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_watchlist_layout, null);
        return fragmentView;
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // Ends any visible refresh or load-more indicator when the fragment stops and leaves load
        // more enabled.
        stopLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The presenter has to exist before initViews, because the refresh and load-more listeners
        // call it.
        mPresenter = new WatchListPresenter(this);

        //只有通用方式和重召回 这两种需要在刚开始的时候去获取列表信息 普通搜索模式是界面固定的 由搜索动作来触发
        initViews();
        // Search mode ("1") starts empty and loads only when setSearchTextAndDoSearch is called.
        if (listType.equals("0") || listType.equals("2"))
            mPresenter.getWatchList(true);
    }

    /**
     * Needs the presenter, so it only works after onViewCreated; it restarts at page one with the
     * new keyword.
     */
    public void setSearchTextAndDoSearch(String keyWord)
    {
        this.searchText = keyWord;
        mPresenter.getWatchList(true);
    }

    public void setFilterAndDoSearch(HashMap<String, String> filter)
    {
        this.filterMap = filter;
        mPresenter.getWatchList(true);
    }

    /**
     * Stores the filter without reloading; it takes effect on the next request.
     */
    public void setFilter(HashMap<String, String> filter)
    {
        this.filterMap = filter;
    }

    /**
     * Has to be called before the view is created, since initViews and onViewCreated read the type
     * to pick the layout and the first load.
     */
    public void setListType(String type)
    {
        this.listType = type;
    }

    public void setOnWatchListCountChangedListener(OnWatchListCountChangedListener listener)
    {
        this.onWatchListCountChangedListener = listener;
    }

    //Layout模式切换
    public void switchWatchListLayoutManager()
    {
        // Toggles grid to list and everything else to grid, then rebinds all rows so each one
        // switches its visible variant.
        if (mCurrentLayoutManagerType == 2)
            setRecyclerViewLayoutManager(1);
        else
            setRecyclerViewLayoutManager(2);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * hasMore false tells the container there are no more pages to load; true leaves load more
     * available.
     */
    public void stopLoading(boolean hasMore)
    {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
    }

    public void updateWatchListinUI(String totalNumber, List<WatchItem> data, boolean isNew)
    {
        // The total count is reported only for a fresh first page, not for appended pages.
        if (onWatchListCountChangedListener != null && isNew)
            onWatchListCountChangedListener.onCountChanged(totalNumber);

        // A fresh load replaces the adapter's data; a later page is appended after the rows
        // already shown.
        if (isNew)
            mAdapter.setNewData(data);
        else
            mAdapter.addData(data);
    }

    public interface OnWatchListCountChangedListener
    {
        void onCountChanged(String count);
    }

}
