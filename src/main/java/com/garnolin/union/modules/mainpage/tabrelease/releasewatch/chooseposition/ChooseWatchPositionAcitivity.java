/*
 * Lets the user pick one purchase location from a fixed list of eleven regions and return it to
 * the caller. onCreate first reads any earlier choice from the "hasChoosedItem" extra and inflates
 * the layout. It then sets up the title bar and the list. initViews builds one ChooseItem per
 * region and pre-marks the one matching the earlier choice. Taps move the single checked flag,
 * tracked by currentChooseItem, and the "完成" action sends that item's name back under
 * "buyposition" with RESULT_OK, or shows a toast when nothing is chosen.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseposition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择购表地点
 */
public class ChooseWatchPositionAcitivity extends BaseActivity {



    private void initTitleView() {
        //初始化标题栏
        CustomTitleBar bar = (CustomTitleBar) myActivity.findViewById(R.id.title_bar);
        bar.setTitle("购表地点");
        bar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                // The name comes from currentChooseItem, not from the adapter data, so only a
                // tapped or preselected item counts; a null item means nothing was chosen.
                String chooseItemName=null;
                if (currentChooseItem!=null){
                    chooseItemName=currentChooseItem.name;
                }
                // A null or empty name keeps the screen open and shows a toast instead of setting
                // a result.
                if (!TextUtils.isEmpty(chooseItemName)) {
                    Intent newIntent = new Intent();
                    newIntent.putExtra("buyposition", chooseItemName);
                    myActivity.setResult(Activity.RESULT_OK,newIntent);
                    myActivity.finish();
                }else{
                    ChooseWatchPositionAcitivity.this.showToast("未选择地点");
                }
            }
        });
        TitlebarUtils.initTitleBar(myActivity, bar);
    }

    /**
     * Filled by ChooseWatchPositionAcitivity_ViewBinding from android.R.id.list in the inflated
     * layout.
     */
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    public SampleAdapter sampleAdapter;

    private void initViews() {
        //设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this.myActivity, LinearLayoutManager.VERTICAL, false));
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                this.myActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
        recyclerView.addItemDecoration(itemDecoration);
        sampleAdapter = new SampleAdapter();
        // Single selection: the previous item is unchecked before the tapped one is checked, so at
        // most one ChooseItem holds isChecked=true; tapping the already checked row leaves it
        // checked.
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChooseItem chooseItem=(ChooseItem)adapter.getItem(position);
                if (currentChooseItem!=null){
                    currentChooseItem.isChecked=false;
                }
                chooseItem.isChecked=true;
                currentChooseItem=chooseItem;
                // Every row is redrawn so the old row loses and the new row gains its checked
                // look.
                sampleAdapter.notifyDataChangedToRefresh();
            }
        });
        recyclerView.setAdapter(sampleAdapter);
        List<String> items=Arrays.asList("中国大陆","中国香港","中国澳门",
                "中国台湾","日本","韩国","东南亚","欧洲","美国","澳大利亚","中东");
        List<ChooseItem> chooseItems=new ArrayList<ChooseItem>();
        for (String item:items){
            ChooseItem chooseItem=new ChooseItem(item);
            // Matching ignores case. An earlier choice not in the list leaves currentChooseItem
            // null, so "完成" shows the toast until a row is tapped.
            if (!TextUtils.isEmpty(hasChoosedItem)){
                //已选中的地点
                if (item.equalsIgnoreCase(hasChoosedItem)){
                    chooseItem.isChecked=true;
                    currentChooseItem=chooseItem;
                }
            }

            chooseItems.add(chooseItem);
        }
        sampleAdapter.setNewData(chooseItems);
    }

    /**
     * Location name passed in by the caller; null when the extra is absent.
     */
    public String hasChoosedItem;
    /**
     * The one checked item, shared by the row click listener and the "完成" action.
     */
    public ChooseItem currentChooseItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which uses it to preselect a row.
        hasChoosedItem=getIntent().getStringExtra("hasChoosedItem");
        // Must come before initTitleView and initViews, because they look up the title bar and
        // list inside this layout.
        setContentView(R.layout.activity_choose_watch_position);
        initTitleView();
        initViews();
    }

    /**
     * Row model: name is both the shown and the returned text, and isChecked decides how convert
     * draws the row.
     */
    class ChooseItem {
        public String name;
        public boolean isChecked;
        public ChooseItem(String name) {
            this.name = name;
        }
    }

    public class SampleAdapter extends CustomHeadAndFooterAdapter<ChooseItem,BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_release_watchshow_choose_item);
        }


        /**
         * RecyclerView throws if notified while it is computing a layout, so during a layout pass
         * this re-posts itself every 10 ms until the pass has ended.
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView != null && sampleAdapter != null) {
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }
                    }, 10);
                } else {
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void convert(BaseViewHolder helper, ChooseItem item) {
            RadioButton chooseItemBtn=(RadioButton)helper.getView(R.id.rb_choose_item);
            // Not clickable, so the button never toggles itself and its checked state comes only
            // from item.isChecked below.
            chooseItemBtn.setClickable(false);
            chooseItemBtn.setText(item.name);
            chooseItemBtn.setChecked(item.isChecked);
            // Checked row: bold text on a light grey background; other rows: normal text on white.
            chooseItemBtn.setTypeface(Typeface.defaultFromStyle(item.isChecked ? Typeface.BOLD : Typeface.NORMAL));
            chooseItemBtn.setBackgroundColor(item.isChecked?Color.parseColor("#FFF4F4F4"):Color.WHITE);
        }

    }
}
