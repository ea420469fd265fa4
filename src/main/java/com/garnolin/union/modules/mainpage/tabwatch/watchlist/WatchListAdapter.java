/*
 * Binds watch entries into rows whose single item layout holds both a grid variant and a list
 * variant. A flag chooses which variant is visible and sets the other to GONE, so no separate view
 * types exist. The fragment changes the flag when it swaps the RecyclerView's layout manager.
 * Thumbnails load through Glide with a placeholder and centre cropping, and a missing price shows
 * fixed placeholder text.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.watch.WatchItem;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class WatchListAdapter extends CustomHeadAndFooterAdapter<WatchItem, BaseViewHolder>
{
    /**
     * true shows the grid variant and false the list variant; the fragment sets it to match its
     * current layout manager.
     */
    public boolean isGirdOrList = true;

    public WatchListAdapter(Context mContext)
    {
        super(R.layout.layout_watch_adapter_item);
        this.mContext = mContext;
    }

    public void setIsGridOrList(boolean isGird)
    {
        this.isGirdOrList = isGird;
    }

    @Override
    public void convert(BaseViewHolder helper, WatchItem item)
    {
        final View gridLayout = helper.getView(R.id.watch_grid_layout);
        final View listLayout = helper.getView(R.id.watch_list_layout);

        // Because every row contains both variants, already bound rows keep the old look until
        // they are rebound, which is why the fragment calls notifyDataSetChanged after switching.
        if (isGirdOrList)
        {
            gridLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);

            final ImageView imageView = helper.getView(R.id.watch_icon_grid);
            // The image request is configured step by step and only starts with into; a
            // placeholder is shown while it loads.
            DrawableTypeRequest requestBuilder = Glide.with(mContext).load(item.thumb);
            requestBuilder.placeholder(R.drawable.imagepreview_default);
            requestBuilder.priority(Priority.IMMEDIATE);
            // Only the grid variant cross-fades the loaded image; the list variant shows it
            // without the fade.
            requestBuilder.crossFade();
            requestBuilder.centerCrop();
            requestBuilder.into(imageView);

            // A price that StringUtils.isNull rejects is replaced by "暂无报价"; the view count text
            // is set but the view is hidden.
            helper.setText(R.id.watch_name_grid, item.title)
                    .setText(R.id.watch_xinghao_grid, item.xinghao)
                    .setText(R.id.watch_price_grid, !StringUtils.isNull(item.jiage) ? item.jiage : "暂无报价")
                    .setVisible(R.id.watch_viewcount_grid, false)
                    .setText(R.id.watch_viewcount_grid, item.vnum);
        }
        else
        {
            gridLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);

            final ImageView imageView = helper.getView(R.id.watch_icon);
            DrawableTypeRequest requestBuilder = Glide.with(mContext).load(item.thumb);
            requestBuilder.placeholder(R.drawable.imagepreview_default);
            requestBuilder.priority(Priority.IMMEDIATE);
            requestBuilder.centerCrop();
            requestBuilder.into(imageView);

            // Same binding as the grid branch but against the list variant's view ids.
            helper.setText(R.id.watch_name, item.title)
                    .setText(R.id.watch_xinghao, item.xinghao)
                    .setText(R.id.watch_price, !StringUtils.isNull(item.jiage) ? item.jiage : "暂无报价")
                    .setVisible(R.id.watch_viewcount, false)
                    .setText(R.id.watch_viewcount, item.vnum);
        }
    }
}
