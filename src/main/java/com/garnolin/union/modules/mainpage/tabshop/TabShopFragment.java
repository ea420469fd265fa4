/*
 * Hosts the shop tab: a title bar with order and cart buttons above a child web fragment that
 * loads the shop page. While the tab is visible, it reads the order reminder dot from preferences
 * and asks TabShopPresenter for the cart count, which comes back through updateShopCartCountInUI.
 * Coupon counts arrive as EventBus events and are kept in quanCount until the tab is visible, then
 * shown once in a dialog. A refresh event switches the host to this tab and reloads the web page.
 */
package com.garnolin.union.modules.mainpage.tabshop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.event.NewQuanReminderEvent;
import com.garnolin.union.modules.event.RefreshShopEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabshop.cart.ShopMyCartListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.mainpage.tabshop.quan.QuanListActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.views.dialog.NewQuanReminderDialog;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城模块
 */

public class TabShopFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.detail_title_layout)
    public View detail_title_layout;

    @BindView(R.id.iv_has_shopping_order)
    public View iv_has_shopping_order;
    @BindView(R.id.shop_cart_count)
    public TextView shop_cart_count;

    /**
     * Child web fragment that loads the shop page; it stays null until initViews runs, which
     * onRefreshShopEvent checks for.
     */
    public BaseWebFragment shopContentFragment;
    /**
     * Created in onViewCreated; onVisibilityChangedToUser calls into it, so that callback needs
     * the view to exist first.
     */
    public TabShopPresenter mPresenter;

    public View fragmentView;

    /**
     * Pending coupon count waiting to be shown; -1 means nothing is pending, and
     * showNoticeQuanDialogInHome ignores any value of 0 or below.
     */
    public int quanCount = -1;


    private void initTitleView() {
        // From API 23 the title layout gets a top margin equal to the status bar height, so it
        // sits below the bar; older versions use the title bar helper instead. The cast needs the
        // layout's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 及以上, 手机支持沉浸式
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(myActivity);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) detail_title_layout.getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
            detail_title_layout.setLayoutParams(lp);
        } else {
            TitlebarUtils.initTitleBarWithNoBack(myActivity, customTitleBar);
        }
    }

    private void initViews() {
        // Starts with no order dot and a hidden cart badge until onVisibilityChangedToUser fills
        // in real values.
        setHasShoppingOrderReminder(false);
        updateShopCartCountInUI(0);
        // The web page is added as a child fragment into the container with id content, so it
        // lives and dies with this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        shopContentFragment = new BaseWebFragment();
        shopContentFragment.setWebUrl("http://app.shopfront.example/home_shop/h5shopindex");
        transaction.add(R.id.content, shopContentFragment);
        transaction.commit();
    }

    /**
     * The parameter shadows the field. Nothing is shown for a count of 0 or below, or while the
     * tab is hidden; in that case the field keeps its value for a later call.
     */
    private synchronized void showNoticeQuanDialogInHome(int quanCount) {
        if (quanCount <= 0) return;
        if (!isVisibleToUser) return;
        Dialog newQuanReminderDialog = new NewQuanReminderDialog.Builder(myActivity)
                .setQuanCount(quanCount)
                .setCallBack(new NewQuanReminderDialog.BtnCallBackInterface() {
                    @Override
                    public void submitCallBack() {
                        Intent intent = new Intent(myActivity, QuanListActivity.class);
                        startActivity(intent);
                    }
                }).build();
        newQuanReminderDialog.setCancelable(false);
        newQuanReminderDialog.show();
        newQuanReminderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TabShopFragment.this.quanCount = -1;
            }
        });

        // Clearing the field right after showing means a repeat call, for example from
        // onVisibilityChangedToUser, returns early instead of opening a second dialog for the same
        // count; the dismiss listener clears it again.
        this.quanCount = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_tabshop_layout, null);

        // 注册Eventbus.
        EventBus.getDefault().register(this);

        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Paired with the register in onCreateView, so each new view registers afresh;
            // EventBus throws when one subscriber registers twice. Any exception here is swallowed
            // so the teardown goes on.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }


    // 获取当前消息提醒的数目.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticeReminderEvent(NewQuanReminderEvent event) {
        // Delivered on the main thread. Example: an event with quan 3 while the tab is hidden
        // stores 3; the dialog for 3 opens on the next onVisibilityChangedToUser(true), and the
        // field then goes back to -1.
        this.quanCount = event.quan;
        if (isVisibleToUser) {
            showNoticeQuanDialogInHome(this.quanCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter = new TabShopPresenter(this);

        initTitleView();
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShopEvent(RefreshShopEvent event) {
        ((MainActivity) myActivity).setCurrentPageTabShop();
        if (shopContentFragment != null) {
            shopContentFragment.refreshWeb();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);

        if (isVisibleToUser) {
            // 处理订单
            setHasShoppingOrderReminder(DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getHasShoppingOrders());

            // Asynchronous; the result reaches updateShopCartCountInUI through the presenter.
            mPresenter.getShopCartNumber();

            // Shows a coupon count that arrived while the tab was hidden.
            showNoticeQuanDialogInHome(this.quanCount);
        }
    }


    /**
     * Returns true when the user is not logged in, after opening the login screen, so callers stop
     * early on true.
     */
    private boolean checkLogin() {
        if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
            return true;
        }
        return false;
    }

    @OnClick(R.id.title_shop_order)
    public void onTitleShopOrderClick() {
        if (checkLogin()) return;
        myActivity.startActivityByExtra(null, ShopOrderListActivity.class);
    }

    @OnClick(R.id.title_shop_cart)
    public void onTitleShopCartClick() {
        if (checkLogin()) return;
        myActivity.startActivityByExtra(null, ShopMyCartListActivity.class);
    }

    public void setHasShoppingOrderReminder(boolean showReminder) {
        iv_has_shopping_order.setVisibility(showReminder ? View.VISIBLE : View.GONE);
    }

    public void updateShopCartCountInUI(int count) {
        // A count of 0 or below still sets the text but hides the badge; a count of 5 shows "5".
        if (count <= 0) {
            shop_cart_count.setText(count + "");
            shop_cart_count.setVisibility(View.GONE);
        } else {
            shop_cart_count.setText(count + "");
            shop_cart_count.setVisibility(View.VISIBLE);
        }
    }
}
