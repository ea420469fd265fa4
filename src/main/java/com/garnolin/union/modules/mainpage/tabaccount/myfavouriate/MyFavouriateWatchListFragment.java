/*
 * Shows the signed-in user's favourite watches in a pull-to-refresh list, with an edit mode that
 * shows a checkbox on each row, a select-all box and a delete button. onViewCreated creates the
 * presenter, wires the list and its listeners in initViews, then asks the presenter for the list.
 * The presenter answers through updateMyFavouriteList and stopLoading. Selection state lives only
 * in each FavouriteItem's isChecked flag inside the adapter data. Row checkboxes, the select-all
 * box, getCheckList and the delete button all read or write that same flag.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myfavouriate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.watch.FavouriteItem;
import com.garnolin.union.modules.data.remote.beans.watch.FavouriteResponseBean;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriateWatchListFragment  extends BaseFragment {

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.bottom_layout_help)
    public View bottom_layout_help;

    @BindView(R.id.bottom_layout)
    public View bottom_layout;
    @BindView(R.id.cb_select_all)
    public CheckBox cb_select_all;

    @BindView(R.id.btn_del)
    public Button btn_del;

    /**
     * Owns the displayed FavouriteItem list; its items' isChecked flags are the only record of
     * which rows are selected.
     */
    public SampleAdapter sampleAdapter;
    public MyFavouriateWatchListPresenter mPresenter;

    public View fragmentView;


    /**
     * Read by convert to show or hide each row's select layout, so change it through setEditMode,
     * which also rebinds the rows.
     */
    public boolean isEditMode = false;


    /**
     * Collects the checked ids, stops with a toast when none are checked, and otherwise asks for
     * confirmation; the removal request is sent from the doNeutralButtonClick callback with the
     * list captured here.
     */
    @OnClick({R.id.btn_del})
    public void onClickBottom(View view) {
        if(view.getId() == R.id.btn_del){
            final List<String> checkList = getCheckList();
            if(checkList == null || checkList.size() <= 0){
                showToast("没有选择");
                return;
            }
            OKCancelAlertDialog dialog = new OKCancelAlertDialog(myActivity, "删除收藏", "确定要删除选中的收藏吗？", "确定", "取消",
                    new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                        @Override
                        public void doPositiveButtonClick() {

                        }

                        @Override
                        public void doNeutralButtonClick() {
                            mPresenter.cancelMyFavouriteWatchList(checkList);

                        }
                    });
            dialog.show();
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_myfavourite_showwatchlist_layout, null);
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 7 reloads with isNew true, so the adapter data is replaced rather than
            // appended.
            case 7:
                mPresenter.getMyFavouriteWatchList(true);
                break;
        }
    }






    /**
     * The presenter calls this with true after every response and again with false when a response
     * holds fewer than 20 items; refreshComplete ends the pull-down header either way.
     */
    public void stopLoading(boolean isLoadMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(isLoadMore);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before the first request below and before any refresh or
        // load-more listener can fire.
        mPresenter = new MyFavouriateWatchListPresenter(this);

        initViews();

        mPresenter.getMyFavouriteWatchList(true);
    }




    @SuppressLint("WrongConstant")
    private void initViews() {

        //configure ptr_header_footer
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        // Pull-down is allowed only when PtrDefaultHandler reports that the content can be pulled
        // down, so a list scrolled away from the top scrolls instead of refreshing.
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getMyFavouriteWatchList(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canPullToRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canPullToRefresh);
                return canPullToRefresh;
            }
        });
        // Load-more also passes true, so its response replaces the adapter data instead of
        // appending to it.
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.getMyFavouriteWatchList(true);
            }
        });

        //configure recyclerView
        LinearLayoutManager manager = new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        sampleAdapter = new SampleAdapter();

        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id is sent to the detail screen under the "KEY_WATCH_DETAIL"
                // extra.
                FavouriteItem tmpItem = (FavouriteItem) adapter.getItem(position);

                Intent intent = new Intent(myActivity,
                        WatchDetailActivity.class);

                intent.putExtra("KEY_WATCH_DETAIL", tmpItem.id);
                startActivity(intent);

            }
        });


        // The adapter is registered with both the refresh container and the RecyclerView, so
        // header/footer handling and row display share one data list.
        ptr_header_footer.setAdapter(recyclerView, sampleAdapter, false);
        recyclerView.setAdapter(sampleAdapter);

        // The adapter shows this view in place of rows whenever its data is empty.
        View view = LayoutInflater.from(myActivity).inflate(R.layout.layout_recycleview_default_empty, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty_tips);
        tv_empty.setText("收藏腕表空空如也");
        sampleAdapter.setEmptyView(view);

        cb_select_all.setChecked(false);
        checkALL(false);
        // A click listener, not a checked-change listener, so updateCheckedStatus can set the box
        // in code without triggering checkALL.
        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkALL(cb_select_all.isChecked());

            }
        });

        // Starts outside edit mode: bottom bars hidden and row select layouts gone.
        setEditMode(false);

    }

    /**
     * Inner, non-static adapter so rows can read the fragment's isEditMode, recyclerView and
     * sampleAdapter fields.
     */
    public class SampleAdapter extends CustomHeadAndFooterAdapter<FavouriteItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_watch_list_item);
        }

        /**
         * Does nothing once the views or adapter are gone, so a delayed retry after the view is
         * destroyed is harmless.
         */
        public void notifyDataChangedToRefresh(){
            if (recyclerView == null || sampleAdapter == null) {
                return;
            }
            // Retry later while the RecyclerView is still laying out
            if (recyclerView.isComputingLayout()) {
                // RecyclerView throws IllegalStateException when notified during layout, and a
                // checkbox change can fire while rows are being bound; the call re-posts itself
                // every 10 ms until layout has finished.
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

        @Override
        public void convert(BaseViewHolder helper, final FavouriteItem item) {
            ImageView img_bitmap = helper.getView(R.id.watch_icon);
            DrawableTypeRequest result = Glide.with(mContext).load(
                    item.thumb);
            result.placeholder(R.drawable.imagepreview_default);
            result.priority(Priority.IMMEDIATE);
            result.centerCrop();
            result.into(img_bitmap);


            helper.setText(R.id.watch_name, item.title)
            .setText(R.id.watch_xinghao, item.xinghao)
            .setText(R.id.watch_price, StringUtils.isNull(item.jiage) ? "暂无报价" : item.jiage)
            .setVisible(R.id.watch_viewcount, false);


            View select_layout = helper.getView(R.id.cb_select_layout);
            final CheckBox cb_select = (CheckBox) helper.getView(R.id.cb_select);
            // Taps on the larger select area go through performClick, so they reach the same
            // checked-change listener as a direct tap.
            select_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_select.performClick();
                }
            });
            select_layout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

            // The listener is detached before setChecked because a recycled holder still carries
            // the listener of its previous item; setting the state first would write it into that
            // old item and trigger a refresh.
            cb_select.setOnCheckedChangeListener(null);
            cb_select.setChecked(item.isChecked);

            // Stores the new state on the item, re-evaluates the select-all box, then rebinds all
            // rows.
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.isChecked = isChecked;

                    updateCheckedStatus();

                    notifyDataChangedToRefresh();
                }
            });


        }

    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;

        // The help view is GONE while the bar is only INVISIBLE, so the bar keeps its space in the
        // layout outside edit mode.
        bottom_layout_help.setVisibility(this.isEditMode ? View.VISIBLE : View.GONE);
        bottom_layout.setVisibility(this.isEditMode ? View.VISIBLE : View.INVISIBLE);

        sampleAdapter.notifyDataChangedToRefresh();
    }

    /**
     * Marks every loaded item and rebinds; the select-all box itself is not touched here.
     */
    private void checkALL(boolean isChecked) {
        for (FavouriteItem item : sampleAdapter.getData()) {
            item.isChecked = isChecked;
        }
        sampleAdapter.notifyDataChangedToRefresh();
    }


    /**
     * Returns the checked ids in list order; this is an empty new list, never null, when the
     * adapter or its data is missing.
     */
    private List<String> getCheckList(){
        List<String> checkList = new ArrayList<>();
        if(sampleAdapter != null && sampleAdapter.getData() != null){
            for (FavouriteItem item : sampleAdapter.getData()){
                if(item.isChecked){
                    checkList.add(item.id);
                }
            }
        }
        return checkList;
    }

    /**
     * With 3 items all checked, the box is set and checkALL(true) rebinds. With 2 of 3 checked, or
     * none checked, the box is cleared and no item flags change. The box is cleared when the list
     * is empty or absent.
     */
    private void updateCheckedStatus() {
        if (sampleAdapter == null || sampleAdapter.getData().size() <= 0) {
            cb_select_all.setChecked(false);
            return;
        }

        List<String> checkList = getCheckList();

        if (null == checkList || checkList.size() <= 0) {
            cb_select_all.setChecked(false);
        }
        else if (checkList.size() == sampleAdapter.getData().size()) {
            cb_select_all.setChecked(true);
            checkALL(true);
        }
        else {
            cb_select_all.setChecked(false);
        }
    }

    /**
     * Unlike notifyDataChangedToRefresh, this notifies at once without the layout-in-progress
     * retry.
     */
    public void refreshList() {
        sampleAdapter.notifyDataSetChanged();
    }

    /**
     * isRefresh true replaces the data and false appends it; the select-all box is then re-synced
     * so that new unchecked rows clear it.
     */
    public void updateMyFavouriteList(FavouriteResponseBean.FavouriteListData data, boolean isRefresh){
        if(isRefresh){
            sampleAdapter.setNewData(data.list);
        }else{
            sampleAdapter.addData(data.list);
        }
        updateCheckedStatus();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends any running refresh or load animation when the screen stops.
        stopLoading(true);
    }
}
