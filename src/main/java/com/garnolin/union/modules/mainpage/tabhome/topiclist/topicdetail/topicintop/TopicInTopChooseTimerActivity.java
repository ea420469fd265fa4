/*
 * Shows a four-column grid of pin durations and their cost, lets the user pick one, and after a
 * confirmation dialog asks the presenter to pin the topic passed in the intent. onCreate reads the
 * topic id, creates the presenter and starts loading durations. The reply later replaces the empty
 * list through updateZtimeMoneyListInUI. Selection is held both in each item's isChecked flag and
 * in currentSelectedItem, and the click handler keeps at most one item checked.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.topicintop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;
import com.garnolin.union.modules.data.remote.beans.home.ZtimeMoneyItem;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicInTopChooseTimerActivity  extends BaseActivity {
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    /**
     * Id of the topic to pin, taken from the intent item's content id; it stays null if onCreate
     * finishes early.
     */
    public String tid;
    @BindView(R.id.tv_intop_cost)
    public TextView tv_intop_cost;
    /**
     * The only checked item, or null when none is chosen; the pin button handler reads it.
     */
    public ZtimeMoneyItem currentSelectedItem;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;
    @BindView(R.id.btn_intop)
    public Button btn_intop;
    public SampleAdapter sampleAdapter;

    public TopiInTopChooseTimerPresenter mPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopicItem currentSelectedTopicItem =  (TopicItem) getIntent().getSerializableExtra("KEY_TOPIC_ITEM");
        // Without the serialized topic there is nothing to pin, so the screen closes before any
        // layout or request is set up.
        if(currentSelectedTopicItem ==null){
            showToast("动态不存在");
            finish();
            return;
        }else {
            tid = currentSelectedTopicItem.content.id;
        }
        mPresenter = new TopiInTopChooseTimerPresenter(this);
        setContentView(R.layout.activity_topic_intop_timer);
        // initView runs right after this call and creates the adapter that the reply is delivered
        // to.
        mPresenter.getZtimeMoneyList();
        initTitleView();
        initView();
    }

    private void initTitleView(){
        TitlebarUtils.initTitleBar(myActivity ,"");
    }

    private void initView(){
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity() ,4));
        DividerGridItemDecoration divider = new DividerGridItemDecoration(myActivity);
        divider.setSpaceLength(1);
        recyclerView.addItemDecoration(divider);
        sampleAdapter = new SampleAdapter();
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZtimeMoneyItem checkedItem = (ZtimeMoneyItem)adapter.getItem(position);
                // The item is toggled before the previous selection is cleared. Tapping the
                // already selected item sets it false twice and leaves nothing chosen. Tapping a
                // new item checks it and unchecks the old one.
                boolean wasChecked = checkedItem.isChecked;
                checkedItem.isChecked = !wasChecked;
                 if(currentSelectedItem !=null){//取消上一个选中的
                    currentSelectedItem.isChecked = false;
                 }
                 sampleAdapter.notifyDataChangedToRefresh();
                if(checkedItem.isChecked){
                    currentSelectedItem = checkedItem;
                    tv_intop_cost.setText("扣除"+currentSelectedItem.money +"腕豆");
                }else{
                    currentSelectedItem = null;
                }
            }
        });
        // Starts with an empty list so the adapter is attached before the duration list arrives.
        sampleAdapter.setNewData(new ArrayList<ZtimeMoneyItem>());
        recyclerView.setAdapter(sampleAdapter);
    }

    public void updateZtimeMoneyListInUI(List<ZtimeMoneyItem> dataList ){
        sampleAdapter.setNewData(dataList);
        sampleAdapter.notifyDataChangedToRefresh();
    }

    public class SampleAdapter extends CustomHeadAndFooterAdapter<ZtimeMoneyItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_intop_time_item);
        }

        public void notifyDataChangedToRefresh() {
            // Returns quietly if the list view or adapter is not set, for example after the
            // bindings are cleared.
            if (recyclerView == null || sampleAdapter == null) return;
            // RecyclerView rejects notifyDataSetChanged while it is computing a layout, so the
            // call is retried every 10 ms until the layout pass ends.
            if (recyclerView.isComputingLayout()) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChangedToRefresh();
                    }
                }, 10l);
            } else {
                sampleAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void convert(BaseViewHolder helper, ZtimeMoneyItem item) {
            helper.setText(R.id.tv_timer , item.title);
            // Checked items get a dark background and white text, and unchecked ones get white
            // with normal text. Every refresh rebinds the items, which is how a selection change
            // becomes visible.
            helper.itemView.setBackgroundColor(item.isChecked ? Color.parseColor("#FF333333") : Color.parseColor("#FFFFFFFF"));
            TextView timerTextView =  helper.getView(R.id.tv_timer);
            timerTextView.setTextColor(item.isChecked ?  getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_text_normal));

        }
    }
    @OnClick({R.id.btn_intop  , R.id.btn_cancel})
    public void onClickBottom(View view){
        switch (view.getId()){
            case R.id.btn_cancel:
                myActivity.onBackPressed();
                break;
            case R.id.btn_intop:
                // Pinning needs a chosen duration; otherwise only a toast is shown.
                if(currentSelectedItem ==null){
                    showToast("请选择置顶时间");
                    return;
                }
                // The item's hour value is passed on as the request type.
                chooseTimer(currentSelectedItem.title , currentSelectedItem.money ,currentSelectedItem.hour);
                break;
        }
    }

    private void chooseTimer(String title , int money , final String type){//先弹出确认窗口
        String messageStr = "您选择消费 "+money+" 枚腕豆" + "\r\n"+
                "动态置顶 "+title+"？";
        // Only the positive button sends the pin request; the neutral callback is empty.
        OKCancelAlertDialog alertDialog = new OKCancelAlertDialog(myActivity, "", messageStr,  "取消" ,"立即置顶", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
            @Override
            public void doPositiveButtonClick() {
                mPresenter.topicInTop(tid ,type);
            }
            @Override
            public void doNeutralButtonClick() {

            }
        });
        alertDialog.show();
    }

}
