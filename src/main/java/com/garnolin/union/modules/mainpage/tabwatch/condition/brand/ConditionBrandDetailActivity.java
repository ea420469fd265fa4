/*
 * Lets the user pick either a whole brand or one of its series, then returns the pick to
 * ConditionBrandActivity. onCreate reads the brand pid, then asks ConditionBrandDetailPresenter
 * for the series list. updateBrandXiLieListInUI marks any default selection, prefixes the first
 * entry's title and loads its image, then builds one tappable keyword view per entry.
 * selectedPosition and selectedItem are shared by the keyword click handlers and the title bar's
 * "完成" action. That action sends selectedItem back with a flag telling whether the first entry was
 * chosen.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieItem;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.AutoSwitchLineLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ConditionBrandDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    @BindView(R.id.keywords_layout)
    public AutoSwitchLineLayout keywords_layout;

    @BindView(R.id.icon)
    public ImageView icon;

    public ConditionBrandDetailPresenter mPresenter;
    public String pid;
    public String defaultSelectItemName;
    /**
     * -1 means nothing is selected. It is kept in step with selectedItem, and it is also the child
     * index of the highlighted keyword view.
     */
    public int selectedPosition = -1;
    public WatchBrandXiLieItem selectedItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getIntent().getStringExtra("KEY_WATCH_BRAND_ID");
        // The id of the series to preselect. ConditionBrandActivity does not put this extra, so
        // opened from that list, no entry starts selected.
        defaultSelectItemName = getIntent().getStringExtra("KEY_WATCH_BRAND_XILIE_ID");

        // A missing brand id shows a toast and finishes before setContentView, so no views,
        // presenter or request are created.
        if (StringUtils.isNull(pid)) {
            showToast("品牌id为空");
            myActivity.finish();
            return;
        }

        setContentView(R.layout.activity_watch_condition_brand_xilie_layout);
        mPresenter = new ConditionBrandDetailPresenter(this);
        mPresenter.watchBrandDetailXiLieList(pid);
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        // The "完成" action passes the current selection fields to submitXiLieItem when it is
        // tapped.
        customTitleBar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                submitXiLieItem(selectedPosition, selectedItem);
            }
        });
        TitlebarUtils.initTitleBar(this, "");
    }

    private void initViews() {
    }

    private void submitXiLieItem(int selectedPosition, WatchBrandXiLieItem selectedItem) {
        // Without a selection it only shows a toast, and the screen stays open.
        if (selectedPosition < 0 || selectedItem == null) {
            showToast("请选择系列");
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected_item", selectedItem);
            // Position 0 is the "all" entry for the whole brand
            bundle.putBoolean("isBrandOrXiLie", selectedPosition==0 ? true:false);
            intent.putExtras(bundle);
            myActivity.setResult(RESULT_OK, intent);
            myActivity.finish();
        }
    }

    private void initHeaderView() {
    }

    public void updateBrandXiLieListInUI(List<WatchBrandXiLieItem> data) {
        // When a default is given, each matching entry gets isSelected, and the last match is the
        // one kept in selectedPosition and selectedItem.
        if (!TextUtils.isEmpty(defaultSelectItemName)) {
            int index = 0;
            for (WatchBrandXiLieItem item : data) {
                // The first entry stands for the whole brand, so it is preselected when the
                // default equals the brand pid itself; other entries match on their series id.
                if (index == 0 && item.pid.equals(pid) && pid.equals(defaultSelectItemName)) {
                    item.isSelected = true;
                    selectedPosition = index;
                    selectedItem = item;
                } else if (item.id.equals(defaultSelectItemName)) {
                    item.isSelected = true;
                    selectedPosition = index;
                    selectedItem = item;
                }
                index++;
            }
        }

        if (data != null && data.size()>0) {
            WatchBrandXiLieItem item = data.get(0);
            // The first entry's title gets the "所有" prefix in the data object itself, so both its
            // keyword view and the title returned as showString include it.
            item.title = "所有" + item.title;
            DrawableTypeRequest requestBuilder = Glide.with(myActivity).load(item.image);
            requestBuilder.priority(Priority.IMMEDIATE);
            requestBuilder.placeholder(R.drawable.imagepreview_default);
            requestBuilder.centerCrop();
            requestBuilder.into(icon);
        }

        // Runs after preselection and the title change, so the keyword views show the selected
        // state and the prefixed title.
        updatekeywords(data);
    }

    public void updatekeywords(List<WatchBrandXiLieItem> keywords) {
        List<Boolean> keywordItems = new ArrayList<>();
        // Reads each current child's tag_3 into a local list before the views are removed and
        // rebuilt from scratch.
        int childCount = keywords_layout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < keywords_layout.getChildCount(); i++) {
                boolean check = (Boolean)keywords_layout.getChildAt(i).getTag(R.id.tag_3);
                keywordItems.add(check);
            }
        }
        keywords_layout.removeAllViews();
        if (keywords == null || keywords.size() <= 0) {
            keywords_layout.setVisibility(View.GONE);

        } else {
            keywords_layout.setVisibility(View.VISIBLE);

            for (int i = 0; i < keywords.size(); i++) {
                View keywordView = LayoutInflater.from(myActivity).inflate(R.layout.layout_condition_pinpai_item, null);
                WatchBrandXiLieItem item = keywords.get(i);
                TextView textview_item = keywordView.findViewById(R.id.textview_item);
                View watch_filter_item_layout = keywordView.findViewById(R.id.watch_filter_item_layout);
                // tag_1 holds the list index, tag_2 the title and tag_3 the selected flag that
                // drives the colors.
                keywordView.setTag(R.id.tag_1, i);
                keywordView.setTag(R.id.tag_2, item.title);
                keywordView.setTag(R.id.tag_3, item.isSelected);

                boolean isSelected = (boolean) keywordView.getTag(R.id.tag_3);
                textview_item.setTextColor(isSelected ?  getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
                watch_filter_item_layout.setBackgroundResource(isSelected ? R.drawable.watch_condition_item_bg_pressed : R.drawable.watch_condition_item_bg_normal);
                keywordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) keywordView.getTag(R.id.tag_1);

                        // Reset the previously selected keyword view
                        if (selectedPosition != -1) {
                            // Works because views are added in list order, so a child's index
                            // equals its item's position.
                            View inlayoutView = keywords_layout.getChildAt(selectedPosition);
                            inlayoutView.setTag(R.id.tag_3, false);
                            TextView inlayoutView_textview_item = inlayoutView.findViewById(R.id.textview_item);
                            View inlayoutView_watch_filter_item_layout = inlayoutView.findViewById(R.id.watch_filter_item_layout);
                            inlayoutView_textview_item.setTextColor(getResources().getColor(R.color.color_black));
                            inlayoutView_watch_filter_item_layout.setBackgroundResource(R.drawable.watch_condition_item_bg_normal);
                            if (selectedItem != null) {
                                selectedItem.isSelected = false;
                            }
                            selectedPosition = -1;
                            selectedItem = null;
                        }
                        // Clears the flag of any previously selected item whose position was not
                        // recorded.
                        if (selectedItem != null) {
                            selectedItem.isSelected = false;
                        }

                        selectedPosition = position;
                        item.isSelected = true;
                        selectedItem = item;
                        boolean wasSelected = (boolean) keywordView.getTag(R.id.tag_3);
                        // The clicked view's tag is false at this point, either because it was
                        // unselected or because the reset above just cleared it. The toggle
                        // therefore always ends selected, and tapping the current choice again
                        // keeps it selected.
                        keywordView.setTag(R.id.tag_3, !wasSelected);
                        boolean isSelected = (boolean) keywordView.getTag(R.id.tag_3);
                        textview_item.setTextColor(isSelected ?  getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
                        watch_filter_item_layout.setBackgroundResource(isSelected ? R.drawable.watch_condition_item_bg_pressed : R.drawable.watch_condition_item_bg_normal);
                    }
                });
                textview_item.setText(item.title);
                keywords_layout.addView(keywordView);
            }
            keywords_layout.requestLayout();
        }

    }
}
