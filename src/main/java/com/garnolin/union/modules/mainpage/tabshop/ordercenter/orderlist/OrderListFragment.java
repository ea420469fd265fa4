/*
 * Shows a paged, pull-to-refresh list of shop orders for one order type, where each row lists that
 * order's products. onViewCreated creates the OrderListPresenter, wires the views in initViews,
 * then asks for the first page. Pull-down, load-more and a RESULT_OK return from the detail screen
 * all call getOrderList again with the current type. The presenter answers through
 * updateOrderListInUI, which replaces or appends rows, and through stopLoading, which ends the
 * header and footer animations. setType must be called before onViewCreated for the first request
 * to use it.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.shop.ShopOrderItem;
import com.garnolin.union.modules.data.remote.beans.shop.ShopProductItem;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.detail.OrderDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class OrderListFragment extends BaseFragment {

    public View fragmentView;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    public SampleAdapter sampleAdapter;

    public OrderListPresenter mPresenter;

    /**
     * Flag sent as "flag" in every order-list request; it stays "0" unless setType changes it.
     */
    public String type = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_orderlist_layout, null);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initViews and the first request, because the refresh, load-more and
        // result handlers all go through mPresenter.
        mPresenter = new OrderListPresenter(this);
        initViews();
        // Passing true resets the presenter to page 1, and the reply replaces the adapter data.
        mPresenter.getOrderList(true,type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    public OrderListFragment() {
    }

    @SuppressLint("WrongConstant")
    private void initViews() {

        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is already scrolled to its top;
                // otherwise the gesture scrolls the content.
                boolean result = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + result);
                return result;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads page 1 with the current type, so the whole list is replaced.
                mPresenter.getOrderList(true, type);
            }
        });

        // 加载更多的回调
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Passing false advances the presenter's page by one, and the reply is appended to
                // the rows already shown.
                mPresenter.getOrderList(false, type);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));

        sampleAdapter = new SampleAdapter();

        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The clicked row's order id is put into the detail address handed to
                // OrderDetailActivity.
                ShopOrderItem item = (ShopOrderItem) adapter.getItem(position);

                // 跳转订单详情页
                Intent intent = new Intent(myActivity, OrderDetailActivity.class);
                intent.putExtra("KEY_ORDER_DETAIL", "http://app.shop.example/home_shop/h5orderinfo?oid="+item.orderid);
                // Request code 21 is matched in onActivityResult, so an OK result from the detail
                // screen reloads the list.
                startActivityForResult(intent,21);
            }
        });


        ptr_header_footer.setAdapter(recyclerView, sampleAdapter);
        recyclerView.setAdapter(sampleAdapter);

        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_myshopcart_empty,null);
        ((TextView)emptyView.findViewById(R.id.empty_content_tv)).setText("您还没有订单");
        ((Button)emptyView.findViewById(R.id.btn_go_shop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("KEY_SHOW_HOME_TAB",2);
                // Goes back to MainActivity through the base activity helper, carrying the
                // KEY_SHOW_HOME_TAB extra, and finishes the current activity.
                myActivity.startActivityClearTopAndFinishSelf(intent,MainActivity.class);
            }
        });

        // The adapter shows this view in place of rows whenever its data list is empty, for
        // example after a refresh that returns no orders.
        sampleAdapter.setEmptyView(emptyView);

    }

    /**
     * Binds one ShopOrderItem per row; the product lines inside a row are built by hand in
     * convert, not by a nested adapter.
     */
    public class SampleAdapter extends CustomHeadAndFooterAdapter<ShopOrderItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_order_item);
        }

        @Override
        public void convert(BaseViewHolder helper, ShopOrderItem item) {

            helper.setText(R.id.order_number, item.orderid)
                    .setText(R.id.order_status,item.getFlagShowString())
                    .setText(R.id.product_money, item.money);

            LinearLayout productListLayout = (LinearLayout) helper.getView(R.id.ll_product_list_layout);
            // Row views are recycled, so product views added for an earlier order must be removed
            // first; without this an order would also show the previous order's products.
            productListLayout.removeAllViews();

            // add shops
            View orderProductItemView;
            ImageView product_icon;
            TextView product_name;

            // Adds one inflated product line per entry in item.shop, so an order with three
            // products gets three lines, each with a title and an image.
            for (ShopProductItem productItem : item.shop){
                orderProductItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_product_item,null);

                product_name = (TextView) orderProductItemView.findViewById(R.id.product_name);
                product_icon = (ImageView) orderProductItemView.findViewById(R.id.product_icon);

                product_name.setText(productItem.title);

                // Glide shows the placeholder until the image loads, then center-crops it into the
                // icon; the immediate priority puts these loads ahead of lower-priority ones.
                DrawableTypeRequest request = Glide.with(mContext).load(productItem.image);
                request.placeholder(R.drawable.imagepreview_default);
                request.priority(Priority.IMMEDIATE);
                request.centerCrop();
                request.into(product_icon);
                productListLayout.addView(orderProductItemView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            }

        }


        public void notifyDataChangedToRefresh() {
            if (recyclerView != null && sampleAdapter != null) {
                // 布局计算中不能刷新，稍后重试
                if (recyclerView.isComputingLayout()) {
                    // Reschedules itself every 10 ms until isComputingLayout returns false, then
                    // notifies once; if either the list or the adapter is null it does nothing.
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

    }



    public void refreshList(){
        sampleAdapter.notifyDataSetChanged();
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * isRefresh true means page 1, so the data is replaced; false means a later page, so it is
     * appended.
     */
    public void updateOrderListInUI(List<ShopOrderItem> list, boolean isRefresh) {

        if (isRefresh){
            sampleAdapter.setNewData(list);
        }else{
            sampleAdapter.addData(list);
        }

    }

    // 刷新列表后，停止加载动画
    public void stopLoading(boolean isStopLoadMore) {
        // The presenter calls this with true after every reply, and again with false when a page
        // holds fewer than 20 orders.
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(isStopLoadMore);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21){ // 从订单详情返回，记得刷新数据
            // Any other result code leaves the current list as it is.
            if (resultCode == Activity.RESULT_OK){
                mPresenter.getOrderList(true, type);
            }
        }
    }
}
