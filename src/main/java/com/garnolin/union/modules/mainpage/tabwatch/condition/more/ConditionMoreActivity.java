/*
 * Shows a sectioned three-column grid of watch filter options, lets the user toggle them, and
 * keeps a matching-watch count up to date through ConditionMorePresenter. updateConditionListInUI
 * takes the list response and builds one header row per category followed by its option rows. It
 * pre-checks options found in the locally saved filters and then requests a count. Each toggle,
 * brand pick returned from ConditionBrandDetailActivity, header delete or clear-all rebuilds the
 * filter map with getCurrentFilterValue and requests a new count. The brand pick is kept in shared
 * fields (latestPinPaiEntity, currentPinPai, currentXiLie, currentIsBrandOrXiLie), and both the
 * brand header view and the filter map read them.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieItem;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterMoreItem;
import com.garnolin.union.modules.mainpage.tabwatch.condition.brand.ConditionBrandDetailActivity;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * myActivity and getActivity are inherited from BaseActivity and serve as the context for intents,
 * inflation, Glide and the vibrator.
 */
public class ConditionMoreActivity extends BaseActivity {

    /**
     * Displays the count passed to updateMoreCountInUI; tapping it runs clickMoreFilterResult,
     * which opens the result page with the current filter map.
     */
    @BindView(R.id.more_result_textview)
    public TextView more_result_textview;

    /**
     * updateMoreCountInUI shows this tip only while canClick is false, and switches the second
     * tip's text on the same flag.
     */
    @BindView(R.id.more_result_tips_1)
    public TextView more_result_tips_1;

    @BindView(R.id.more_result_tips_2)
    public TextView more_result_tips_2;

    /**
     * Enabled only when updateMoreCountInUI receives canClick true; a click runs
     * clickClearAllFilters.
     */
    @BindView(R.id.clear_all_filters)
    public Button clear_all_filters;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    /**
     * Its data list of header and option entities is the only source getCurrentFilterValue reads,
     * so the checked flags on its beans are the filter state.
     */
    public MyWatchMoreListAdapter mAdapter;

    /**
     * Created in onCreate before any view exists; used for the initial list request and every
     * count request.
     */
    public ConditionMorePresenter mPresenter;

    /**
     * Header view added to the adapter to show the chosen brand or series; it stays GONE until
     * showBrandChooseInUI is called with true.
     */
    public View pinpaiHeaderView;
    public ImageView iv_brand_icon;
    public TextView tv_brand_name;
    public TextView tv_xilie_name;
    /**
     * Its R.id.tag_1 tag holds the mode: 1 shows the more arrow and opens brand detail, 2 shows
     * the delete icon and clears the brand pick.
     */
    public TextView tv_condition_del_or_more;

    /**
     * Set when a brand cell is tapped or restored from local filters; onActivityResult applies a
     * returned pick only while this is non-null.
     */
    public ConditionSectionEntity clickConditionEntity;//当前在筛选条件页面点击的条件
    /**
     * Its t.key is sent as the brand id when the header is tapped again, and it is unchecked
     * before a new pick is checked.
     */
    public ConditionSectionEntity latestPinPaiEntity;//最后一次设置品牌和系列选中的实体,处理删除之后需要将checked = false掉

    /**
     * With true only currentPinPai is set, from the returned pid; with false currentPinPai holds
     * the tapped brand cell's key and currentXiLie the returned series id.
     */
    public boolean currentIsBrandOrXiLie = true;//true => 品牌;false => 系列
    public String currentPinPai;   //当前pid
    public String currentXiLie;    //当前xilie

    /**
     * Read by convert and convertHead on every bind; false collapses the brand cells and the brand
     * and spacer headers to zero size.
     */
    public boolean showPinPaiList = true;//如果页面已有品牌系列,就不展示品牌列表

