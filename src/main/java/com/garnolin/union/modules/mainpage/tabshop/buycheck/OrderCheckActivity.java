/*
 * Shows an order-confirmation screen for the cart lines passed in the starting intent, and
 * collects the delivery address, account balance and free-shipping coupons before the order is
 * created. onCreate splits each cart line into one-unit entries; these entries are both the list's
 * data and what createOrder receives. The presenter loads address, user info and coupons, and
 * updateUserAddressInUI, updateUserInfo and updateCartListInUI store what they are given. Each
 * row's shipping label opens a popup that either sets postage-on-delivery or attaches a coupon
 * from quanTypeItemList; this rewrites that entry's freexpid and the coupons' hasChoosed flags.
 * clickNextStep checks the address, the coupon count and the balance in that order before calling
 * createOrder.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.data.remote.beans.shop.ShopQuanItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.mainpage.tabshop.address.AddressListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.quan.QuanChooseDialog;
import com.garnolin.union.modules.mainpage.tabshop.quan.QuanListActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.views.dialog.ContentAlertDialog;
import com.garnolin.union.views.dialog.SelectExpressPopWindow;
import com.garnolin.union.views.dialog.ShopConfirmDialog;
import com.garnolin.union.views.recycleview.BlockRecycleView;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckActivity extends BaseActivity {
    /**
     * Read from the "totalmoney" extra, defaulting to 0. It is shown formatted and compared
     * against the account balance in clickNextStep.
     */
    public int totalMoney;
    public ArrayList<ShopCartItem> content;
    /**
     * Every entry has num "1", so a cart line with num "3" becomes three entries here. The same
     * objects are shown by the adapter and passed to createOrder.
     */
    public ArrayList<ShopCartItem> productItems; // 分成单个条目的商品列表
    public UserAddressItem userAddressItem;
    /**
     * Shared by updateCartListInUI, the coupon-choose dialog and the postage choice; hasChoosed
     * marks a coupon already attached to some entry.
     */
    public List<QuanListActivity.QuanTypeItem> quanTypeItemList = new ArrayList<>();

    /**
     * Appends only type "1" coupons, all unchosen, to the list already held. For example, input
     * types "1", "2", "1" add two entries.
     */
    public void updateCartListInUI(List<ShopQuanItem> shopQuanItems) {

        List<ShopQuanItem> validShopQuanItems = new ArrayList<ShopQuanItem>();
        for (ShopQuanItem shopQuanItem : shopQuanItems) {
            if (shopQuanItem.type.equals("1")) {
                validShopQuanItems.add(shopQuanItem);
                quanTypeItemList.add(new QuanListActivity.QuanTypeItem(shopQuanItem, shopQuanItem.type, false));
            }
        }

        // 没有类型为 "1" 的券时，在列表开头加入类型为 "11" 的条目
        if (validShopQuanItems.isEmpty()) {
            // The placeholder has a null quanItem. Every consumer requires type "1" and a non-null
            // quanItem, so picking it in the dialog changes nothing.
            quanTypeItemList.add(0, new QuanListActivity.QuanTypeItem(null, "11", false));
        }
    }


    @BindView(R.id.ll_add_address_layout)
    public View ll_add_address_layout;

    @BindView(R.id.ll_modify_address_layout)
    public View ll_modify_address_layout;

    @BindView(R.id.order_username)
    public TextView order_username;

    @BindView(R.id.order_userphone)
    public TextView order_userphone;

    @BindView(R.id.order_address_detail)
    public TextView order_address_detail;

    @BindView(android.R.id.list)
    public BlockRecycleView recycleView;

    @BindView(R.id.total_money_summary)
    public TextView total_money_summary;

    @BindView(R.id.total_money)
    public TextView total_money;

    @BindView(R.id.tv_express_owner_tips)
    public TextView tv_express_owner_tips;

    @BindView(R.id.next_step)
    public Button next_step;

    @OnClick(R.id.next_step)
    public void clickNextStep() {
        // The address is checked first; the dialog's button does nothing, and the method returns
        // without checking coupons or balance.
        if (userAddressItem == null || userAddressItem.isEmptyAddress()) {
            new ShopConfirmDialog.Builder(myActivity).setTitleString("收货信息不完整")
                    .setContentString("收货人、地址、联系电话有误！").setCallBack("返回", new ShopConfirmDialog.BtnCallBackInterface() {
                @Override
                public void submitCallBack() {

                }
            }).build().show();
            return;
        }

        // 判断所需卡券数量是否足够
        int needQuanCount = calcNeedQuanNumber();
        // A missing orderUserInfo counts as 0 coupons, so any need above 0 blocks the order, while
        // a need of 0 passes.
        if (needQuanCount > (orderUserInfo == null ? 0 : orderUserInfo.getGNumber())) {
            Dialog dialog = new ContentAlertDialog.Builder(myActivity).setContentString(String.format("购物券不足\r\n需要 %d 张购物券", needQuanCount)).setCallBack("返回", new ContentAlertDialog.BtnCallBackInterface() {
                @Override
                public void cancelCallBack() {

                }
            }).build();

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();
            return;
        }

        // The same null rule applies to the balance. For example, totalMoney 500 against a balance
        // of 300 shows the insufficient-balance dialog and stops.
        if (totalMoney > (orderUserInfo == null ? 0 : orderUserInfo.getMoney())) {
            Dialog dialog = new ContentAlertDialog.Builder(myActivity).setContentString("余额不足").setCallBack("返回", new ContentAlertDialog.BtnCallBackInterface() {
                @Override
                public void cancelCallBack() {

                }
            }).build();

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();
            return;
        }
        // Receives the unit entries, so freexpid values chosen per row in the adapter travel with
        // the order.
        mPresenter.createOrder(userAddressItem.name, userAddressItem.mobile, userAddressItem, null, productItems);
    }

    @OnClick(R.id.choose_address_layout)
    public void clickChooseAddress() {
        Intent intent = new Intent(myActivity, AddressListActivity.class);
        // Request code 32 is what onActivityResult matches to handle the chosen address.
        startActivityForResult(intent, 32);
    }

    public SampleAdapter sampleAdapter;

    public OrderCheckPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_check_layout);
        content = (ArrayList<ShopCartItem>) getIntent().getSerializableExtra("content");
        // Read before the null check, but it is only used once the list has been built.
        totalMoney = getIntent().getIntExtra("totalmoney", 0);

        if (content == null) {
            showToast("无商品");
            myActivity.finish();
            return;
        }

        // 将商品分成单个的
        productItems = new ArrayList<ShopCartItem>();
        // A non-numeric num makes parseInt throw; a zero or negative num adds no entries for that
        // line.
        for (Object item : content) {
            ShopCartItem shopCartItem = (ShopCartItem) item;
            int number = Integer.parseInt(shopCartItem.num);
            while (number > 0) {
                ShopCartItem productItem = new ShopCartItem();
                productItem.id = shopCartItem.id;
                productItem.shopid = shopCartItem.shopid;
                productItem.type = shopCartItem.type;
                productItem.title = shopCartItem.title;
                productItem.money = shopCartItem.money;
                productItem.image = shopCartItem.image;
                productItem.num = "1";
                productItem.shopnum = shopCartItem.shopnum;
                productItem.wflag = shopCartItem.wflag;

                productItems.add(productItem);
                number--;
            }
        }

        // The presenter is created after productItems exists, and before the default total and the
        // empty-address layout are drawn and the three loads start.
        mPresenter = new OrderCheckPresenter(this);

        initTitleView();
        initViews();
        updateTotalMoneyInUI(totalMoney);
        updateUserAddressInUI(null);
        mPresenter.getUserAddress();
        mPresenter.getOrderUserInfo();
        mPresenter.getQuanList();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "订单确认");

    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        recycleView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        sampleAdapter = new SampleAdapter();
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopCartItem cartItem = (ShopCartItem) adapter.getItem(position);
                Intent desintent = new Intent(OrderCheckActivity.this.myActivity, ShopProductDetailActivity.class);
                desintent.putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.watchshop.example/home_shop/h5shopview?shopid=" + cartItem.shopid);
                desintent.putExtra("shopid", cartItem.shopid);
                OrderCheckActivity.this.myActivity.startActivity(desintent);
            }
        });
        // Edits that convert makes to item.freexpid act on these same entry objects.
        sampleAdapter.setNewData(productItems);
        recycleView.setAdapter(sampleAdapter);
        // Run after the data is set, so the tip reflects the initial freexpid values.
        updateExpressOwners();
    }

    public GetOrderUserInfoResponseBean.GetOrderUserInfoData.OrderUserInfo orderUserInfo;

    /**
     * Only stored here; clickNextStep reads the coupon count and balance from it.
     */
    public void updateUserInfo(GetOrderUserInfoResponseBean.GetOrderUserInfoData.OrderUserInfo orderInfo) {
        orderUserInfo = orderInfo;
    }

    /**
     * A null or empty address shows the add-address layout and hides the filled one. Otherwise
     * name, phone and full address are written into the filled layout.
     */
    public void updateUserAddressInUI(UserAddressItem addressItem) {
        userAddressItem = addressItem;
        if (userAddressItem == null || userAddressItem.isEmptyAddress()) {
            ll_modify_address_layout.setVisibility(View.GONE);
            ll_add_address_layout.setVisibility(View.VISIBLE);
        } else {
            ll_modify_address_layout.setVisibility(View.VISIBLE);
            ll_add_address_layout.setVisibility(View.GONE);

            order_username.setText(addressItem.name);
            order_userphone.setText(addressItem.mobile);
            order_address_detail.setText(addressItem.getTotalAddress());
        }
    }

    public void updateTotalMoneyInUI(int money) {
        total_money.setText(String.format("%s", GarnoLinUtils.formatGoldenMoney(money)));
        total_money_summary.setText(String.format("%s", GarnoLinUtils.formatGoldenMoney(money)));
    }

    public UserAddressItem getUserAddressItem() {
        return userAddressItem;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    final void setQuanTypeItemChoosed(QuanListActivity.QuanTypeItem quanTypeItem, boolean hasChoosed) {
        quanTypeItem.hasChoosed = hasChoosed;
    }

    /**
     * On OK for request 32, the returned "addressItem" is shown and then reloaded through the
     * presenter. On any other result with no data, the address saved in preferences decides: if it
     * is missing or empty, the display is cleared. Any exception is ignored, leaving the screen as
     * it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 32) {
                    UserAddressItem addressItem = (UserAddressItem) data.getSerializableExtra("addressItem");
                    updateUserAddressInUI(addressItem);
                    //刷新一下数据
                    mPresenter.getUserAddress();
                }
            } else {
                if ((requestCode == 32) && (data == null)) {
                    UserAddressItem addressItem = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUserAddressItem();
                    // If a saved address still exists, the currently shown address is kept.
                    if (addressItem == null || addressItem.isEmptyAddress()) {
                        updateUserAddressInUI(null);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 计算需要多少购物券
    private int calcNeedQuanNumber() {
        // Counts units, not entries, and works from the original cart lines. Only lines with wflag
        // "0" and stock of at least the quantity count: num 2 with stock 5 adds 2, num 2 with
        // stock 1 adds nothing.
        int needQuanCount = 0;
        if (content != null && content.size() > 0) {
            for (Object item : content) {
                ShopCartItem shopCartItem = (ShopCartItem) item;
                if (shopCartItem.wflag.equals("0")) {
                    if (shopCartItem.getShopNumber() <= 0 || shopCartItem.getShopNumber() < shopCartItem.getNumber()) {
                        continue;
                    }

                    needQuanCount += shopCartItem.getNumber();
                }
            }
        }
        return needQuanCount;
    }

    /**
     * Chooses between the two shipping-fee tips. The buyer text is shown unless some entry's
     * freexpid is neither "0" nor "-100" (that is, it holds a coupon id). An empty list also gives
     * the buyer text.
     */
    private void updateExpressOwners() {
        // 判断显示哪种提示
        boolean buyerPays = true;
        if (sampleAdapter != null && sampleAdapter.getData().size() > 0) {
            for (ShopCartItem shopCartItem : sampleAdapter.getData()) {
                if ("0".equals(shopCartItem.freexpid) || "-100".equals(shopCartItem.freexpid)) {
                    continue;
                }
                buyerPays = false;
                break;
            }
        }
        tv_express_owner_tips.setText(buyerPays ? "买家承担/按顺丰快递计价" : "卖家承担/按顺丰快递计价");
    }

    /**
     * Renders one row per unit entry and handles each row's postage choice.
     */
    public class SampleAdapter extends BaseQuickAdapter<ShopCartItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_order_check_item);
        }

        /**
         * Calling notifyDataSetChanged while RecyclerView is computing layout throws, so the call
         * retries every 10 ms until layout finishes. It then refreshes the rows and recomputes the
         * shipping tip.
         */
        public void notifyDataChangedToRefresh() {
            if (recycleView != null && sampleAdapter != null) {
                if (recycleView.isComputingLayout()) {
                    recycleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }
                    }, 10L);
                } else {
                    sampleAdapter.notifyDataSetChanged();
                    updateExpressOwners();
                }
            }
        }

        @Override
        public void convert(BaseViewHolder helper, final ShopCartItem item) {
            final ImageView cart_product_icon = helper.getView(R.id.cart_product_icon);
            // Loads the product image at immediate priority, showing a default image until it
            // arrives.
            DrawableTypeRequest builder = Glide.with(mContext)
                    .load(item.image);
            builder.placeholder(R.drawable.imagepreview_default);
            builder.priority(Priority.IMMEDIATE);
            builder.centerCrop();
            builder.into(cart_product_icon);

            // After the name and price are set, exactly one of two shipping labels is made
            // visible. tv_no_fare_quan appears when freexpid is "-100" or the title equals the
            // free-shipping-coupon title; otherwise tv_has_fare_quan appears.
            helper.setText(R.id.product_name, item.title)
                    .setText(R.id.product_price, item.getPrice() + "");
            // 判断是否用于免邮券红包
            helper.setVisible(R.id.tv_no_fare_quan, item.freexpid.equals("-100") || "免运费券".equals(item.title))
                    .setVisible(R.id.tv_has_fare_quan, !item.freexpid.equals("-100") && !"免运费券".equals(item.title));
            // freexpid "0" reads as postage on delivery; any coupon id reads as using a
            // free-shipping coupon.
            helper.setText(R.id.tv_has_fare_quan, item.freexpid.equals("0") ? "邮费到付" : "使用免邮费券");
            TextView tv_no_fare_quan = helper.getView(R.id.tv_no_fare_quan);
            tv_no_fare_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            final TextView tv_has_fare_quan = helper.getView(R.id.tv_has_fare_quan);
            tv_has_fare_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 菜单项被点击后的弹出框
                    SelectExpressPopWindow popWindow = new SelectExpressPopWindow(myActivity, new SelectExpressPopWindow.ChoosePopListener() {
                        @Override
                        public void onChooseItem(int chooseIndex) {
                            // Index 0 means postage on delivery. Any coupon this entry held is
                            // marked unchosen so another entry can use it, then freexpid becomes
                            // "0".
                            if (chooseIndex == 0) {
                                if (!"0".equals(item.freexpid) && !"-100".equals(item.freexpid)) {
                                    for (QuanListActivity.QuanTypeItem quanTypeItem : quanTypeItemList) {
                                        if (quanTypeItem.type.equals("1") && quanTypeItem.quanItem != null) {
                                            if (item.freexpid.equals(quanTypeItem.quanItem.id)) {
                                                setQuanTypeItemChoosed(quanTypeItem, false);
                                                break;
                                            }
                                        }
                                    }
                                }

                                item.freexpid = "0";
                                notifyDataChangedToRefresh();
                            } else {
                                // Any other index opens the coupon chooser, or shows a toast when
                                // the list is empty.
                                if (quanTypeItemList == null || quanTypeItemList.size() <= 0) {
                                    showToast("没有可用的免运费券了");
                                } else {
                                    new QuanChooseDialog.Builder(myActivity).setShopQuanItems(quanTypeItemList).setCallBack(new QuanChooseDialog.ReleaseChooseCallbackInterface() {
                                        @Override
                                        public void onItemChooseCallback(QuanListActivity.QuanTypeItem quanTypeItem) {
                                            // For example, an entry holding coupon "c1" that picks
                                            // "c2" ends with c1 unchosen, c2 chosen and freexpid
                                            // "c2".
                                            if (quanTypeItem.type.equals("1") && quanTypeItem.quanItem != null) {
                                                if (!"0".equals(item.freexpid) && !"-100".equals(item.freexpid)) {
                                                    for (QuanListActivity.QuanTypeItem item2 : quanTypeItemList) {
                                                        if (item2.type.equals("1") && item2.quanItem != null) {
                                                            if (item.freexpid.equals(item2.quanItem.id)) {
                                                                setQuanTypeItemChoosed(item2, false);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                setQuanTypeItemChoosed(quanTypeItem, true);

                                                item.freexpid = quanTypeItem.quanItem.id;
                                                notifyDataChangedToRefresh();
                                            }
                                        }
                                    }).buildAndShow();
                                }
                            }
                        }
                    });
                    // The popup is anchored to the label and receives the current freexpid.
                    popWindow.showMoreWindow(tv_has_fare_quan, item.freexpid);
                }
            });
        }
    }

}
