/*
 * Runs the shopping cart screen: it loads cart items through ShopMyCartListPresenter into a
 * RecyclerView adapter, lets the user check items, change quantities and delete items, and hands
 * the checked items to OrderCheckActivity. The selection lives on the ShopCartItem objects
 * themselves as isChecked and isLongPressed, and every total (unit count, money, voucher need) is
 * recomputed from the adapter's data on each change rather than kept incrementally. isEditMode
 * switches the bottom button between checkout and deleting the checked items. A pull-to-refresh
 * clears the selection, leaves edit mode and reloads the cart.
 */
package com.garnolin.union.modules.mainpage.tabshop.cart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.OrderCheckActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.views.dialog.ContentAlertDialog;
import com.garnolin.union.views.dialog.ShopOKCancelAlertDialog;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutRefreshHeader;
import com.garnolin.union.views.snappingstepper.SnappingStepper;
import com.garnolin.union.views.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen state that the row callbacks, the bottom bar and the title action all read, so
 * mode and selection changes must go through setEditMode and checkALL to keep them in step.
 */
public class ShopMyCartListActivity extends BaseActivity{

    @BindView(R.id.title_bar)
    public CustomTitleBar titleBar;

    /**
     * Pull-to-refresh container whose handler resets the selection and asks the presenter for the
     * cart again.
     */
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutRefreshHeader ptr_header_footer;
    /**
     * Its data list is the only store of cart items; getCheckedCartList and every total read from
     * it.
     */
    public SampleAdapter sampleAdapter;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.bottom_bar_layout)
    public View bottom_bar_layout;

    @BindView(R.id.cb_select_all)
    public CheckBox cb_select_all;



    //底部总数目
    @BindView(R.id.total_money)
    public TextView total_money;
    @BindView(R.id.cart_buy)
    public Button cart_buy;
    //总价的layout 编辑模式的时候需要隐藏
    @BindView(R.id.total_money_layout)
    public View total_money_layout;


    /**
     * Title bar action added in initTitleView; its text also serves as the mode indicator that the
     * action's click handler reads.
     */
    public TextView editTextView;


    /**
     * Created in onCreate before initViews, because the refresh handler set up there calls it.
     */
    public ShopMyCartListPresenter mPresenter;

    /**
     * Null until updateUserInfo runs; clickBuy then treats the balance as 0.
     */
    public GetOrderUserInfoResponseBean.GetOrderUserInfoData.OrderUserInfo orderUserInfo;



    //需要的购物券数量
    public int needGNumber = 0;
    //一共有的数量
    public int totalGNumber = 0;

    /**
     * In edit mode every row shows its checkbox, select-all ignores stock, and the bottom button
     * deletes instead of checking out.
     */
    public boolean isEditMode = false;

    /**
     * The single row whose delete overlay is showing; cleared by a touch elsewhere or by leaving
     * edit mode.
     */
    public ShopCartItem deleteShowItem;

    /**
     * The edit action starts hidden and is only shown by updateCartListInUI once the cart has
     * items.
     */
    private void initTitleView() {

        editTextView = (TextView)titleBar.addAction(new CustomTitleBar.TextAction("编辑"){
            @Override
            public void performAction(View view) {
                // The toggle is chosen by the current label, so the label must only be changed
                // through setEditMode to stay in step with isEditMode.
                if(editTextView.getText().toString().equals("编辑")){
                    setEditMode(true);
                }else{
                    setEditMode(false);
                }

            }
        });
        editTextView.setVisibility(View.GONE);
        titleBar.setTitle("购物车");

        TitlebarUtils.initTitleBar(this,titleBar);
    }


    /**
     * Applies select-all to every item: in edit mode each item simply takes isChecked, otherwise
     * items with no stock or with less stock than their quantity are forced off. Example: stock 2
     * and quantity 3 stays unchecked even when isChecked is true. Then refreshes the button label,
     * rows and totals.
     */
    private void checkALL(boolean isChecked){
        if(sampleAdapter!=null&&sampleAdapter.getData()!=null){
            for(ShopCartItem item:sampleAdapter.getData()){
                //编辑模式下 是全选
                if(isEditMode){
                    item.isChecked = isChecked;
                }else{
                    if(item.getShopNumber()<=0){
                        item.isChecked = false;
                    }else{
                        if(item.getShopNumber()<item.getNumber()){
                            item.isChecked = false;
                        }else{
                            item.isChecked = isChecked;
                        }
                    }
                }
            }

            if(!isEditMode){
                // The label shows the summed quantities of the checked items, e.g. checked
                // quantities 1 and 3 read as (4).
                cart_buy.setText("去结算"+"("+calculateTotalCount()+")");
            }

            sampleAdapter.notifyDataSetChanged();

            updateGNumberTips();
            updateTotalMoneyTips();

        }
    }

    /**
     * Sets up select-all, pull-to-refresh, the list with its row callbacks and the empty view.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {

        // Starts with nothing checked, which also sets the initial label and totals through
        // checkALL.
        cb_select_all.setChecked(false);
        checkALL(cb_select_all.isChecked());

        // Because this is a click listener, the programmatic setChecked calls in
        // updateCheckedStatus do not re-run checkALL.
        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentChecked =cb_select_all.isChecked();
                checkALL(currentChecked);
            }
        });


        ptr_header_footer.setLastUpdateTimeRelateObject(this);

        ptr_header_footer.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                boolean ret = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG,"checkCanDoRefresh="+ret);
                return ret;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Clears the selection and leaves edit mode before reloading, so no stale checks
                // or delete overlay carry over into the new data.
                cb_select_all.setChecked(false);
                setEditMode(false);
                mPresenter.getCartList();
            }

        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));

        sampleAdapter = new SampleAdapter();
        // Opens the product detail, passing shopid both inside the page address extra and as its
        // own extra.
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ShopCartItem item = (ShopCartItem) adapter.getItem(position);

                Intent intent = new Intent(myActivity, ShopProductDetailActivity.class);
                intent.putExtra("KEY_SHOP_PRODUCT_DETAIL","http://app.shop.example/home_shop/h5shopview?shopid="+item.shopid);
                intent.putExtra("shopid",item.shopid);
                myActivity.startActivity(intent);
            }
        });

        // A long press only shows the delete overlay in edit mode; returning true consumes the
        // long press in both modes.
        sampleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //编辑模式下显示删除状态
                if(isEditMode){
                    ShopCartItem item = (ShopCartItem) adapter.getItem(position);
                    // A new long press on another row starts with ACTION_DOWN, which
                    // dispatchTouchEvent handles first by clearing the previous overlay, so only
                    // one overlay shows at a time.
                    item.isLongPressed = true;
                    deleteShowItem = item;
                    adapter.notifyDataSetChanged();
                }

                return true;
            }
        });

        sampleAdapter.setShopCartClickListener(new ShopCartClickListener(){

            @Override
            public void onNumberChanged(ShopCartItem shopCartItem,int position, int number) {
                // Re-checks stock against the requested quantity; values above stock are refused
                // with a toast and nothing is sent.
                if(number>shopCartItem.getShopNumber()){
                    showToast("库存不足");
                }else {
                    // Only a real change is sent; the local num is updated before the presenter
                    // call so the label and totals show the new quantity at once.
                    if(shopCartItem.getNumber()!=number){
                        shopCartItem.num = number+"";
                        mPresenter.updateShopCartNumber(shopCartItem.id, shopCartItem.num);
                        if(!isEditMode){
                            cart_buy.setText("去结算"+"("+calculateTotalCount()+")");
                        }
                        ShopMyCartListActivity.this.refreshRecycleviewAdapter();

                    }

                }
            }

            // Asks for confirmation and then sends a one-element id list to the same presenter
            // delete that the batch delete in clickBuy uses.
            @Override
            public void onDeleteItemClick(final ShopCartItem shopCartItem, int position) {
                // 删除商品要弹窗（删除商品？取消//确定，不删除）
                new ShopOKCancelAlertDialog.Builder(myActivity)
                        .setTitleString("删除")
                        .setContentString("确定要删除该商品吗？")
                        .setCallBack("取消","确定", new ShopOKCancelAlertDialog.BtnCallBackInterface() {
                            @Override
                            public void submitCallBack() {
                                //to delete
                                List<String> deleteList = new ArrayList<>();
                                deleteList.add(shopCartItem.id);


                                mPresenter.deleteFromShopcart(deleteList);

                            }

                            @Override
                            public void cancelCallBack() {

                            }
                        })
                        .build().show();
            }

            @Override
            public void onCheckedStateChanged(ShopCartItem item,int position, boolean currentChecked) {

                // Ignores callbacks whose state already matches the item, such as ones fired while
                // a row is rebound.
                if(item.isChecked!=currentChecked){
                        item.isChecked = currentChecked;

                        if(!isEditMode){
                            cart_buy.setText("去结算"+"("+calculateTotalCount()+")");

                        }

                        // Syncs the select-all box first (which may check everything) and then
                        // redraws the rows and totals.
                        updateCheckedStatus();
                        ShopMyCartListActivity.this.refreshRecycleviewAdapter();

                }
            }
        });

        recyclerView.setAdapter(sampleAdapter);
        // Shown by the adapter when the data is empty; its button closes the screen.
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_myshopcart_empty,null);
        TextView empty_content_tv = emptyView.findViewById(R.id.empty_content_tv);
        empty_content_tv.setText("购物车空空如也");
        Button btn_go_shop = emptyView.findViewById(R.id.btn_go_shop);
        btn_go_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myActivity.finish();
            }
        });
        sampleAdapter.setEmptyView(emptyView);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box built from its measured size.
     * Example: a row at top 300 with height 200 contains y 450 but not y 520. A null view, such as
     * a row scrolled off screen, counts as outside.
     */
    private boolean isTouchPointInView(View view,float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every down event before the children see it, which lets a tap anywhere outside the
     * long-pressed row hide its delete overlay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            //点击了另外的Item，取消删除状态(有删除状态的情况下)
            if(deleteShowItem!=null&&deleteShowItem.isLongPressed){
                // If the item is no longer in the data, indexOf gives -1. No row view is looked up
                // then, and the touch counts as outside.
                int position = sampleAdapter.getData().indexOf(deleteShowItem);
                recyclerView.getChildCount();

                // Adds the header count because the layout manager positions include header rows
                // while the data index does not.
                View childView = position<0?null:recyclerView.getLayoutManager().findViewByPosition(position+sampleAdapter.getHeaderLayoutCount());
                if(!isTouchPointInView(childView,ev.getRawX(),ev.getRawY())){
                    //说明不是点击当前的item内
                    deleteShowItem.isLongPressed = false;
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        }


        // The event is always passed on, so the tap still reaches its target after the overlay is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * In edit mode asks to delete all checked items; otherwise checks vouchers first, then
     * balance, then starts checkout with the checked items.
     */
    @OnClick(R.id.cart_buy)
    public void clickBuy(View v){

        if(isEditMode){
            final List<ShopCartItem> selectedList = getCheckedCartList();
            // With nothing checked in edit mode the button does nothing.
            if(selectedList!=null&&selectedList.size()>0){
                new ShopOKCancelAlertDialog.Builder(myActivity)
                        .setTitleString("删除")
                        .setContentString("确定要删除选中的全部商品吗？")
                        .setCallBack("取消","确定", new ShopOKCancelAlertDialog.BtnCallBackInterface() {
                            @Override
                            public void submitCallBack() {
                                //to delete
                                List<String> deleteList = new ArrayList<>();
                                for(ShopCartItem item:selectedList){
                                    deleteList.add(item.id);
                                }

                                mPresenter.deleteFromShopcart(deleteList);

                            }

                            @Override
                            public void cancelCallBack() {

                            }
                        })
                        .build().show();
            }


        }else{
            // 提交给下一个activity（列表，总钱）
            if(totalGNumber<needGNumber){
                // Shown when the checked in-stock items need more vouchers than the user has; the
                // message carries the needed count.
                Dialog dialog = new ContentAlertDialog.Builder(myActivity)
                        .setContentString(String.format("购物券不足\r\n需要 %d 张购物券",needGNumber))
                        .setCallBack("返回购物车", new ContentAlertDialog.BtnCallBackInterface() {
                            @Override
                            public void cancelCallBack() {
                            }
                        })
                        .build();

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();


            }else if(calculateTotalMoney()>(orderUserInfo==null?0:orderUserInfo.getMoney())){
                // 腕豆不足
                new ShopOKCancelAlertDialog.Builder(myActivity)
                        .setTitleString("腕豆不足")
                        .setContentString(String.format("您的腕豆数不足以支付所购买的货物，请修改购买数量"))
                        .setCallBack("放弃购买", "返回", new ShopOKCancelAlertDialog.BtnCallBackInterface() {
                            // Here the cancel callback closes the cart screen, while the submit
                            // callback only lets the dialog close.
                            @Override
                            public void cancelCallBack() {
                                myActivity.finish();

                            }

                            @Override
                            public void submitCallBack() {

                            }
                        })
                        .build().show();
            }else{

                // Reaching here means vouchers and balance both suffice, or the checked list is
                // empty, which only shows a toast.
                ArrayList<ShopCartItem> list = getCheckedCartList();
                if(list!=null&&list.size()>0){
                    Intent extra = new Intent();
                    // The ArrayList goes in as a Serializable extra, so its items must be
                    // serializable as well.
                    extra.putExtra("content",list);
                    extra.putExtra("totalmoney",calculateTotalMoney());
                    startActivityByExtra(extra, OrderCheckActivity.class);
                }else{
                    showToast("请选择商品");
                }
            }
        }



    }


    /**
     * Binds each cart row from the flags stored on its item, so a recycled view always shows the
     * state of the item it is bound to.
     */
    public class SampleAdapter extends CustomHeadAndFooterAdapter<ShopCartItem, BaseViewHolder> {

        public ShopCartClickListener shopCartClickListener;

        public SampleAdapter() {
            super(R.layout.layout_shop_cart_item);
        }

        public void setShopCartClickListener(ShopCartClickListener l){
           this.shopCartClickListener =  l;
        }

        @Override
        public void convert(BaseViewHolder helper, final ShopCartItem item) {

            // The delete overlay is visible only for the row whose item is long-pressed.
            helper.setGone(R.id.cart_product_delete_layout,item.isLongPressed);
            TextView cart_product_delete = (TextView)helper.getView(R.id.cart_product_delete);
            cart_product_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(shopCartClickListener!=null){
                        shopCartClickListener.onDeleteItemClick(item,helper.getAdapterPosition());
                    }
                }
            });

            // Giving the overlay its own click listener makes it take taps that land on it, so
            // they do not reach the row's item click.
            helper.getView(R.id.cart_product_delete_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //preventbubble

                }
            });

            ImageView cart_product_icon = (ImageView) helper.getView(R.id.cart_product_icon);

            // Loads the product image with a placeholder at immediate priority, center-cropped
            // into the row icon.
            DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(item.image);

            imageRequestBuilder.placeholder(R.drawable.imagepreview_default);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(cart_product_icon);

            helper.setText(R.id.cart_product_type,item.type)
                    .setText(R.id.product_name,item.title)
                    .setText(R.id.product_price,item.money+" 腕豆");

            // The stepper starts at the stored quantity and cannot go below 1; removing an item
            // goes through delete instead.
            final SnappingStepper countStepper = helper.getView(R.id.product_count_stepper);
            countStepper.setValue(item.getNumber());
            countStepper.setMinValue(1);
            countStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
                @Override
                public void onValueChange(View view, int value) {
                    // A step above stock is undone by one, e.g. stock 5 stepped to 6 shows the
                    // toast and sets 5 back.
                    if(value>item.getShopNumber()){
                        CommonUtils.showCustomToast("库存不足");
                        countStepper.setValue(value-1);
                    }else{
                        if(shopCartClickListener!=null){
                            shopCartClickListener.onNumberChanged(item,helper.getAdapterPosition(),value);
                        }
                    }
                }
            });

            TextView tv =(TextView)helper.getView(R.id.product_price);
            // Picks one of three displays: sold out, short of stock, or normal price. Outside edit
            // mode the first two also uncheck the item and hide its checkbox, so they can't be
            // bought; in edit mode the checkbox stays so they can still be deleted.
            if(item.getShopNumber()<=0){
                //need set this to unchecked.
                if(!isEditMode){
                    item.isChecked = false;
                    helper.setVisible(R.id.cb_select,false);
                }else{
                    helper.setVisible(R.id.cb_select,true);
                }
                tv.setText("售罄");
                tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                // INVISIBLE keeps the stepper's space so the row layout does not shift.
                countStepper.setVisibility(View.INVISIBLE);


            }else if(item.getShopNumber()<item.getNumber()){
                //需要不选中。。 shop number<number
                if(!isEditMode){
                    item.isChecked = false;
                    helper.setVisible(R.id.cb_select,false);
                }else{
                    helper.setVisible(R.id.cb_select,true);
                }

                tv.setText("库存不足");
                tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                countStepper.setVisibility(View.VISIBLE);

            }else{
                helper.setVisible(R.id.cb_select,true);
                // Only in-stock rows get the formatted price; the other two states replace it with
                // a status text.
                helper.setText(R.id.product_price,GarnoLinUtils.formatGoldenMoney(item.getPrice())+" 腕豆");


                tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                countStepper.setVisibility(View.VISIBLE);
            }



            CheckBox cb_select = helper.getView(R.id.cb_select);
            // Removing the listener before setChecked keeps a rebind from firing the previous
            // item's callback on this recycled checkbox.
            cb_select.setOnCheckedChangeListener(null);
            cb_select.setChecked(item.isChecked);
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(shopCartClickListener!=null){
                        LogUtils.d("ShopMyCartListActivity","position="+helper.getAdapterPosition()+",onCheckedChanged="+isChecked);
                        // Reports the row's adapter position together with the new checked state.
                        shopCartClickListener.onCheckedStateChanged(item,helper.getAdapterPosition(),isChecked);
                    }

                }
            });

            LogUtils.d("ShopMyCartListActivity","position="+helper.getAdapterPosition()+",checked="+item.isChecked);

        }


    }


    /**
     * Returns a new list of the checked items in adapter order; it is empty, never null, when
     * nothing is checked.
     */
    private ArrayList<ShopCartItem> getCheckedCartList(){
        ArrayList<ShopCartItem> mItemList = new ArrayList<>();
        for(ShopCartItem bean:sampleAdapter.getData()){
            if(bean.isChecked){
                mItemList.add(bean);
            }
        }
        return mItemList;
    }

    /**
     * Sums quantity times price over checked items, e.g. 2 × 150 plus 1 × 30 gives 330.
     */
    private int calculateTotalMoney(){
        List<ShopCartItem> mItemList = getCheckedCartList();
        int sum =0;
        if(mItemList!=null){
            for(ShopCartItem item:mItemList){
                sum+=item.getNumber()*item.getPrice();
            }
        }
        return  sum;
    }


    /**
     * Sums the quantities of checked items; this is the number shown on the checkout button.
     */
    private int calculateTotalCount(){
        List<ShopCartItem> mItemList = getCheckedCartList();
        int count =0;
        if(mItemList!=null){
            for(ShopCartItem item:mItemList){
                count+=item.getNumber();
            }
        }
        return  count;
    }

    /**
     * Only recomputes needGNumber and sets no view. It counts units of checked items whose wflag
     * is "0" and whose stock covers the quantity, e.g. a wflag "0" item with quantity 2 and stock
     * 5 adds 2. wflag must be non-null.
     */
    private void updateGNumberTips(){
        //需要的购物券
        needGNumber = 0;
        List<ShopCartItem> mItemList = getCheckedCartList();
        for(ShopCartItem item:mItemList){
            if(item.wflag.equals("0")&&item.getShopNumber()>0&&item.getShopNumber()>=item.getNumber()){
                needGNumber += item.getNumber();
            }
        }

    }

    /**
     * Shows the formatted sum of checked quantity times price in the bottom bar.
     */
    private void updateTotalMoneyTips(){
        //普通商品总价 数量*价格
        int totalMoney = calculateTotalMoney();
        total_money.setText(String.format("%s",GarnoLinUtils.formatGoldenMoney(totalMoney)));
    }


    /**
     * Keeps the select-all box in step with the rows: checked only when every item is checked, in
     * which case checkALL(true) also reapplies the stock rules and refreshes totals.
     */
    private void updateCheckedStatus(){
        if(sampleAdapter!=null&&sampleAdapter.getData().size()>0){
            List<ShopCartItem> list = getCheckedCartList();
            if(list!=null&&list.size()>0){
                if(list.size()==sampleAdapter.getData().size()){
                    cb_select_all.setChecked(true);
                    checkALL(true);
                }else{
                    cb_select_all.setChecked(false);
                }
            }else{
                cb_select_all.setChecked(false);
            }
        }else{
            cb_select_all.setChecked(false);
        }
    }


    /**
     * notifyDataSetChanged is not allowed while RecyclerView is computing a layout, which can be
     * the case when a checkbox callback fires during binding, so the refresh is retried every 100
     * ms until the layout has finished.
     */
    private void refreshRecycleviewAdapter(){
        if(recyclerView!=null&&sampleAdapter!=null){
            if (recyclerView.isComputingLayout()) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecycleviewAdapter();
                    }
                }, 100);
            }
            else {
                sampleAdapter.notifyDataSetChanged();
                updateGNumberTips();
                updateTotalMoneyTips();
            }

        }
    }

    private void setEditMode(boolean isEdit){
        // Rerunning select-all with the new mode means leaving edit mode drops sold-out and
        // short-stock items from the selection.
        isEditMode = isEdit;
        if(isEditMode){
            editTextView.setText("完成");
            cart_buy.setText("全部删除");
            total_money_layout.setVisibility(View.INVISIBLE);
        }else{
            // Leaving edit mode always hides any delete overlay that is still showing.
            if(deleteShowItem!=null&&deleteShowItem.isLongPressed){
                deleteShowItem.isLongPressed = false;
                sampleAdapter.notifyDataSetChanged();
            }
            editTextView.setText("编辑");
            cart_buy.setText("去结算"+"("+calculateTotalCount()+")");
            total_money_layout.setVisibility(View.VISIBLE);
        }

        //全选状态重设为当前状态
        checkALL(cb_select_all.isChecked());
        updateGNumberTips();
        updateTotalMoneyTips();




    }

    /**
     * Views are bound and the presenter created before the title and list are set up, then the
     * cart and the user info are both requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mycartlist_layout);
        mPresenter = new ShopMyCartListPresenter(this);

        initTitleView();
        initViews();

        mPresenter.getCartList();
        mPresenter.getOrderUserInfo();
    }

    /**
     * Ends the pull-to-refresh indicator.
     */
    public void stopLoading(boolean needDelay){
        ptr_header_footer.refreshComplete();
    }

    /**
     * Stores the user's balance info and voucher count; orderUserInfo must be non-null because
     * getGNumber is called on it directly.
     */
    public void updateUserInfo(final GetOrderUserInfoResponseBean.GetOrderUserInfoData.OrderUserInfo orderUserInfo){
        this.orderUserInfo = orderUserInfo;
        this.totalGNumber = orderUserInfo.getGNumber();
        updateGNumberTips();
    }


    /**
     * Replaces the adapter data, hides the bottom bar and edit action for an empty cart and shows
     * them otherwise, then drops stock-limited items from the selection.
     */
    public void updateCartListInUI(final List<ShopCartItem> mItemList) {

        sampleAdapter.setNewData(mItemList);
        if(mItemList==null||mItemList.size()<=0){
            //hide bottom bar
            bottom_bar_layout.setVisibility(View.GONE);
            editTextView.setVisibility(View.GONE);

        }else{
            bottom_bar_layout.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.VISIBLE);

            // Only already-checked items are revisited and only outside edit mode: unchecked ones
            // stay unchecked, sold-out or short-stock ones are unchecked.
            List<ShopCartItem> list = getCheckedCartList();
            for(ShopCartItem item:list){
                if(!isEditMode){
                    if(item.getShopNumber()<=0){
                        item.isChecked = false;
                    }else{
                        if(item.getShopNumber()<item.getNumber()){
                            item.isChecked = false;
                        }else{
                            item.isChecked = true;
                        }
                    }
                }

            }

        }
        // Runs for empty and non-empty lists alike, so select-all and totals always match the new
        // data.
        updateCheckedStatus();
        updateGNumberTips();
        updateTotalMoneyTips();


    }

    /**
     * Row events sent from the adapter to the activity; each position is the row's adapter
     * position.
     */
    interface ShopCartClickListener{
        void onNumberChanged(ShopCartItem shopCartItem,int position,int number);
        void onDeleteItemClick(ShopCartItem item,int position);
        void onCheckedStateChanged(ShopCartItem item,int position,boolean currentChecked);
    }
}