    /**
     * The list request is sent last, after initViews has created the adapter and header view that
     * updateConditionListInUI and showBrandChooseInUI need.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ConditionMorePresenter(this);
        setContentView(R.layout.activity_watch_condition_more_layout);
        initTitleView();
        initViews();

        mPresenter.watchFilterList("6");
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "");
    }

    /**
     * Starts with a count of "0" and clear-all disabled, wires the grid and item clicks, then adds
     * the brand header hidden.
     */
    private void initViews() {
        updateMoreCountInUI("0", false);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new MyWatchMoreListAdapter();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are built without a bean, so the null check makes taps on section
                // titles do nothing.
                ConditionSectionEntity clickEntity = (ConditionSectionEntity) adapter.getItem(position);
                if(clickEntity.t != null){
                    // Brand cells do not toggle here; they open brand detail, and the check is
                    // applied only when a result comes back in onActivityResult.
                    if(clickEntity.tag.equals("pid") && !clickEntity.isHeader){ //如果点击的item是品牌
                        Intent intent = new Intent(myActivity, ConditionBrandDetailActivity.class);
                        intent.putExtra("KEY_WATCH_BRAND_ID",((WatchFilterMoreItem.BaseMoreBean)clickEntity.t).key);
                        // Passes currentPinPai when the last pick was a brand and currentXiLie
                        // when it was a series; both are null while nothing is picked.
                        intent.putExtra("KEY_WATCH_BRAND_XILIE_ID",currentIsBrandOrXiLie?currentPinPai:currentXiLie);
                        // The entity is recorded after launching; this works because the result
                        // arrives later, and onActivityResult reads it.
                        startActivityForResult(intent, REQUEST_CODE);
                        //将当前点击的子类保存
                        clickConditionEntity = clickEntity;
                    }else { //其它子类的item都走点击设置效果
                        // Other options toggle independently, so several values in one category
                        // can be checked at once, and each becomes an element of that category's
                        // JSON array.
                        clickEntity.t.isChecked = !clickEntity.t.isChecked;
                        mAdapter.notifyDataChangedToRefresh();
                        mPresenter.watchFilterMoreCount(getCurrentFilterValue());
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        //header
        pinpaiHeaderView = (View) myActivity.getLayoutInflater().inflate(R.layout.layout_watch_condition_more_header_layout,recyclerView,false);
        initHeaderView();
        mAdapter.addHeaderView(pinpaiHeaderView);
        // Hides the header and sets showPinPaiList true, so brand cells are shown from the start.
        showBrandChooseInUI(false,null,null);
    }

    /**
     * Finds the header's child views and sets up three handlers: tap opens brand detail, long
     * press switches to delete mode, and a tap on the trailing icon acts on the current mode.
     */
    private void initHeaderView(){
        iv_brand_icon = pinpaiHeaderView.findViewById(R.id.iv_brand_icon);
        tv_brand_name = pinpaiHeaderView.findViewById(R.id.tv_brand_name);
        tv_xilie_name = pinpaiHeaderView.findViewById(R.id.tv_xilie_name);
        tv_condition_del_or_more = pinpaiHeaderView.findViewById(R.id.tv_condition_del_or_more);
        //默认显示more
        tv_condition_del_or_more.setTag(R.id.tag_1,1);
        tv_condition_del_or_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_more_icon_black, 0);
        pinpaiHeaderView.setOnClickListener(new View.OnClickListener() {//点击更改品牌或系列
            @Override
            public void onClick(View v) {
                int tag = (int) tv_condition_del_or_more.getTag(R.id.tag_1);
                // A header tap needs a picked brand and mode 1; in delete mode it does nothing, so
                // only the trailing icon deletes.
                if(latestPinPaiEntity != null && tag == 1){//更改品牌
                    Intent intent = new Intent(myActivity, ConditionBrandDetailActivity.class);
                    intent.putExtra("KEY_WATCH_BRAND_ID",latestPinPaiEntity.t.key);
                    intent.putExtra("KEY_WATCH_BRAND_XILIE_ID",currentIsBrandOrXiLie?currentPinPai:currentXiLie);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        // Switches the icon to delete mode once; a repeat long press returns early without
        // vibrating. Returning true consumes the press, so no click follows it.
        pinpaiHeaderView.setOnLongClickListener(new View.OnLongClickListener() {//长按显示删除
            @Override
            public boolean onLongClick(View v) {
                int tag = (int) tv_condition_del_or_more.getTag(R.id.tag_1);
                if(tag == 2){//已经是删除图标
                    return true;
                }

                Vibrator vib = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // Short 30 ms buzz as feedback for entering delete mode.
                vib.vibrate(30);

                tv_condition_del_or_more.setTag(R.id.tag_1,2);
                tv_condition_del_or_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_watch_condition_delete, 0);
                return true;
            }
        });
        tv_condition_del_or_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same tag the header handlers read, since v is
                // tv_condition_del_or_more.
                int tag = (int) v.getTag(R.id.tag_1);
                if(tag == 1){//更改品牌
                    if(latestPinPaiEntity != null && latestPinPaiEntity.t != null){
                        Intent intent = new Intent(myActivity, ConditionBrandDetailActivity.class);
                        intent.putExtra("KEY_WATCH_BRAND_ID",latestPinPaiEntity.t.key);
                        intent.putExtra("KEY_WATCH_BRAND_XILIE_ID",currentIsBrandOrXiLie?currentPinPai:currentXiLie);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }else if(tag == 2){//删除
                    if(latestPinPaiEntity != null && latestPinPaiEntity.t != null){
                        latestPinPaiEntity.t.isChecked = false;
                    }
                    latestPinPaiEntity = null;
                    clickConditionEntity = null;
                    currentIsBrandOrXiLie = true;
                    currentPinPai = null;
                    currentXiLie = null;
                    showBrandChooseInUI(false,null,null);

                    mPresenter.watchFilterMoreCount(getCurrentFilterValue());
                }
            }
        });
    }

    /**
     * With data true it needs a non-null selectedItem: it resets the icon to mode 1, fills in the
     * brand name, series title and image, and hides the brand cells. With false only the header is
     * hidden and the brand cells are shown, so the other arguments may be null.
     */
    private void showBrandChooseInUI(boolean data,String pinpaiTitle,WatchBrandXiLieItem selectedItem){
        pinpaiHeaderView.setVisibility(data?View.VISIBLE:View.GONE);
        if(data){
            tv_condition_del_or_more.setTag(R.id.tag_1,1);
            tv_condition_del_or_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_more_icon_black, 0);
            //UI image,pinpai,xilie
            tv_brand_name.setText(pinpaiTitle);
            tv_xilie_name.setText(selectedItem.title);
            // Loads the picked item's image into the header icon with immediate priority, a
            // placeholder while loading, and center crop.
            com.bumptech.glide.DrawableTypeRequest requestBuilder = Glide.with(myActivity).load(selectedItem.image);
            requestBuilder.priority(Priority.IMMEDIATE);
            requestBuilder.placeholder(R.drawable.imagepreview_default);
            requestBuilder.centerCrop();
            requestBuilder.into(iv_brand_icon);

            // The refresh is needed so that convert and convertHead read the new flag and collapse
            // the brand rows.
            showPinPaiList = false;
            mAdapter.notifyDataChangedToRefresh();

        }else {
            showPinPaiList = true;
            mAdapter.notifyDataChangedToRefresh();
        }
    }

    /**
     * Does nothing when the list is empty. Otherwise it unchecks every option, resets the brand
     * state the same way the header delete does, recounts and scrolls back to the top.
     */
    @OnClick(R.id.clear_all_filters)
    public void clickClearAllFilters(){
        if(mAdapter.getData() != null && mAdapter.getData().size() > 0){
            for (ConditionSectionEntity conditionSectionEntity:mAdapter.getData()) {
                if(conditionSectionEntity.t != null){
                    conditionSectionEntity.t.isChecked = false;
                }
            }

            latestPinPaiEntity = null;
            clickConditionEntity = null;
            currentIsBrandOrXiLie = true;
            currentPinPai = null;
            currentXiLie = null;
            showBrandChooseInUI(false,null,null);
            mPresenter.watchFilterMoreCount(getCurrentFilterValue());
            recyclerView.scrollToPosition(0);
        }
    }

    @OnClick(R.id.more_result_textview)
    public void clickMoreFilterResult(){
        // getCurrentFilterValue always returns a map, so the empty-map fallback is not reached;
        // the HashMap goes into the intent as a Serializable extra.
        Intent intent = new Intent(myActivity,ConditionMoreResultActivity.class);
        HashMap<String, String> filterValue = getCurrentFilterValue();
        intent.putExtra("KEY_WATCH_CONDITION_MORE_FILTER",(filterValue == null?new HashMap<String, String>():filterValue));
        startActivity(intent);
    }

    /**
     * Walks every checked option in list order and groups its key under the entity's tag. Each
     * non-empty group is written as a JSON array string under its request key. Example: money
     * options with keys a and b plus kuanshi option c give money → ["a","b"] and kuanshi → ["c"].
     * An empty list or no checked option gives an empty map, never null.
     */
    public HashMap<String, String> getCurrentFilterValue(){
        HashMap<String, String> arrayFitlerValue = new HashMap<>();
        List<String> brandList = new ArrayList<>();
        List<String> xiLieList = new ArrayList<>();
        List<String> shizhuangList = new ArrayList<>();
        List<String> fenggeList = new ArrayList<>();
        List<String> jiagequjianList = new ArrayList<>();
        List<String> biaoqiaokuanshiList = new ArrayList<>();
        List<String> jixinleixingList = new ArrayList<>();
        List<String> zhijingList = new ArrayList<>();
        List<String> biaoqiaolaizhiList = new ArrayList<>();
        List<String> biaopanyanseList = new ArrayList<>();
        List<String> biaopanxingzhuangList = new ArrayList<>();
        List<String> biaopancaizhiList = new ArrayList<>();
        List<String> biaopankedu2List = new ArrayList<>();
        List<String> biaodailaizhiList = new ArrayList<>();
        List<String> gongenList = new ArrayList<>();

        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (ConditionSectionEntity entity : mAdapter.getData()) {
                if(entity.t != null && entity.t.isChecked){
                    String value = entity.t.key;
                    //这里按照获取品牌列表的顺序key进行数组
                    switch (entity.tag) {
                        // A checked brand cell contributes currentPinPai and currentXiLie, not its
                        // own key, so a series pick yields both a pid and an xilie entry; each
                        // checked brand cell adds the same current values.
                        case "pid":
                            if (!TextUtils.isEmpty(currentPinPai)){
                                brandList.add(currentPinPai);
                            }
                            if (!TextUtils.isEmpty(currentXiLie)){
                                xiLieList.add(currentXiLie);
                            }
                            break;
                        case "ssnf":
                            shizhuangList.add(value);
                            break;
                        case "typetag":
                            fenggeList.add(value);
                            break;
                        case "money":
                            jiagequjianList.add(value);
                            break;
                        case "kuanshi":
                            biaoqiaokuanshiList.add(value);
                            break;
                        case "jixin":
                            jixinleixingList.add(value);
                            break;
                        case "zhijing":
                            zhijingList.add(value);
                            break;
                        case "bk":
                            biaoqiaolaizhiList.add(value);
                            break;
                        case "bpys":
                            biaopanyanseList.add(value);
                            break;
                        case "bp":
                            biaopanxingzhuangList.add(value);
                            break;
                        case "bpcz":
                            //bpcz的值同时计入sb
                            biaopancaizhiList.add(value);
                            biaopankedu2List.add(value);
                            break;
                        case "sb":
                            biaopankedu2List.add(value);
                            break;
                        case "bdcz":
                            biaodailaizhiList.add(value);
                            break;
                        case "gongneng":
                            gongenList.add(value);
                            break;
                    }
                }
            }
            // Entries are added only for non-empty groups, so unchecked categories are absent from
            // the map rather than mapped to "[]".
            Gson gson = new Gson();
            if(brandList.size()>0){
                arrayFitlerValue.put("pid",gson.toJson(brandList));
            }
            if(xiLieList.size()>0){
                arrayFitlerValue.put("xilie",gson.toJson(xiLieList));
            }
            if(shizhuangList.size()>0){
                arrayFitlerValue.put("ssnf",gson.toJson(shizhuangList));
            }
            if(fenggeList.size()>0){
                arrayFitlerValue.put("typetag",gson.toJson(fenggeList));
            }
            if(jiagequjianList.size()>0){
                arrayFitlerValue.put("money",gson.toJson(jiagequjianList));
            }
            if(biaoqiaokuanshiList.size()>0){
                arrayFitlerValue.put("kuanshi",gson.toJson(biaoqiaokuanshiList));
            }
            if(jixinleixingList.size()>0){
                arrayFitlerValue.put("jixin",gson.toJson(jixinleixingList));
            }
            if(zhijingList.size()>0){
                arrayFitlerValue.put("zhijing",gson.toJson(zhijingList));
            }
            if(biaoqiaolaizhiList.size()>0){
                arrayFitlerValue.put("bk",gson.toJson(biaoqiaolaizhiList));
            }
            if(biaopanyanseList.size()>0){
                arrayFitlerValue.put("bpys",gson.toJson(biaopanyanseList));
            }
            if(biaopanxingzhuangList.size()>0){
                arrayFitlerValue.put("bp",gson.toJson(biaopanxingzhuangList));
            }
            if(biaopancaizhiList.size()>0){
                arrayFitlerValue.put("bpcz",gson.toJson(biaopancaizhiList));
            }
            if(biaopankedu2List.size()>0){
                arrayFitlerValue.put("sb",gson.toJson(biaopankedu2List));
            }
            if(biaodailaizhiList.size()>0){
                arrayFitlerValue.put("bdcz",gson.toJson(biaodailaizhiList));
            }
            if(gongenList.size()>0){
                arrayFitlerValue.put("gongneng",gson.toJson(gongenList));
            }
        }

        return arrayFitlerValue;
    }

