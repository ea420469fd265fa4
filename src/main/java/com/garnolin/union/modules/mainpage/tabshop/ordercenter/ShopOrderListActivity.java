/*
 * Hosts an order centre with four order lists of type "0", "1", "2" and "3", each an
 * OrderListFragment, kept in a ViewPager that cannot be swiped. A RadioGroup of four tabs is the
 * only way to switch pages. Each checked tab moves the pager to a fixed index and makes only that
 * tab's label bold. onCreate binds the layout, creates ShopOrderListPresenter, builds the title
 * bar and pages, then clears the stored has-shopping-orders flag. The presenter reports order-user
 * info back through updateOrderUserInfoInUI.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.OrderListFragment;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderListActivity extends BaseActivity {
    /**
     * These views are filled in by ShopOrderListActivity_ViewBinding, which looks up each id and
     * stores the view in the matching field.
     */
    @BindView(R.id.shopping_card_count)
    public TextView shopping_card_count;
    @BindView(R.id.golden_count)
    public TextView golden_count;
    @BindView(R.id.user_level)
    public TextView user_level;
    @BindView(R.id.user_name)
    public TextView user_name;
    @BindView(R.id.user_icon)
    public ImageView user_icon;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;

    @BindView(R.id.tab_all)
    public RadioButton tab_all;
    @BindView(R.id.tab_pay)
    public RadioButton tab_pay;
    @BindView(R.id.tab_handling)
    public RadioButton tab_handling;
    @BindView(R.id.tab_complete)
    public RadioButton tab_complete;

    /**
     * Page positions in the adapter equal indexes in this list, so its order must match the
     * indexes used by the radio listener.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    //第一步：声明一个适配器
    public MyFragmentAdapter myFragmentAdapter;
    /**
     * The presenter holds a reference to this activity and calls back into it with results.
     */
    public ShopOrderListPresenter mPresenter;

    private void initTitleView(){
        TitlebarUtils.initTitleBar(this, "订单中心");
    }

    private void initViews(){
        OrderListFragment all = new OrderListFragment();
        all.setType("0");

        OrderListFragment waitForPay = new OrderListFragment();
        waitForPay.setType("1");

        OrderListFragment complete = new OrderListFragment();
        // This fragment is created before handling but added after it, so it lands at index 3.
        complete.setType("3");

        OrderListFragment handling = new OrderListFragment();
        handling.setType("2");

        // The listener below picks pages by their position in this list. The add order therefore
        // decides which fragment each radio button shows: indexes 0 to 3 hold types "0", "1", "2",
        // "3".
        mFragmentList.add(all);
        mFragmentList.add(waitForPay);
        mFragmentList.add(handling);
        mFragmentList.add(complete);
        FragmentManager manager = getSupportFragmentManager();
        myFragmentAdapter = new MyFragmentAdapter(manager, mFragmentList);
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true); //true : 不允许滑动  false :允许滑动
        // The tab is checked before the listener below is attached, so no callback fires here.
        // That is why the page and the tab typefaces are set by hand on the next lines.
        mRadioGroup.check(R.id.tab_all); //高亮默认显示第一个
        mViewPage.setCurrentItem(0, false);// 显示第一个
        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab_pay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab_handling.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab_complete.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Every case bolds the checked tab and resets the other three to normal. Adding a fifth
        // tab means adding a case, a page and a typeface line in each case. An id with no case
        // changes nothing.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.tab_all:
                        mViewPage.setCurrentItem(0, false);
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_pay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_handling.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_complete.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.tab_pay:
                        // tab_pay shows index 1, which holds the type "1" fragment.
                        mViewPage.setCurrentItem(1, false);
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_pay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_handling.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_complete.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.tab_handling:
                        // tab_handling shows index 2, which holds the type "2" fragment, not the
                        // list created third.
                        mViewPage.setCurrentItem(2, false);
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_pay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_handling.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_complete.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.tab_complete:
                        mViewPage.setCurrentItem(3, false);
                        tab_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_pay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_handling.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_complete.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }
        });

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_myorderlist_layout);
        // The presenter is created before initViews, so it already exists when the pages are
        // built.
        mPresenter = new ShopOrderListPresenter(this);
        initTitleView();
        initViews();
        // Cleared only after the title and pages are set up. Opening this screen marks pending
        // shopping orders as seen.
        DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setHasShoppingOrders(false);
    }


    /**
     * ShopOrderListPresenter calls this with the parsed info, and only when the response code is
     * "0".
     */
    public void updateOrderUserInfoInUI(GetOrderUserInfoResponseBean.GetOrderUserInfoData.OrderUserInfo info) {
    }
}
