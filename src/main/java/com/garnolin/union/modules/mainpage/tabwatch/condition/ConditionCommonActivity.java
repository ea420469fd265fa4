/*
 * Lets the user pick several values for one watch filter and hands them back to the calling
 * screen. onCreate reads the condition type from the intent, turns it into a request type and asks
 * ConditionCommonPresenter to load the options. The presenter passes the result to
 * updateConditionListInUI. That method marks options already chosen in the incoming filter map,
 * groups the options into sections and gives them to the adapter. Item clicks toggle isChecked,
 * and the title-bar check action returns the checked keys as a JSON array together with a
 * space-joined title string. For type "3" a floating bar at the top shows the header of the
 * section being scrolled.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterItem;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterListResponseBean;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手表筛选条件选择页面
 */
public class ConditionCommonActivity extends BaseActivity {

    public ConditionCommonPresenter mPresenter;
    /**
     * Options as received from the server. getCurrentFilterValue, getShowString and
     * clickClearAllFilters all read or change the isChecked flags on the items in this list.
     */
    public List<WatchFilterItem> filterItemsList;
    public MyWatchCommonConditionListAdapter mAdapter;

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.clear_all_filters)
    public TextView clear_all_filters;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    @BindView(R.id.mSuspensionBar)
    public View mSuspensionBar;
    /**
     * Height of the floating bar, read again on every scroll-state change. It stays 0 until the
     * first such change, so no header push-up happens before then.
     */
    public int mSuspensionHeight;
    /**
     * Adapter position of the first visible row; the floating bar shows the header of the section
     * that contains it. Starts at 0.
     */
    public int mCurrentPosition;

    /**
     * Stays "-1" when the intent carries no type, and onCreate then closes the screen.
     */
    public String conditionType = "-1";
    /**
     * Request type sent to the server, set from conditionType in onCreate. It stays empty for any
     * type other than "2", "3" or "4".
     */
    public String conditionParam = "";//查询参数

    @OnClick(R.id.clear_all_filters)
    public void clickClearAllFilters(){
        if(filterItemsList!=null && filterItemsList.size()>0) {
            for (WatchFilterItem item : filterItemsList) {
                if(item.isChecked){
                    item.isChecked = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initTitleView(){
        // The check action returns the selection under the extras "filerValue" and "showString".
        // The JSON value is an empty string when nothing is checked.
        customTitleBar.addAction(new CustomTitleBar.ImageAction(R.drawable.icon_basic_check_right) {
            @Override
            public void performAction(View view) {
                String filterStr = getCurrentFilterValue();
                Intent intent = new Intent();
                intent.putExtra("filerValue", filterStr);
                intent.putExtra("showString",getShowString());
                myActivity.setResult(Activity.RESULT_OK,intent);
                myActivity.finish();
            }
        });
        TitlebarUtils.initTitleBar(ConditionCommonActivity.this,customTitleBar);
    }

    private void initViews(){
        //初始化RecyclerView
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // mAdapter is created here, and updateConditionListInUI depends on it, so initViews has to
        // run before the data is applied.
        mAdapter = new MyWatchCommonConditionListAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header entities carry no item, so the null check makes clicks on section headers
                // do nothing.
                WatchFilterItem filterItem = ((ConditionSectionEntity) adapter.getItem(position)).t;
                if (filterItem != null) {
                    filterItem.isChecked = !filterItem.isChecked;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Only type "3" gets sections and the floating bar. Other types hide the bar and show a
        // fixed header view above a flat list.
        if(conditionType.equals("3")){
            mSuspensionBar.setVisibility(View.VISIBLE);
            //直径条件添加滚动监听
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The bar's height is only known after layout, so it is sampled here rather
                    // than in initViews.
                    mSuspensionHeight = mSuspensionBar.getHeight();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //这是滚动的时候 获取悬浮条下面itemView的位置
                    //开始滚动时，需要计算悬浮条下面的ItemView的位置
                    if (mAdapter.getItemViewType(mCurrentPosition + 1) == 0) {
                        //不是头部
                    }else {
                        // Looks at the row just below the first visible one. When that row is a
                        // header whose top has risen within the bar's height, the bar is moved up
                        // by the overlap, so the next header seems to push it out. Example: bar
                        // height 40 and header top 15 give setY(-25).
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                //小于头部时  悬浮条往上滚
                                int dY = -(mSuspensionHeight - view.getTop());
                                LogUtils.d(TAG,"mSuspensionHeight=" + mSuspensionHeight + ",getTop" + view.getTop() + ",mCurrentPosition=" + mCurrentPosition);
                                mSuspensionBar.setY(dY);
                            } else {
                                mSuspensionBar.setY(0);
                            }
                        }
                    }
                    // When the first visible position changes, the bar is reset to y 0 and given
                    // the header title for the new position.
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        //第一个可见位置已变化
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        mSuspensionBar.setY(0);
                        LogUtils.d(TAG,"updateSuspensionBar, mCurrentPosition=" + mCurrentPosition);
                        updateSuspensionBar();
                    }
                }
            });
            // Sets the bar title for position 0. updateConditionListInUI does this again once the
            // data is loaded.
            updateSuspensionBar();
        }else{
            mSuspensionBar.setVisibility(View.GONE);
            View titleView = LayoutInflater.from(myActivity).inflate(R.layout.layout_watch_filter_head, null);
            mAdapter.addHeaderView(titleView);
        }
    }

    /**
     * 更新置顶悬浮 Bar
     */
    private void updateSuspensionBar() {
        // Uses the header at the current position if there is one. Otherwise it walks backwards to
        // the nearest header. Example: item at position 5 with a header at 3 shows the title of 3.
        SectionEntity entity = mAdapter.getItem(mCurrentPosition);
        if (entity != null) {
            if(entity.isHeader){
                ((TextView)mSuspensionBar.findViewById(R.id.textview_item)).setText(entity.header);
            }else{
                for (int i=mCurrentPosition;i>=0;i--){
                    entity = mAdapter.getItem(i);
                    if(entity.isHeader){
                        ((TextView)mSuspensionBar.findViewById(R.id.textview_item)).setText(entity.header);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a JSON array of the checked keys, such as ["12","15"]. It returns "" rather than "[]"
     * when nothing is checked or the list is not loaded.
     */
    public String getCurrentFilterValue(){
        String returnResult = "";
        List<String> searchParams = new ArrayList<>();
        if (filterItemsList != null && filterItemsList.size() > 0) {
            for (WatchFilterItem item : filterItemsList) {
                if (item.isChecked) {
                    searchParams.add(item.key);
                }
            }
            if (searchParams.size() > 0) {
                returnResult = new Gson().toJson(searchParams);
            }
        }
        return returnResult;
    }

    /**
     * Joins the checked titles, each followed by a space, so two picks give "A B " with a trailing
     * space. Returns "" when none are checked.
     */
    public String getShowString(){
        String returnResult = "";
        if (filterItemsList != null && filterItemsList.size() > 0) {
            for (WatchFilterItem item : filterItemsList) {
                if (item.isChecked) {
                    returnResult = returnResult + item.title + " ";
                }
            }
        }
        return returnResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("KEY_WATCH_CONDITION_TYPE")) conditionType = getIntent().getStringExtra("KEY_WATCH_CONDITION_TYPE");
        // The return skips setContentView and the request, so nothing is loaded for a missing
        // type.
        if (conditionType.equals("-1")) {
            showToast("条件为空");
            myActivity.finish();
            return;
        } else {
            // Maps the screen type to the server request type: "2"→"1", "3"→"4", "4"→"2".
            switch (conditionType) {
                case "2":
                    conditionParam = "1";
                    break;
                case "3":
                    conditionParam = "4";
                    break;
                case "4":
                    conditionParam = "2";
                    break;
            }
        }
        setContentView(R.layout.activity_watch_condition_common_layout);
        mPresenter = new ConditionCommonPresenter(ConditionCommonActivity.this);
        // The request is started before initTitleView and initViews. updateConditionListInUI needs
        // mAdapter from initViews when it runs.
        mPresenter.watchFilterList(conditionParam);
        initTitleView();
        initViews();
    }

    public void updateConditionListInUI(WatchFilterListResponseBean.WatchFilterListData data){
        // Replaces the option list. Check flags set before this are lost, and the new flags come
        // only from the incoming filter map.
        filterItemsList = data.list;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        List<ConditionSectionEntity> conditionFilterBeanList = new ArrayList<>();
        // Earlier choices come in the same filter map the other condition screens hand on.
        Map<String, String> params = getIntent().hasExtra("KEY_WATCH_CONDITION_MORE_FILTER")
                ? (Map<String, String>) getIntent().getSerializableExtra("KEY_WATCH_CONDITION_MORE_FILTER") : new HashMap<String, String>();
        String key = "";
        // Picks the filter-map key for this type. The earlier picks for the filter are stored
        // under that key.
        switch (conditionType) {
            case "2":
                key = ConditionFilter.FILTER_MONEY;
                break;
            case "3":
                key = ConditionFilter.FILTER_ZHIJING;
                break;
            case "4":
                key = ConditionFilter.FILTER_FENGGE;
                break;
        }
        List<String> checkedFilterList = new ArrayList<>();
        // A missing entry gives a null string, which Gson turns into a null list. The null checks
        // in the loops cover that case.
        if(!StringUtils.isNull(key)){
            String paramGot = params.get(key);
            checkedFilterList = new Gson().fromJson(paramGot, ArrayList.class);
        }
        // Type "3" options are split into six numeric ranges by their key. Each range becomes a
        // section led by a header entity.
        if (conditionType.equals("3")) {
            List<ConditionSectionEntity> conditionFilterBeanList_less_10 = new ArrayList<>();
            List<ConditionSectionEntity> conditionFilterBeanList_10_19 = new ArrayList<>();
            List<ConditionSectionEntity> conditionFilterBeanList_20_29 = new ArrayList<>();
            List<ConditionSectionEntity> conditionFilterBeanList_30_39 = new ArrayList<>();
            List<ConditionSectionEntity> conditionFilterBeanList_40_49 = new ArrayList<>();
            List<ConditionSectionEntity> conditionFilterBeanList_above_50 = new ArrayList<>();

            conditionFilterBeanList_less_10.add(new ConditionSectionEntity(true, "10mm以下"));
            conditionFilterBeanList_10_19.add(new ConditionSectionEntity(true, "10-19mm"));
            conditionFilterBeanList_20_29.add(new ConditionSectionEntity(true, "20-29mm"));
            conditionFilterBeanList_30_39.add(new ConditionSectionEntity(true, "30-39mm"));
            conditionFilterBeanList_40_49.add(new ConditionSectionEntity(true, "40-49mm"));
            conditionFilterBeanList_above_50.add(new ConditionSectionEntity(true, "50mm及以上"));

            for (WatchFilterItem item : filterItemsList) {
                if (checkedFilterList!=null && checkedFilterList.contains(item.key)) {
                    item.isChecked = true;
                }
                ConditionSectionEntity conditionFilterBean = new ConditionSectionEntity(item);
                // A key that does not parse leaves the value at 0 and falls into the first range.
                // Example: "42" goes to 40-49, "55" goes to 50 and above, and "abc" goes to below
                // 10.
                int intLength = 0;
                try {
                    intLength = Integer.parseInt(item.key);
                } catch (Exception e) {
                }
                if (intLength < 10) {
                    conditionFilterBeanList_less_10.add(conditionFilterBean);
                } else if (intLength >= 10 && intLength <= 19) {
                    conditionFilterBeanList_10_19.add(conditionFilterBean);
                } else if (intLength >= 20 && intLength <= 29) {
                    conditionFilterBeanList_20_29.add(conditionFilterBean);
                } else if (intLength >= 30 && intLength <= 39) {
                    conditionFilterBeanList_30_39.add(conditionFilterBean);
                } else if (intLength >= 40 && intLength <= 49) {
                    conditionFilterBeanList_40_49.add(conditionFilterBean);
                } else {
                    conditionFilterBeanList_above_50.add(conditionFilterBean);
                }
            }
            // A bucket holding only its header had no options, so it is dropped to avoid empty
            // sections.
            if (conditionFilterBeanList_less_10.size() <= 1) {
                conditionFilterBeanList_less_10 = new ArrayList<>();
            }
            if (conditionFilterBeanList_10_19.size() <= 1) {
                conditionFilterBeanList_10_19 = new ArrayList<>();
            }
            if (conditionFilterBeanList_20_29.size() <= 1) {
                conditionFilterBeanList_20_29 = new ArrayList<>();
            }
            if (conditionFilterBeanList_30_39.size() <= 1) {
                conditionFilterBeanList_30_39 = new ArrayList<>();
            }
            if (conditionFilterBeanList_40_49.size() <= 1) {
                conditionFilterBeanList_40_49 = new ArrayList<>();
            }
            if (conditionFilterBeanList_above_50.size() <= 1) {
                conditionFilterBeanList_above_50 = new ArrayList<>();
            }
            // Sections are added in ascending range order, matching the order the headers read in.
            conditionFilterBeanList.addAll(conditionFilterBeanList_less_10);
            conditionFilterBeanList.addAll(conditionFilterBeanList_10_19);
            conditionFilterBeanList.addAll(conditionFilterBeanList_20_29);
            conditionFilterBeanList.addAll(conditionFilterBeanList_30_39);
            conditionFilterBeanList.addAll(conditionFilterBeanList_40_49);
            conditionFilterBeanList.addAll(conditionFilterBeanList_above_50);
        } else {
            // Other types use a flat list of item entities with no section headers.
            for (WatchFilterItem item : filterItemsList) {
                if (checkedFilterList!=null && checkedFilterList.contains(item.key)) {
                    item.isChecked = true;
                }
                ConditionSectionEntity conditionFilterBean = new ConditionSectionEntity(item);
                conditionFilterBeanList.add(conditionFilterBean);
            }
        }
        // Replaces the adapter contents, then refreshes the floating bar title for the current
        // position.
        mAdapter.setNewData(conditionFilterBeanList);
        updateSuspensionBar();
    }

    public class MyWatchCommonConditionListAdapter extends BaseSectionQuickAdapter<ConditionSectionEntity, BaseViewHolder>{

        public MyWatchCommonConditionListAdapter(){
            // Item rows use layout_watch_filter_item and headers use layout_watch_filter_head. The
            // list starts empty until setNewData.
            super(R.layout.layout_watch_filter_item, R.layout.layout_watch_filter_head, null);
        }

        @Override
        public void convert(BaseViewHolder helper, ConditionSectionEntity item) {
            // Shows the option title and its count text in an item row.
            helper.setText(R.id.textview_item, item.t.title)
            .setText(R.id.item_tips,item.t.count);
        }

        @Override
        public void convertHead(BaseViewHolder helper, ConditionSectionEntity item) {
            // Shows the section text in a header row. The floating bar writes to the same
            // textview_item id.
            helper.setText(R.id.textview_item, item.header);
        }
    }

    class ConditionSectionEntity extends SectionEntity<WatchFilterItem> {
        /**
         * Builds a header row with only text.
         */
        public ConditionSectionEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }
        /**
         * Builds an option row wrapping one WatchFilterItem.
         */
        public ConditionSectionEntity(WatchFilterItem t) {
            super(t);
        }
    }
}