    /**
     * Handles only RESULT_OK replies for REQUEST_CODE. The reply's extras carry the picked
     * WatchBrandXiLieItem under selected_item and the brand-or-series flag under isBrandOrXiLie,
     * which defaults to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // Assumes that an OK reply always carries extras.
                WatchBrandXiLieItem xiLieItem = (WatchBrandXiLieItem) data.getExtras().getSerializable("selected_item");
                boolean brandOrXiLie = data.getExtras().getBoolean("isBrandOrXiLie",true);
                if(xiLieItem != null){
                    // A brand pick is keyed by the item's pid, a series pick by its id. Example:
                    // for a series with id s the flag is false, so currentPinPai becomes the
                    // tapped cell's key and currentXiLie becomes s.
                    String selectedResultKey = brandOrXiLie?xiLieItem.pid:xiLieItem.id;
                    // Unchecking the previous brand cell before checking the tapped one keeps a
                    // single brand cell checked after a new pick.
                    if(latestPinPaiEntity != null){
                        latestPinPaiEntity.t.isChecked = false;
                    }
                    if(clickConditionEntity != null){
                        // An empty key leaves the cell unchecked, but the cell is still recorded
                        // as the latest pick below.
                        if(!TextUtils.isEmpty(selectedResultKey)){
                            clickConditionEntity.t.isChecked = true;
                            mAdapter.notifyDataChangedToRefresh();
                        }
                        latestPinPaiEntity = clickConditionEntity;

                        //保存选中品牌与系列
                        currentIsBrandOrXiLie = brandOrXiLie;
                        // Both values are cleared first, so a brand pick never keeps a series id
                        // left over from an earlier series pick.
                        currentPinPai = null;
                        currentXiLie = null;
                        if(currentIsBrandOrXiLie){
                            currentPinPai = selectedResultKey;
                        }else {
                            currentPinPai = clickConditionEntity.t.key;
                            currentXiLie = selectedResultKey;
                        }

                        //UI重新绑定pinpai和xilie
                        showBrandChooseInUI(true,latestPinPaiEntity.t.title,xiLieItem);
                        //请求更多
                        mPresenter.watchFilterMoreCount(getCurrentFilterValue());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code shared by every brand-detail launch; onActivityResult matches on it.
     */
    private final int REQUEST_CODE = 14;

