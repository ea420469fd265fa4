/*
 * Shows a three-column grid of brands, grouped into sections, as an in-layout popup that appears
 * and disappears by toggling its own visibility. Every constructor inflates the popup layout, and
 * the other methods find their views inside it. updateBrandListInUI flattens the brand groups into
 * header and item entries, builds a new adapter and wires taps so that choosing a brand unchecks
 * the previous one. The chosen brand is reported through OnBrandChooseResult, and the popup hides
 * shortly after. Checked state lives on the ForumBrandItem objects, and lastestItem points at the
 * checked one; setDefaultChooseItem sets it without a redraw.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasearticle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class BrandsChoosePopWindow extends LinearLayout {

    public Context mContext;
    public MoreBrandListAdapter mAdapter;
    /**
     * The brand currently checked; the flip logic in the tap handler and setDefaultChooseItem
     * assumes it is the only checked item.
     */
    public ForumBrandItem lastestItem;

    public BrandsChoosePopWindow(Context context) {
        super(context);
        initView(context);
    }

    public BrandsChoosePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrandsChoosePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void initView(Context context) {

        this.mContext = context;

        // Inflated without a parent and added at full size; removeAllViews first means a repeat
        // call replaces the content rather than stacking it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_brands_choose_layout, null);
        removeAllViews();
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setWindowDim(float value) {
    }

    @SuppressLint("WrongConstant")
    public void updateBrandListInUI(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> moreBrandList, OnBrandChooseResult result) {
        // One header entry per group, followed by its brands. Two groups of 3 and 2 brands give 7
        // entries: first header, 3 brands, second header, 2 brands. Only the first header gets the
        // marker that convertHead collapses to nothing; each later header gets the marker that
        // shows watch_filter_layout_empty.
        List<ConditionSectionEntity> newModels_filter = new ArrayList<>();
        int i = 0;
        for (ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList arry : moreBrandList) {
            newModels_filter.add(new ConditionSectionEntity(true, i == 0 ? "消失" : "空"));
            for (ForumBrandItem bean : arry.list) {
                // Each brand entry also keeps its group's title in tag.
                newModels_filter.add(new ConditionSectionEntity(arry.title, bean));
            }
            i++;
        }
        findViewById(R.id.dim_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView_brand = (RecyclerView) findViewById(android.R.id.list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView_brand.setLayoutManager(gridLayoutManager);
        // A new adapter on each call; lastestItem is kept across calls.
        mAdapter = new MoreBrandListAdapter(recyclerView_brand);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                ConditionSectionEntity data = (ConditionSectionEntity) adapter.getItem(position);
                // Headers and entries without a brand ignore taps, and tapping the brand already
                // held in lastestItem does nothing.
                if (!data.isHeader && data.t != null) {
                    if (lastestItem == data.t) {
                        return;
                    }
                    // Flipping the previous item unchecks it and flipping the tapped one checks
                    // it, which keeps one brand checked as long as lastestItem was the checked
                    // one.
                    if (lastestItem != null) {
                        lastestItem.isChecked = !lastestItem.isChecked;
                    }
                    ForumBrandItem item = (ForumBrandItem) data.t;
                    item.isChecked = !item.isChecked;
                    mAdapter.notifyDataChangedToRefresh();
                    // The hide is posted to run 100 ms later, while the callback below runs
                    // immediately within this tap.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);


                    // lastestItem is updated only when the tapped brand ended up checked and a
                    // listener was given.
                    if (item.isChecked && result != null) {
                        lastestItem = item;
                        result.onSelected(item);
                    }
                }
            }
        });
        mAdapter.setNewData(newModels_filter);
        recyclerView_brand.setAdapter(mAdapter);
    }

    /**
     * Redraws the grid after isChecked was changed elsewhere, such as by setDefaultChooseItem;
     * does nothing before updateBrandListInUI has built the adapter.
     */
    public void notifyToUpdateUI() {
        if (mAdapter != null) {
            mAdapter.notifyDataChangedToRefresh();
        }
    }

    /**
     * Same flip-based selection as a tap, but with no callback, hide or redraw, so call
     * notifyToUpdateUI afterwards if the grid is showing. item must not be null.
     */
    public void setDefaultChooseItem(ForumBrandItem item) {
        if (lastestItem == item) {
            return;
        }
        if (lastestItem != null) {
            lastestItem.isChecked = !lastestItem.isChecked;
        }
        item.isChecked = !item.isChecked;
        if (item.isChecked) {
            lastestItem = item;
        }
    }

    class ConditionSectionEntity extends SectionEntity<ForumBrandItem> {

        public String tag;

        public ConditionSectionEntity(boolean isHeader, String tag) {
            super(isHeader, tag);
        }

        public ConditionSectionEntity(String tag, ForumBrandItem bean) {
            super(bean);
            this.tag = tag;
        }
    }

    public interface OnBrandChooseResult {
        public void onSelected(ForumBrandItem bean);
    }


    public class MoreBrandListAdapter extends BaseSectionQuickAdapter<ConditionSectionEntity, BaseViewHolder> {

        public RecyclerView recyclerView;

        public MoreBrandListAdapter(RecyclerView recyclerView) {
            super(R.layout.layout_watch_filter_item, R.layout.layout_watch_filter_head, null);
            this.recyclerView = recyclerView;
        }

        /**
         * RecyclerView rejects notifyDataSetChanged while it is computing layout, so the call
         * re-posts itself every 10 ms until layout is done; with no RecyclerView it does nothing.
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView != null) {
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }
                    }, 10);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Checked brands get white text, the bold typeface and the pressed background; unchecked
         * ones get black text, the other typeface and the normal background.
         */
        @Override
        public void convert(BaseViewHolder helper, ConditionSectionEntity item) {
            helper.setText(R.id.textview_item, item.t.title)
                    .setTextColor(R.id.textview_item, item.t.isChecked ? mContext.getResources().getColor(R.color.color_white) : mContext.getResources().getColor(R.color.color_black))
                    .setTypeface(R.id.textview_item, item.t.isChecked ? DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold() : DataRepository.getInstance().getmMemoryDateRepository().getTypefacexi())
                    .getView(R.id.watch_filter_item_layout).setBackgroundResource(item.t.isChecked ? R.drawable.watch_condition_item_bg_pressed : R.drawable.watch_condition_item_bg_normal);
        }

        /**
         * The library's setGone takes a visible flag, so true shows the view. The later-group
         * marker shows watch_filter_layout_empty and hides watch_filter_layout.
         */
        @Override
        public void convertHead(BaseViewHolder helper, ConditionSectionEntity item) {
            helper.setGone(R.id.watch_filter_layout_empty, item.header.equals("空") ? true : false)
                    .setGone(R.id.watch_filter_layout, item.header.equals("空") ? false : true)
                    .setText(R.id.textview_item, item.header);
            View itemLayout = helper.getView(R.id.item_layout);
            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
            // Size is set on both branches because header views are recycled: -2 and -1 are
            // WRAP_CONTENT height and MATCH_PARENT width, undoing a 0 by 0 size left by a
            // first-group header.
            if (item.header.equals("消失")) {
                helper.setGone(R.id.item_layout, false);
                params.height = 0;
                params.width = 0;
            } else {
                helper.setGone(R.id.item_layout, true);
                params.height = -2;
                params.width = -1;
            }
            itemLayout.setLayoutParams(params);
        }
    }

}
