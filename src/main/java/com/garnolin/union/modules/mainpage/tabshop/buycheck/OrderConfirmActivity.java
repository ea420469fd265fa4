/*
 * Shows the final order review: recipient, an estimated arrival range, the cart items and the
 * total, all taken from Intent extras set by OrderCheckPresenter.createOrder. onCreate reads those
 * extras first and finishes at once if the cart or address is missing; otherwise it creates
 * OrderConfirmPresenter and fills the views. The pay button hands the same data to the presenter's
 * checkAndPayShopOrder, and tapping an item opens its product detail page.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.views.recycleview.BlockRecycleView;
import com.garnolin.union.views.textview.TextViewWithProtocal;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.order_username)
    public TextView order_username;

    @BindView(R.id.order_userphone)
    public TextView order_userphone;

    @BindView(R.id.order_address_detail)
    public TextView order_address_detail;

    @BindView(R.id.arrive_time)
    public TextView arrive_time;

    @BindView(android.R.id.list)
    public BlockRecycleView recycleView;

    public SampleAdapter sampleAdapter;

    @BindView(R.id.total_money_summary)
    public TextView total_money;

    @BindView(R.id.buy_protocal)
    public TextViewWithProtocal buy_protocal;

    @BindView(R.id.btn_pay)
    public Button btn_pay;
    /*--------------data-------------------*/

    public int totalMoney;
    /**
     * Cart items as received; shown by sampleAdapter and sent again unchanged when paying.
     */
    public ArrayList<ShopCartItem> content;
    public UserAddressItem userAddressItem;
    /**
     * Optional order note; may be null, in which case the presenter leaves it out of the request.
     */
    public String other;
    /*-------------other----------------- */

    public OrderConfirmPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_confirm_layout);

        content=(ArrayList<ShopCartItem>)getIntent().getSerializableExtra("content");
        // Falls back to 0 when the "totalmoney" extra is absent, so the total then shows the
        // formatted value of zero.
        totalMoney=getIntent().getIntExtra("totalmoney",0);
        userAddressItem=(UserAddressItem)getIntent().getSerializableExtra("address");
        other=getIntent().getStringExtra("other");

        // The return is needed: initViews would dereference the null address or list. The
        // presenter is also not created on this path, so the screen must not stay open, which
        // finish() ensures.
        if(content==null||userAddressItem==null){
            showToast("信息为空");
            myActivity.finish();

            return;
        }

        mPresenter = new OrderConfirmPresenter(this);

        initTitleView();
        initViews();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "检查并支付");
    }

    @SuppressLint("WrongConstant")
    private void initViews() {

        updateProtocalConentInUI();

        updateUserAddressInUI(userAddressItem);

        updateArriveTimerInUI();

        updateTotalMoneyInUI(totalMoney);

        recycleView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));

        sampleAdapter = new SampleAdapter();
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopCartItem item = (ShopCartItem) adapter.getItem(position);
                Intent intent = new Intent(myActivity, ShopProductDetailActivity.class);
                // The detail screen gets a web address built from the item's shopid, plus the
                // shopid itself as a separate extra.
                intent.putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.watchshop.example/home_shop/h5shopview?shopid=" + item.shopid);
                intent.putExtra("shopid",item.shopid);

                myActivity.startActivity(intent);

            }
        });
        sampleAdapter.setNewData(content);
        recycleView.setAdapter(sampleAdapter);
    }

    /**
     * Shows today's date and the date two days later as month and day, in the default time zone;
     * 2*24*60*60*1000 is 172,800,000 ms, small enough that the int product does not overflow
     * before it is added to the long time.
     */
    private void updateArriveTimerInUI(){
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        String startDateStr=sdf.format(new Date());
        String endDateStr=sdf.format(new Date(System.currentTimeMillis()+2*24*60*60*1000));
        arrive_time.setText(startDateStr+" - "+endDateStr);

    }

    /**
     * 配置协议的文字样式
     */
    private void updateProtocalConentInUI(){
        // Only the terms title is wrapped in a font tag, so Html.fromHtml renders it in that color
        // and the rest as plain text.
        String buy_protocal_tip = "我同意<font color='" + "#002400" + "'>《示例商城的商品购买服务条款》</font> 和商城礼品售出不做退换的政策，" +
                "我也同意支付以下所有的总金额。";
        buy_protocal.setText(Html.fromHtml(buy_protocal_tip));
        buy_protocal.enableTagSpannable();

    }

    @OnClick(R.id.btn_pay)
    public void clickConfirmAndPay(){
        // Name and mobile are taken from the same userAddressItem that is also passed whole.
        mPresenter.checkAndPayShopOrder(userAddressItem.name,userAddressItem.mobile,userAddressItem,other,content);
    }

    public class SampleAdapter extends BaseQuickAdapter<ShopCartItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_order_confirm_item);
        }

        @Override
        public void convert(BaseViewHolder helper, final ShopCartItem item) {
            ImageView view = helper.getView(R.id.cart_product_icon);
            // Glide loads the item's image with a placeholder while loading, immediate priority
            // and center crop.
            com.bumptech.glide.DrawableTypeRequest builder = Glide.with(mContext).load(item.image);
            builder.placeholder(R.drawable.imagepreview_default);
            builder.priority(Priority.IMMEDIATE);
            builder.centerCrop();
            builder.into(view);

            // getPrice() is turned into text by string concatenation, without the money formatting
            // used for the total.
            helper.setText(R.id.product_name, item.title).setText(R.id.product_price, "" + item.getPrice());

            // Only freexpid values other than "0" and "-100" show 免运费; for example "0" and "-100"
            // both show 邮费到付, while "12" shows 免运费.
            helper.setText(R.id.tv_quan_type, !item.freexpid.equals("0") && !item.freexpid.equals("-100") ? "免运费" : "邮费到付");

            TextView textView = helper.getView(R.id.tv_quan_type);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }



    /**
     * Fills the three recipient fields from one address item; called once from initViews.
     */
    public void updateUserAddressInUI(UserAddressItem itemAddress){
        order_username.setText(itemAddress.name);
        order_userphone.setText(itemAddress.mobile);
        order_address_detail.setText(itemAddress.getTotalAddress());
    }

    public void updateTotalMoneyInUI(int totalMoney){
        total_money.setText(GarnoLinUtils.formatGoldenMoney(totalMoney));
    }
}
