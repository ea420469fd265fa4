/*
 * Shows the watch brands grouped under category headers and hands one chosen brand or series back
 * to the screen that opened it. onCreate starts the list request through ConditionBrandPresenter,
 * and the response comes back in updateBrandListInUI. That method flattens the categories into
 * header rows and brand rows for MyWatchBrandListAdapter. Tapping a brand row opens
 * ConditionBrandDetailActivity for a result. onActivityResult turns the chosen item into a JSON
 * filter value, sets it as this screen's own result and finishes.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandItem;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieItem;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ConditionBrandActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    @BindView(R.id.clear_all_filters)
    public TextView clear_all_filters;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    /**
     * Stays null until initViews runs; updateBrandListInUI writes into it, so a list response must
     * not arrive before initViews.
     */
    public MyWatchBrandListAdapter mAdapter;
    public ConditionBrandPresenter mPresenter;

    @OnClick(R.id.clear_all_filters)
    public void clickClearAllFilters() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_condition_brand_layout);
        // The request is started before the adapter exists and relies on the response coming back
        // asynchronously, after initViews below has run.
        mPresenter = new ConditionBrandPresenter(this);
        mPresenter.watchBrandList();
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "");
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity));

        mAdapter = new MyWatchBrandListAdapter(myActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no watchBrandItem, so the headTitle test below must pass
                // before the brand id is read.
                BrandFilterAdapterItem jsonObject = (BrandFilterAdapterItem) adapter.getItem(position);
                // Rows without a head title are brand entries, header rows are not clickable
                if (StringUtils.isNull(jsonObject.headTitle)) {
                    Intent intent = new Intent(myActivity, ConditionBrandDetailActivity.class);
                    intent.putExtra("KEY_WATCH_BRAND_ID", jsonObject.watchBrandItem.id);
                    // Request code 14 is the value the switch in onActivityResult handles;
                    // changing one without the other drops the result.
                    startActivityForResult(intent, 14);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen, for example after a back press, returns here with no result,
        // and this list stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 14:
                WatchBrandXiLieItem selectedObject = (WatchBrandXiLieItem) data.getExtras().getSerializable("selected_item");
                boolean isBrandOrXiLie = data.getExtras().getBoolean("isBrandOrXiLie", true);


                if (selectedObject != null) {
                    // The detail screen sets isBrandOrXiLie to true only for its first entry, the
                    // whole brand. For example, with pid "P1" and id "S7", choosing the first
                    // entry filters on "P1", while choosing a series filters on "S7".
                    String filerValue = isBrandOrXiLie ? selectedObject.pid : selectedObject.id;

                    List<String> modelNumbers = new ArrayList<>();
                    modelNumbers.add(filerValue);

                    // The single value is sent as a JSON array string such as ["P1"], not as a
                    // plain string.
                    String jsonString = new Gson().toJson(modelNumbers);

                    Intent intent = new Intent();
                    intent.putExtra("filerValue", jsonString);
                    // The brand id is always the pid, whether a whole brand or one series was
                    // chosen.
                    intent.putExtra("selecedBrandId", selectedObject.pid);
                    intent.putExtra("isBrandOrXiLie", isBrandOrXiLie);
                    // When the first entry was chosen, this title already carries the "所有" prefix
                    // that the detail screen adds to it.
                    intent.putExtra("showString", selectedObject.title);
                    myActivity.setResult(RESULT_OK, intent);
                    // Finishing here skips the list and passes the choice straight back to the
                    // screen that opened it.
                    myActivity.finish();
                }
                break;

        }
    }

    /**
     * One list row: a header row has a non-empty headTitle and a null watchBrandItem, while a
     * brand row has an empty headTitle and a brand.
     */
    public class BrandFilterAdapterItem {
        public WatchBrandItem watchBrandItem;
        public String headTitle;
    }

    /**
     * Flattens the categories in their given order. For example, category A with brands a1 and a2
     * plus category B with b1 gives five rows: A, a1, a2, B, b1.
     */
    public void updateBrandListInUI(List<WatchBrandListResponseBean.WatchBrandListData.WatchBrandListCatogory> data) {
        List<BrandFilterAdapterItem> brandFilterAdapterItems = new ArrayList<>();
        for (WatchBrandListResponseBean.WatchBrandListData.WatchBrandListCatogory catogory:data) {
            BrandFilterAdapterItem brandFilterAdapterItem = new BrandFilterAdapterItem();
            brandFilterAdapterItem.headTitle = catogory.title;
            brandFilterAdapterItems.add(brandFilterAdapterItem);

            for (WatchBrandItem item: catogory.list) {
                BrandFilterAdapterItem brandFilterAdapterItem2 = new BrandFilterAdapterItem();
                brandFilterAdapterItem2.headTitle = "";
                brandFilterAdapterItem2.watchBrandItem = item;
                brandFilterAdapterItems.add(brandFilterAdapterItem2);
            }
        }



        // Replaces the adapter's whole data set, so a second response overwrites the rows rather
        // than appending to them.
        mAdapter.setNewData(brandFilterAdapterItems);
    }

    public static class MyWatchBrandListAdapter
            extends BaseQuickAdapter<ConditionBrandActivity.BrandFilterAdapterItem, BaseViewHolder> {

        public Context mContext;

        public MyWatchBrandListAdapter(Context context) {
            super(R.layout.layout_watch_brand_filter_item);
            mContext = context;
        }

        @Override
        public void convert(BaseViewHolder helper, BrandFilterAdapterItem item) {
            View headerLayout = helper.getView(R.id.header);
            View contentLayout = helper.getView(R.id.content);
            // Both branches set both visibilities because row views are reused, and a reused view
            // would otherwise keep the previous row's layout.
            if (!StringUtils.isNull(item.headTitle)) {
                headerLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                helper.setText(R.id.brand_filter_title, item.headTitle);
            } else {
                headerLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);


                ImageView imageView = helper.getView(R.id.icon);
                DrawableTypeRequest requestBuilder = Glide.with(mContext).load(item.watchBrandItem.logo);
                requestBuilder.priority(Priority.IMMEDIATE);
                requestBuilder.placeholder(R.drawable.imagepreview_default);
                requestBuilder.centerCrop();
                requestBuilder.into(imageView);

                // Shows name when it is present and falls back to cname otherwise.
                helper.setText(R.id.cname, StringUtils.isNull(item.watchBrandItem.name) ? item.watchBrandItem.cname : item.watchBrandItem.name)
                        .setText(R.id.ename, item.watchBrandItem.ename)
                        .setText(R.id.count, item.watchBrandItem.count);

                // Selected brands show all three texts in colorPrimary; otherwise cname uses the
                // normal text color and ename and count use the hint color.
                helper.setTextColor(R.id.cname, item.watchBrandItem.isSelected ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor(R.color.color_text_normal));
                helper.setTextColor(R.id.ename, item.watchBrandItem.isSelected ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor(R.color.color_text_hint));
                helper.setTextColor(R.id.count, item.watchBrandItem.isSelected ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor(R.color.color_text_hint));

            }
        }
    }
}
