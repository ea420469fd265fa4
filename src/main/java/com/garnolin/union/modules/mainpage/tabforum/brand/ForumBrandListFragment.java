/*
 * Shows forum brands as a two-column grid, grouped under full-width section titles, with
 * pull-to-refresh and load-more. onViewCreated creates a ForumBrandListPresenter and asks it for
 * the first load. The presenter calls back into updateMoreForumBrandListInUI, which flattens each
 * server group into one title entry followed by its brand entries, and into stopLoading to end the
 * refresh or load-more state. The SpanSizeLookup, the adapter's convert and the click listener all
 * tell titles from brands by whether StringUtils.isNull holds for headTitle, so the flattening and
 * these readers must agree on that field. Tapping a brand cell opens ForumBrandDetailActivity with
 * that brand.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.mainpage.tabforum.brand.branddetail.ForumBrandDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ForumBrandListFragment extends BaseFragment{

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    public ForumBrandListPresenter mPresenter;
    public View fragmentView;
    /**
     * Grid column count, and also the span a title entry takes, so a title always fills a whole
     * row.
     */
    public final int defaultSpanCount = 2;

    /**
     * Binds both entry kinds into one layout, layout_forum_brand_item, which holds a header part
     * and a content part; convert shows exactly one of them per entry.
     */
    public static class MyForumBrandListGridAdapter extends CustomHeadAndFooterAdapter<MoreForumBrandAdapterItem, BaseViewHolder> {

        public MyForumBrandListGridAdapter(Context mContext) {
            super(R.layout.layout_forum_brand_item);
            this.mContext = mContext;
        }

        @Override
        public void convert(BaseViewHolder helper, MoreForumBrandAdapterItem item) {
            View headerView = helper.getView(R.id.header);
            View contentView = helper.getView(R.id.content);

            // Both visibilities are set on every bind because holders are reused: a holder last
            // used for a title must hide its header again when it shows a brand.
            if (StringUtils.isNull(item.headTitle)) {
                headerView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);

                ImageView imageView = helper.getView(R.id.forum_brand_icon);
                // Loads the brand logo at immediate priority, shows the default preview image
                // until it arrives, and center-crops it to the cell.
                DrawableTypeRequest builder = Glide.with(mContext).load(item.forumBrandItem.logo);
                builder.priority(Priority.IMMEDIATE);
                builder.placeholder(R.drawable.imagepreview_default);
                builder.centerCrop();
                builder.into(imageView);

                helper.setText(R.id.forum_brand_name, item.forumBrandItem.title)
                        .setText(R.id.forum_brand_count, item.forumBrandItem.count);
            } else {
                headerView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                helper.setText(R.id.forum_brand_title, item.headTitle);
            }
        }
    }

    public MyForumBrandListGridAdapter mAdapter;

    /**
     * One grid entry: a title entry carries the group title and no forumBrandItem, while a brand
     * entry has an empty headTitle and the brand.
     */
    public class MoreForumBrandAdapterItem {
        public String headTitle;
        public ForumBrandItem forumBrandItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_brandlist_layout, null);

        return fragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running refresh or load-more when the fragment stops, so the header or footer
        // is not left in its loading state.
        stopLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first request is sent before initViews runs; mAdapter, which
        // updateMoreForumBrandListInUI writes into, is assigned by initViews within this same
        // call.
        mPresenter = new ForumBrandListPresenter(this);
        mPresenter.getMoreForumList(true);
        initViews();
    }

    private void initViews() {
        // Keys the refresh header's last-update time to this fragment.
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reloads from scratch: true makes updateMoreForumBrandListInUI
                // replace the list instead of appending to it.
                mPresenter.getMoreForumList(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the content cannot scroll further up, so pulling in
                // the middle of the list scrolls it instead of refreshing.
                boolean canDoRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canDoRefresh);

                return canDoRefresh;
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // false makes the result be appended after the entries already shown.
                mPresenter.getMoreForumList(false);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(myActivity, defaultSpanCount);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new MyForumBrandListGridAdapter(myActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Title entries are ignored and only brand entries open the detail screen; the
                // extra key must match the one ForumBrandDetailActivity reads with
                // getSerializableExtra.
                MoreForumBrandAdapterItem moreTiezi = (MoreForumBrandAdapterItem) adapter.getItem(position);

                if (StringUtils.isNull(moreTiezi.headTitle)) {
                    Intent i = new Intent(myActivity, ForumBrandDetailActivity.class);
                    i.putExtra("KEY_BRAND_BANKUAI_INFO", moreTiezi.forumBrandItem);
                    startActivity(i);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);

        // Shown in place of the grid while the adapter has no data.
        mAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: group A with three brands, then group B with two, gives data
                // A,a1,a2,a3,B,b1,b2 with spans 2,1,1,1,2,1,1, so the rows are A | a1 a2 | a3 | B
                // | b1 b2, because B cannot fit beside a3. Positions at or past the data size fall
                // back to the full span of 2.
                int spanCount = ForumBrandListFragment.this.defaultSpanCount;
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > position) {
                    spanCount = setSpanSize(position, mAdapter.getData().get(position));
                }
                LogUtils.d(TAG, "getSpanSize, position=" + position + ",count = " + spanCount);

                return spanCount;
            }
        });
    }

    /**
     * 返回item所占的列数：标题占满一行，其余占一列
     *
     * @param MoreForumBrandAdapterItem
     */
    private int setSpanSize(int position, MoreForumBrandAdapterItem MoreForumBrandAdapterItem) {
        // A null entry is treated as a brand and gets one column.
        if (MoreForumBrandAdapterItem != null && !StringUtils.isNull(MoreForumBrandAdapterItem.headTitle)) {
            return defaultSpanCount;
        } else {
            return 1;
        }
    }

    public void refreshList() {
        // Redraws from the adapter's current data without changing that data.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends both the pull-refresh and the load-more state. isNoMoreData goes to the footer: the
     * presenter passes true on errors and false after a response arrives.
     */
    public void stopLoading(boolean isNoMoreData) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(isNoMoreData);
    }

    /**
     * isBrushData true replaces the whole list, as for the first load and a pull-down; false
     * appends. An empty result with true clears the grid, which brings up the empty view.
     */
    public void updateMoreForumBrandListInUI(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> resultDataList, boolean isBrushData) {
        List<MoreForumBrandAdapterItem> forumBrandAdapterItemList = new ArrayList<>();

        //把从服务器获取的数据转换为本地使用的适配器数据对象
        for (ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList forumList : resultDataList) {
            MoreForumBrandAdapterItem brandAdapterItem = new MoreForumBrandAdapterItem();
            brandAdapterItem.headTitle = forumList.title;
            forumBrandAdapterItemList.add(brandAdapterItem);

            for (ForumBrandItem forumBrandItem : forumList.list) {
                MoreForumBrandAdapterItem moreForumBrandAdapterItem = new MoreForumBrandAdapterItem();
                moreForumBrandAdapterItem.headTitle = "";
                moreForumBrandAdapterItem.forumBrandItem = forumBrandItem;

                forumBrandAdapterItemList.add(moreForumBrandAdapterItem);
            }
        }

        if (isBrushData) {
            mAdapter.setNewData(forumBrandAdapterItemList);
        } else {
            mAdapter.addData(forumBrandAdapterItemList);
        }
    }
}
