/*
 * Shows the user's coupon list in a pull-to-refresh RecyclerView with a header that counts the
 * type "2" coupons. onCreate builds the views and asks QuanListPresenter for the list. The
 * presenter calls back into stopLoading and updateCartListInUI. updateCartListInUI turns the
 * server items into QuanTypeItem rows and adds "11" or "22" placeholder rows when a type has no
 * coupons. SampleAdapter and QuanTypeItem are shared with QuanChooseDialog, which draws the same
 * rows with checkboxes.
 */
package com.garnolin.union.modules.mainpage.tabshop.quan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.shop.ShopQuanItem;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutRefreshHeader;
import com.garnolin.union.views.textview.TextViewWithBuyQuan;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuanListActivity extends BaseActivity {
    public TextView tv_title;
    public SampleAdapter sampleAdapter;
    @BindView(R.id.quan_bottom_layout)
    public View quan_bottom_layout;
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutRefreshHeader ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    public QuanListPresenter mPresenter;
    /**
     * Left false here, so the adapter hides the checkboxes, no row-tap listener is set and the
     * bottom layout is hidden.
     */
    public boolean isChooseFareFreeQuan = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the bound views inside this layout, so the content must be set first.
        setContentView(R.layout.activity_quanlist_layout);

        // initialize
        mPresenter = new QuanListPresenter(this);
        initTitleView();
        initViews();
        // Runs after initViews, because the response is written into the adapter created there.
        mPresenter.getQuanList();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "");
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // The header is inflated without a parent; tv_title lives in it and is added to the list
        // as a header view.
        View headerview = LayoutInflater.from(myActivity).inflate(R.layout.layout_quanlist_header, null);
        tv_title = headerview.findViewById(R.id.tv_title);
        // Shows a count of zero until the first response arrives.
        updateTitleQuanCount(0);

        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the library's default check says the content can be
                // pulled down, which is normally when it is scrolled to the top.
                boolean can = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + can);
                return can;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull fetches the whole list again, and updateCartListInUI replaces every
                // row.
                mPresenter.getQuanList();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));

        sampleAdapter = new SampleAdapter(isChooseFareFreeQuan);
        if (isChooseFareFreeQuan) {
            sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QuanTypeItem item = (QuanTypeItem) adapter.getItem(position);
                    // Same rule as in QuanChooseDialog: placeholder rows "11" and "22" are never
                    // toggled.
                    if (!item.type.equals("11") && !item.type.equals("22")) {
                        item.isChecked = !item.isChecked;
                        refreshRecycleviewAdapter();
                    }
                }
            });
        }

        quan_bottom_layout.setVisibility(isChooseFareFreeQuan ? View.VISIBLE : View.GONE);
        sampleAdapter.setQuanClickListener(new SampleAdapter.QuanClickListener() {
            @Override
            public void onCheckedStateChanged(QuanTypeItem typeItem, int pos, boolean isChecked) {
                if (typeItem.isChecked != isChecked) {
                    typeItem.isChecked = isChecked;
                    refreshRecycleviewAdapter();
                }
            }
        });
        recyclerView.setAdapter(sampleAdapter);

        View emptyview = LayoutInflater.from(myActivity).inflate(R.layout.layout_shop_quan_empty, null);
        TextViewWithBuyQuan tv_quan_empty_tips = emptyview.findViewById(R.id.tv_quan_empty_tips);
        // The empty view is shown only when the adapter holds no rows, which updateCartListInUI
        // never produces because it always adds at least one placeholder or real row.
        tv_quan_empty_tips.setText("您还没有任何免运优惠券\n立即去“购券”。");
        tv_quan_empty_tips.enableTagSpannable();

        sampleAdapter.setEmptyView(emptyview);
        // The header is added after the empty view, so the coupon count stays above both the rows
        // and the empty view.
        sampleAdapter.addHeaderView(headerview);
    }

    /**
     * Called by every presenter callback (success, error and stop) so the refresh header always
     * finishes its animation.
     */
    public void stopLoading(boolean result) {
        ptr_header_footer.refreshComplete();
    }

    /**
     * Builds one row per server item in server order, then adds placeholders. For example, [type
     * "2"] becomes ["11" placeholder, type "2" row] and the title reads 1, while [type "1", type
     * "2", type "2"] gets no placeholders and the title reads 2. list must be non-null.
     */
    public void updateCartListInUI(List<ShopQuanItem> list) {
        List<ShopQuanItem> l_fareQuan = new ArrayList<>();
        List<ShopQuanItem> l_productQuan = new ArrayList<>();
        List<QuanTypeItem> l_quantypeItems = new ArrayList<>();

        for (ShopQuanItem item : list) {
            if (item.type.equals("1")) {
                // 放入到免运费券中
                l_fareQuan.add(item);
            } else if (item.type.equals("2")) {
                // 放入到购物券（现金券）中
                l_productQuan.add(item);
            }

            // Items of any other type still become rows but count in neither bucket, and convert
            // shows neither coupon layout for them.
            l_quantypeItems.add(new QuanTypeItem(item, item.type, false));
        }

        // 检查是否存在免运费券，若不存在创建一个空的免运费券
        if (l_fareQuan.isEmpty()) {
            // 添加免运费券
            l_quantypeItems.add(0, new QuanTypeItem(null, "11", false));
        }

        // 检查是否存在购物券，若不存在创建一个空的购物券
        if (l_productQuan.isEmpty()) {
            // 添加购物券
            l_quantypeItems.add(new QuanTypeItem(null, "22", false));
        }

        // Only type "2" items are counted in the title; type "1" items are not.
        updateTitleQuanCount(l_productQuan.size());
        sampleAdapter.setNewData(l_quantypeItems);
    }

    /**
     * The binding class attaches this handler to btn_confirm through a debouncing click listener.
     */
    @OnClick(R.id.btn_confirm)
    public void clickGetQuan() {

        // 跳转至购物详情页面
        Intent intent = new Intent(myActivity, ShopProductDetailActivity.class);
        // 网址
        String url = "http://shop.example/home_shop/h5shopview?shopid=" + "188";
        intent.putExtra("KEY_SHOP_PRODUCT_DETAIL", url);
        intent.putExtra("shopid", "188");
        myActivity.startActivity(intent);
    }


    private void updateTitleQuanCount(int count) {
        // String.format uses the default locale, so the digits follow the device locale.
        tv_title.setText(String.format("您共有%d张购物券", count));
    }

    /**
     * Same retry loop as in QuanChooseDialog: while a layout pass is running, the call is retried
     * every 100 ms instead of calling notifyDataSetChanged.
     */
    private void refreshRecycleviewAdapter() {
        if ((recyclerView != null) && (sampleAdapter != null)) {
            if (recyclerView.isComputingLayout()) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecycleviewAdapter();
                    }
                }, 100);
            } else {
                sampleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds one QuanTypeItem per row; showChoose, fixed at construction, decides whether the
     * checkbox is visible on each row.
     */
    public static class SampleAdapter extends CustomHeadAndFooterAdapter<QuanTypeItem, BaseViewHolder> {
        public boolean showChoose = false;
        public QuanClickListener quanClickListener;

        public SampleAdapter(boolean showChoose) {
            super(R.layout.layout_shop_quan_item);
            this.showChoose = showChoose;
        }

        @Override
        public void convert(final BaseViewHolder helper, final QuanTypeItem item) {
            CheckBox cb_select = (CheckBox) helper.getView(R.id.cb_select);
            // The recycled row's listener is dropped and setChecked runs before this item's
            // listener is attached, so the bound state is not reported as a change for any item.
            cb_select.setOnCheckedChangeListener(null);
            cb_select.setChecked(item.isChecked);
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checkbox changes on placeholder rows are not reported, so their isChecked
                    // stays false.
                    if (!item.type.equals("11") && !item.type.equals("22")) {
                        if (quanClickListener != null) {
                            // The position is a RecyclerView adapter position, which can be offset
                            // by a header view; both listeners in this package ignore it.
                            quanClickListener.onCheckedStateChanged(item, helper.getAdapterPosition(), isChecked);
                        }
                    }
                }
            });
            // In this adapter library, setGone with true makes the view visible and with false
            // hides it.
            helper.setGone(R.id.cb_select, showChoose);

            // Shows only the layout for the row's real type; placeholder rows show neither layout,
            // only the empty icon chosen below.
            helper.setGone(R.id.fare_quan_layout, item.type.equals("1"))
                    .setGone(R.id.product_quan_layout, item.type.equals("2"));

            if (item.type.equals("1")) {
                helper.setImageResource(R.id.quan_icon, R.drawable.quan_fare_free_bg);
                // Rows of type "1" and "2" are built only from server items, so quanItem is
                // non-null in these branches.
                helper.setText(R.id.fare_quan_id_tv, item.quanItem.num);
            } else if (item.type.equals("2")) {
                helper.setImageResource(R.id.quan_icon, R.drawable.quan_product_bg);
                helper.setText(R.id.product_quan_id_tv, "No." + item.quanItem.num)
                        .setText(R.id.product_quan_period, "使用期限：" + item.quanItem.startime + " — " + item.quanItem.endtime);
            } else if (item.type.equals("11")) {
                helper.setImageResource(R.id.quan_icon, R.drawable.quan_fare_free_bg_empty);
            } else if (item.type.equals("22")) {
                helper.setImageResource(R.id.quan_icon, R.drawable.quan_product_bg_empty);
            }
        }

        interface QuanClickListener {
            void onCheckedStateChanged(QuanTypeItem item, int pos, boolean isChecked);
        }

        public void setQuanClickListener(QuanClickListener listener) {
            this.quanClickListener = listener;
        }
    }

    /**
     * Holds a server item, or null for a placeholder, together with a type string that copies the
     * server type or is "11" or "22". isChecked is UI state only. hasChoosed makes
     * QuanChooseDialog.setShopQuanItems leave the item out.
     */
    public static class QuanTypeItem implements Serializable {
        public QuanTypeItem(ShopQuanItem quanItem, String type, boolean isChecked) {
            this.type = type;
            this.quanItem = quanItem;
            this.isChecked = isChecked;
        }

        public String type;
        public ShopQuanItem quanItem;
        public boolean isChecked = false;
        public boolean hasChoosed = false;
    }
}