    /**
     * Section adapter that uses one layout for option cells and another for headers; it starts
     * with no data until updateConditionListInUI calls setNewData.
     */
    public class MyWatchMoreListAdapter extends BaseSectionQuickAdapter<ConditionSectionEntity,BaseViewHolder> {
        public Context mContext;

        public MyWatchMoreListAdapter() {
            super(R.layout.layout_watch_filter_item,R.layout.layout_watch_filter_head,null);
        }

        /**
         * Defers notifyDataSetChanged while the RecyclerView is computing layout, because
         * RecyclerView throws if notified then; it retries every 10 ms until layout is done.
         * Returns quietly before the list or adapter exist.
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView == null || mAdapter == null) {
                return;
            }
            if (recyclerView.isComputingLayout()) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChangedToRefresh();
                    }
                }, 10);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Checked options get white text on the pressed background, unchecked ones black text on
         * the normal background. While showPinPaiList is false, brand cells are hidden and shrunk
         * to 0x0 so they take no grid space. All other cells get wrap-content height (-2) and
         * match-parent width (-1). Both sizes are set on every bind because recycled holders keep
         * their last values.
         */
        @Override
        public void convert(BaseViewHolder helper, ConditionSectionEntity item) {
            helper.setText(R.id.textview_item,item.t.title);
            helper.setTextColor(R.id.textview_item,item.t.isChecked?getResources().getColor(R.color.color_white):getResources().getColor(R.color.color_black));
            helper.getView(R.id.watch_filter_item_layout).setBackgroundResource(item.t.isChecked?R.drawable.watch_condition_item_bg_pressed:R.drawable.watch_condition_item_bg_normal);
            View view = helper.getView(R.id.item_layout);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(!showPinPaiList){
                if(item.tag.equals("pid")){
                    helper.setGone(R.id.item_layout,false);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }else {
                    helper.setGone(R.id.item_layout,true);
                    layoutParams.height = -2;
                    layoutParams.width = -1;
                }
            }else {
                helper.setGone(R.id.item_layout,true);
                layoutParams.height = -2;
                layoutParams.width = -1;
            }
            view.setLayoutParams(layoutParams);
        }

