/*
 * Lets the user pick one of four fixed options from a single-choice list and returns it to the
 * calling screen. onCreate reads the previous choice from the "hasChoosedItem" extra before
 * initViews builds the list, so the matching entry starts checked. The row click listener and the
 * title bar's finish action share currentChooseItem: clicks move the check mark, and finish
 * returns the checked name as "buysource" with RESULT_OK, or shows a toast if nothing is checked.
 * Rows show the check state only through convert, so each change refreshes the adapter.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosesource;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

public class ChooseWatchSourceAcitivity extends BaseActivity {

    /**
     * Previous choice passed in by the caller, or null when the extra is absent; initViews matches
     * it against the options ignoring case.
     */
    public String hasChoosedItem;

    /**
     * The one item whose isChecked is true, or null when nothing is checked; the click handler
     * uses it to clear the old check mark.
     */
    public ChooseItem currentChooseItem;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    public SampleAdapter sampleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, which uses it to pre-check an option.
        hasChoosedItem = getIntent().getStringExtra("hasChoosedItem");
        setContentView(R.layout.activity_choose_watch_source);
        initTitleView();
        initViews();
    }

    private void initTitleView(){
        CustomTitleBar titleBar = (CustomTitleBar) myActivity.findViewById(R.id.title_bar);
        titleBar.setTitle("购表渠道");
        titleBar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                // Stays null when nothing is checked; TextUtils.isEmpty below treats null and ""
                // alike and shows the toast.
                String choosedName = null;
                if(currentChooseItem != null){
                    choosedName = currentChooseItem.name;
                }

                if(TextUtils.isEmpty(choosedName)){
                    showToast("未选择渠道");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("buysource",choosedName);
                    myActivity.setResult(Activity.RESULT_OK,intent);
                    myActivity.finish();
                }
            }
        });

        TitlebarUtils.initTitleBar(myActivity,titleBar);
    }

    private void initViews(){

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myActivity,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        sampleAdapter = new SampleAdapter();
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the item that is already checked clears and then resets its flag, so it
                // stays checked.
                ChooseItem chooseItem = (ChooseItem) adapter.getItem(position);
                if(currentChooseItem != null){
                    currentChooseItem.isChecked = false;
                }

                chooseItem.isChecked = true;

                currentChooseItem = chooseItem;
                // convert reads isChecked, so without this refresh the old row would still look
                // checked on screen.
                sampleAdapter.notifyDataChangedToRefresh();
            }
        });

        recyclerView.setAdapter(sampleAdapter);

        // Options appear in this fixed order; the list is filled only after the adapter is
        // attached, through setNewData below.
        List<String> chooseItemStrs = Arrays.asList("专卖店","海外代购","电商网购","二手交易");
        List<ChooseItem> chooseItems = new ArrayList<>();
        for(String chooseItemStr : chooseItemStrs){
            ChooseItem chooseItem = new ChooseItem(chooseItemStr);
            // If hasChoosedItem equals the second option, only that item is checked and
            // remembered, so finish returns it without a click; if nothing matches,
            // currentChooseItem stays null.
            if(!TextUtils.isEmpty(hasChoosedItem) && chooseItemStr.equalsIgnoreCase(hasChoosedItem)){
                chooseItem.isChecked = true;
                currentChooseItem = chooseItem;
            }
            chooseItems.add(chooseItem);
        }

        sampleAdapter.setNewData(chooseItems);
    }

    /**
     * One row's label and check state; the flag is changed by the click handler and read by
     * convert.
     */
    class ChooseItem{
        public ChooseItem(String itemName){
            name = itemName;
        }
        public String name;
        public boolean isChecked;
    }

    public class SampleAdapter extends CustomHeadAndFooterAdapter<ChooseItem, BaseViewHolder> {

        public SampleAdapter(){
            super(R.layout.layout_release_watchshow_choose_item);
        }

        /**
         * RecyclerView throws if notifyDataSetChanged is called while it is computing layout, so
         * this method re-posts itself every 10 ms until layout is done; if either field is null it
         * does nothing.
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
        public void convert(BaseViewHolder helper, ChooseItem chooseItem) {

            RadioButton radioButton_item = helper.getView(R.id.rb_choose_item);
            // The radio button does not toggle itself, so the check state changes only through the
            // row click listener and currentChooseItem.
            radioButton_item.setClickable(false);
            radioButton_item.setText(chooseItem.name);
            radioButton_item.setChecked(chooseItem.isChecked);
            // The checked row is drawn bold on a light gray background; every other row is normal
            // weight on white.
            radioButton_item.setTypeface(Typeface.defaultFromStyle(
                    chooseItem.isChecked ? Typeface.BOLD : Typeface.NORMAL));
            radioButton_item.setBackgroundColor(chooseItem.isChecked ? Color.parseColor("#FFF4F4F4")
                    : Color.WHITE);
        }
    }
}
