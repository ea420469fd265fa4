package com.garnolin.union.views.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull to refresh with the classic ultra-ptr header, plus load-more through the footer of a
 * CustomHeadAndFooterAdapter: scrolling to the end of the list, or tapping the footer after a
 * failure, calls OnLoadMoreListener.loadMore() once; loadComplete(hasMore) ends that load.
 */
public class CustomPtrFrameLayoutContainsHeaderAndFooter extends PtrClassicFrameLayout {

    private CustomHeadAndFooterAdapter mAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;

    public CustomPtrFrameLayoutContainsHeaderAndFooter(Context context) {
        super(context);
    }

    public CustomPtrFrameLayoutContainsHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPtrFrameLayoutContainsHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    public void setAdapter(RecyclerView recyclerView, CustomHeadAndFooterAdapter adapter) {
        setAdapter(recyclerView, adapter, true);
    }

    /**
     * With canLoadMore false the list gets no footer and never loads more.
     */
    public void setAdapter(RecyclerView recyclerView, final CustomHeadAndFooterAdapter adapter, boolean canLoadMore) {
        this.mAdapter = adapter;
        if (!canLoadMore) {
            return;
        }
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadmore_default_footer, recyclerView, false);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.canClickLoadMore()) {
                    startLoadMore();
                }
            }
        });
        adapter.addFooterView(footerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && adapter.getState() == CustomHeadAndFooterAdapter.STATE_MORE) {
                    startLoadMore();
                }
            }
        });
    }

    private void startLoadMore() {
        if (mAdapter == null || mOnLoadMoreListener == null || isRefreshing()) {
            return;
        }
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        mAdapter.setState(CustomHeadAndFooterAdapter.STATE_LOAIND);
        mOnLoadMoreListener.loadMore();
    }

    /**
     * Ends a load-more (or the end of a refresh): true leaves more pages to load, false marks the
     * end of the list.
     */
    public void loadComplete(boolean hasMore) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setState(hasMore ? CustomHeadAndFooterAdapter.STATE_MORE : CustomHeadAndFooterAdapter.STATE_END);
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }
}