        @Override
        public void convertHead(BaseViewHolder helper, ConditionSectionEntity item) {
            // The "空" header is a spacer: it shows the empty layout instead of the title layout.
            helper.setGone(R.id.watch_filter_layout_empty,item.header.equals("空"))
                    .setGone(R.id.watch_filter_layout,!item.header.equals("空"))
                    .setText(R.id.textview_item,item.header);

            View view = helper.getView(R.id.item_layout);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // While the brand header shows a pick, the spacers and the "手表品牌" title collapse to
            // 0x0 together with the brand cells; the other headers keep their normal size.
            if(!showPinPaiList){
                if(item.header.equals("空") || item.header.equals("手表品牌")){
                    helper.setGone(R.id.item_layout,false);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }else {
                    helper.setGone(R.id.item_layout,true);
                    layoutParams.height = -2;
                    layoutParams.width = -1;
                }
            }else {
                helper.setGone(R.id.item_layout,true);
                layoutParams.height = -2;
                layoutParams.width = -1;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the count. With canClick false it shows the first tip, uses the other text for the
     * second tip and disables clear-all. initViews calls it with "0" and false.
     */
    public void updateMoreCountInUI(String count,boolean canClick){
        more_result_textview.setText(String.format("%s",count));
        more_result_tips_1.setVisibility(canClick?View.GONE:View.VISIBLE);
        more_result_tips_2.setText(canClick?"只符合条件":"只手表");
        clear_all_filters.setEnabled(canClick);
    }

    //更新选择列表UI显示
    public void updateConditionListInUI(WatchFilterListResponseBean.WatchFilterListData data) {
        List<ConditionSectionEntity> list = new ArrayList<>();
        WatchFilterMoreItem filterItems = data.info;

        //初始化上一个保存
        HashMap<String,String> localWatchConditionFilters = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getWatchConditionFilters();

        // The brand section always comes first, and convertHead hides it by its header text.
        list.add(new ConditionSectionEntity(true, "手表品牌"));
        List<List<WatchFilterMoreItem.BaseMoreBean>> pinPaiList = filterItems.pinpai;
        if (pinPaiList != null) {
            int positionIndex = 0;
            for (List<WatchFilterMoreItem.BaseMoreBean> pinpaiTempList:pinPaiList) {
                // Brand groups after the first are separated by a "空" spacer header.
                if (positionIndex != 0) {
                    list.add(new ConditionSectionEntity(true, "空"));
                }

                //从本地选中
                for (WatchFilterMoreItem.BaseMoreBean bean:pinpaiTempList) {
                    checkFiltersFromLocal("pid", localWatchConditionFilters, bean);
                    ConditionSectionEntity entity = new ConditionSectionEntity("pid", bean);
                    list.add(entity);

                    // A restored brand cell becomes both the clicked and the latest entity, so the
                    // header tap and a later pick in onActivityResult work as if the user had
                    // tapped it.
                    if(bean.isChecked){//更新初始页面点击事件
                        clickConditionEntity = entity;
                        latestPinPaiEntity = entity;

                        //这里针对本地已经选中品牌/系列,需要重置对应的PID/XILIE的key和value
                        if(localWatchConditionFilters.containsKey("pid")){
                            currentIsBrandOrXiLie = true;
                            String pid = localWatchConditionFilters.get("pid");
                            // Only the last value in the saved array survives the loop. Example: a
                            // saved pid of ["a","b"] restores currentPinPai as b.
                            List<String> pids = new Gson().fromJson(pid,List.class);
                            for (String tempPid:pids) {
                                currentPinPai = tempPid;
                            }
                        }
                        // Checked after pid, so when both keys are saved the mode ends as series.
                        if(localWatchConditionFilters.containsKey("xilie")){
                            currentIsBrandOrXiLie = false;
                            String xilie = localWatchConditionFilters.get("xilie");
                            List<String> xilies = new Gson().fromJson(xilie,List.class);
                            for (String toToXiLie:xilies) {
                                currentXiLie = toToXiLie;
                            }
                        }
                    }
                }

                positionIndex ++;
            }
        }

        //上市时间
        list.add(new ConditionSectionEntity(true, "上市时间"));
        List<WatchFilterMoreItem.BaseMoreBean> shangShiShiJiangList = filterItems.time;
        if (shangShiShiJiangList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:shangShiShiJiangList) {
                checkFiltersFromLocal("ssnf", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("ssnf", bean));
            }
        }

        //风格类型
        list.add(new ConditionSectionEntity(true, "风格类型"));
        List<WatchFilterMoreItem.BaseMoreBean> fengGeLeiXingList = filterItems.fengge;
        if (fengGeLeiXingList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:fengGeLeiXingList) {
                checkFiltersFromLocal("typetag", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("typetag", bean));
            }
        }

        //价格区间
        list.add(new ConditionSectionEntity(true, "价格区间"));
        List<WatchFilterMoreItem.BaseMoreBean> jiaGeQuJianList = filterItems.money;
        if (jiaGeQuJianList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:jiaGeQuJianList) {
                checkFiltersFromLocal("money", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("money", bean));
            }
        }

        //表壳直径
        list.add(new ConditionSectionEntity(true, "表壳直径"));
        List<WatchFilterMoreItem.BaseMoreBean> biaoQiaoZhiJingList = filterItems.zhijing;
        if (biaoQiaoZhiJingList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:biaoQiaoZhiJingList) {
                checkFiltersFromLocal("zhijing", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("zhijing", bean));
            }
        }

        //机芯类型
        list.add(new ConditionSectionEntity(true, "机芯类型"));
        List<WatchFilterMoreItem.BaseMoreBean> jiXinLeiXingList = filterItems.jixin;
        if (jiXinLeiXingList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:jiXinLeiXingList) {
                checkFiltersFromLocal("jixin", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("jixin", bean));
            }
        }

        //表壳材质
        list.add(new ConditionSectionEntity(true, "表壳材质"));
        List<WatchFilterMoreItem.BaseMoreBean> biaoQiaoCaiZhiList = filterItems.bk;
        if (biaoQiaoCaiZhiList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:biaoQiaoCaiZhiList) {
                checkFiltersFromLocal("bk", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("bk", bean));
            }
        }

        //表壳形状
        list.add(new ConditionSectionEntity(true, "表壳形状"));
        // The shape options are stored under the request key bp.
        List<WatchFilterMoreItem.BaseMoreBean> biaoQiaoXingZhuangList = filterItems.xingzhuang;
        if (biaoQiaoXingZhuangList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:biaoQiaoXingZhuangList) {
                checkFiltersFromLocal("bp", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("bp", bean));
            }
        }

        //款式
        list.add(new ConditionSectionEntity(true, "款式"));
        List<WatchFilterMoreItem.BaseMoreBean> biaoQiaoKuanShiList = filterItems.kuanshi;
        if (biaoQiaoKuanShiList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:biaoQiaoKuanShiList) {
                checkFiltersFromLocal("kuanshi", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("kuanshi", bean));
            }
        }

        //表盘颜色
        list.add(new ConditionSectionEntity(true, "表盘颜色"));
        List<WatchFilterMoreItem.BaseMoreBean> biaoPanYanSeList = filterItems.bpys;
        if (biaoPanYanSeList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:biaoPanYanSeList) {
                checkFiltersFromLocal("bpys", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("bpys", bean));
            }
        }

        //时标
        list.add(new ConditionSectionEntity(true, "时标"));
        List<WatchFilterMoreItem.BaseMoreBean> shiBiaoList = filterItems.sb;
        if (shiBiaoList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:shiBiaoList) {
                checkFiltersFromLocal("sb", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("sb", bean));
            }
        }

        //表带材质
        list.add(new ConditionSectionEntity(true, "表带材质"));
        // The strap material list bd is stored under the request key bdcz, which
        // getCurrentFilterValue maps to its own group.
        List<WatchFilterMoreItem.BaseMoreBean> biaoDaiCaiZhiList = filterItems.bd;
        if (biaoDaiCaiZhiList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:biaoDaiCaiZhiList) {
                checkFiltersFromLocal("bdcz", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("bdcz", bean));
            }
        }

        //功能
        list.add(new ConditionSectionEntity(true, "功能"));
        // The gneng list is stored under the request key gongneng.
        List<WatchFilterMoreItem.BaseMoreBean> gongNengList = filterItems.gneng;
        if (gongNengList != null) {
            for (WatchFilterMoreItem.BaseMoreBean bean:gongNengList) {
                checkFiltersFromLocal("gongneng", localWatchConditionFilters, bean);
                list.add(new ConditionSectionEntity("gongneng", bean));
            }
        }

        // setNewData replaces the whole list, so every rebuild starts from the fresh beans and
        // their restored checked flags.
        mAdapter.setNewData(list);
        mPresenter.watchFilterMoreCount(localWatchConditionFilters);
    }

    /**
     * Marks the bean checked when its key matches any value in the saved JSON array for that
     * request key and its title is non-null. Does nothing for a null or empty map or a null bean,
     * and never unchecks. Example: a saved money value of ["m2"] checks only the bean whose key is
     * m2.
     */
    private void checkFiltersFromLocal(String key,HashMap<String,String> localWatchConditionFilters,WatchFilterMoreItem.BaseMoreBean baseMoreBean){
        //根据本地保存的筛选条件设置选中状态
        if(localWatchConditionFilters != null && localWatchConditionFilters.size()>0){
            if(baseMoreBean == null){
                return;
            }
            if(localWatchConditionFilters.containsKey(key)){
                String value = localWatchConditionFilters.get(key);
                List<String> values = new Gson().fromJson(value,List.class);
                for (String toValue:values) {
                    if(baseMoreBean.title != null && baseMoreBean.key.equals(toValue)){
                        baseMoreBean.isChecked = true;
                    }
                }
            }
        }
    }

    /**
     * Adds tag, the request key of an option row; header rows keep a null tag and are told apart
     * by their header text.
     */
    class ConditionSectionEntity extends SectionEntity<WatchFilterMoreItem.BaseMoreBean> {

        public String tag;

        public ConditionSectionEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ConditionSectionEntity(String tag, WatchFilterMoreItem.BaseMoreBean t) {
            super(t);
            this.tag = tag;
        }
    }
}
