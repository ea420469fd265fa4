/*
 * Robolectric tests that walk each shop flow on its success path, from shop tab, category list and
 * product page through cart, order check, confirm and pay, to the order center, coupons and
 * addresses. The static helpers here are shared with ShopChecksTest. Open builds an activity
 * through setup(), click runs the main looper after each click, row lays out a RecyclerView so row
 * views exist, and started takes the next started intent and checks its target class. A test moves
 * from screen to screen by opening the next activity with the intent the previous one started, and
 * hands back results with receiveResult. Requests use the server's default replies unless a test
 * first sets an answer, and sent fields are checked on the request that awaitRequest returns.
 */
package com.garnolin.union.modules.mainpage.tabshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.modules.event.NewQuanReminderEvent;
import com.garnolin.union.modules.event.RefreshShopEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabshop.address.AddressEditActivity;
import com.garnolin.union.modules.mainpage.tabshop.address.AddressListActivity;
import com.garnolin.union.modules.mainpage.tabshop.askinstant.AskInstantActivity;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.OrderCheckActivity;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.OrderConfirmActivity;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.ShopBuyProtocalActivity;
import com.garnolin.union.modules.mainpage.tabshop.cart.ShopMyCartListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.ShopCategoryListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.ShopCategoryListH5Activity;
import com.garnolin.union.modules.mainpage.tabshop.list.categorylist.CategoryListFragment;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.OrderListH5Activity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.OrderListFragment;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.detail.OrderDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.quan.QuanListActivity;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import server.StandInServer;

/**
 * Each shop job once, from the screen the app opens it from.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * A fresh rule per test method; every test reads replies and requests through server.get().
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Shopcartnum reply with count "3". The default reply shows "2", so swapping this in lets the
     * badge change be seen after an add-to-cart.
     */
    static final String CART_COUNT_3 = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{\"count\":\"3\"}}}";

    /**
     * Clicks the shop tab, then searches the fragment manager for the TabShopFragment; an
     * AssertionError means it was never added.
     */
    static TabShopFragment openShopTab(MainActivity main) {
        click(main.tab_shop);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabShopFragment) {
                return (TabShopFragment) f;
            }
        }
        throw new AssertionError("no shop tab");
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call checks the
     * next activity started. An activity must have been started before the call.
     */
    static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A click, then the main looper runs, which lets ButterKnife take the next click. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so views
     * and any requests sent on start are in place.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the list out and returns the row view at adapter position pos. */
    static View row(RecyclerView rv, int pos) {
        // A fixed 1080 by 5000 exact size gives room to lay out the rows the tests read, up to
        // position 2. findViewHolderForAdapterPosition only finds rows that are laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Fails with a cast or null error if id is not a TextView inside parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The web screens hold their page as a BaseWebFragment in R.id.content.
     */
    static BaseWebFragment web(androidx.fragment.app.FragmentActivity activity) {
        return (BaseWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static String loadedUrl(androidx.fragment.app.FragmentActivity activity) {
        return shadowOf(web(activity).mWebView).getLastLoadedUrl();
    }

    /** Shop page, badges, coupon reminder, RefreshShopEvent, title shortcuts. */
    @Test
    public void shopHome() {
        AppTestSupport.logIn();
        // With this flag set, the shop tab shows the order dot checked below.
        AppTestSupport.preferences().setHasShoppingOrders(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabShopFragment shop = openShopTab(main);
        // Waits for the cart count request. Its default reply gives the badge "2".
        AppTestSupport.awaitRequest(server.get(), "Shopcartnum");
        assertEquals("http://app.shopfront.example/home_shop/h5shopindex",
                shadowOf(shop.shopContentFragment.mWebView).getLastLoadedUrl());
        assertEquals("2", shop.shop_cart_count.getText().toString());
        assertEquals(View.VISIBLE, shop.shop_cart_count.getVisibility());
        assertEquals(View.VISIBLE, shop.iv_has_shopping_order.getVisibility());

        // Posting the reminder event shows a dialog at once; its button opens the coupon list.
        EventBus.getDefault().post(new NewQuanReminderEvent(3));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        click(reminder.findViewById(R.id.btn_go_quan));
        started(main, QuanListActivity.class);

        // While logged out, the order shortcut opens login instead of the order list.
        AppTestSupport.preferences().setCloudLoginStatus(false);
        click(shop.fragmentView.findViewById(R.id.title_shop_order));
        started(main, LoginActivity.class);
        AppTestSupport.preferences().setCloudLoginStatus(true);
        click(shop.fragmentView.findViewById(R.id.title_shop_order));
        started(main, ShopOrderListActivity.class);
        click(shop.fragmentView.findViewById(R.id.title_shop_cart));
        started(main, ShopMyCartListActivity.class);

        // After switching to the home tab, RefreshShopEvent moves the pager back to item 2.
        click(main.tab_home);
        EventBus.getDefault().post(new RefreshShopEvent());
        assertEquals(2, main.mViewPage.getCurrentItem());
    }

    /** As the shop page's "shoplist:pid=3;type=4;title=腕表" link starts the category list. */
    static Intent categoryIntent() {
        // No login is needed; the category list opens with only these three extras.
        return new Intent(RuntimeEnvironment.getApplication(), ShopCategoryListActivity.class)
                .putExtra("KEY_SHOP_PRODUCT_LIST_PID", "3").putExtra("KEY_SHOP_PRODUCT_LIST_TYPE", "4")
                .putExtra("KEY_SHOP_PRODUCT_LIST_TITLE", "腕表");
    }

    /** The category grid from the page's "shoplist" link; a product opens its page. */
    @Test
    public void categoryList() {
        ShopCategoryListActivity list = open(ShopCategoryListActivity.class, categoryIntent());
        // The first load sends type "4" from the extra and page "1".
        StandInServer.Request first = AppTestSupport.awaitRequest(server.get(), "Shoplist");
        assertEquals("4", first.fields.get("type"));
        assertEquals("1", first.fields.get("page"));
        assertEquals("腕表", list.title_tv.getText().toString());
        CategoryListFragment grid = (CategoryListFragment) list.mFragmentList.get(0);
        // The default Shoplist reply holds three products.
        assertEquals(3, grid.sampleAdapter.getData().size());
        View cell = row(grid.recyclerView, 0);
        assertEquals("精钢潜水腕表", text(cell, R.id.shop_name));
        assertEquals("1880", text(cell, R.id.shop_price));

        click(cell);
        Intent detail = started(list, ShopProductDetailActivity.class);
        // The product page URL is built from the product id 56, which is also passed as shopid.
        assertEquals("http://app.example/home_shop/h5shopview?shopid=56", detail.getStringExtra("KEY_SHOP_PRODUCT_DETAIL"));
        assertEquals("56", detail.getStringExtra("shopid"));
    }

    /** The product page, the page's add-to-cart link updates the badge, ask a question. */
    @Test
    public void productDetailAddsToCartAndAsks() {
        AppTestSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopProductDetailActivity.class)
                .putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.example/home_shop/h5shopview?shopid=56")
                .putExtra("shopid", "56");
        ShopProductDetailActivity detail = open(ShopProductDetailActivity.class, intent);
        AppTestSupport.awaitRequest(server.get(), "Shopcartnum");
        assertEquals("http://app.example/home_shop/h5shopview?shopid=56", loadedUrl(detail));
        assertEquals("2", detail.shop_cart_count.getText().toString());

        // Set before the add, so the count refresh that follows Createcart returns "3".
        server.get().answer("Shopcartnum", CART_COUNT_3);
        BaseWebFragment page = web(detail);
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "createcart:sid=56");
        assertEquals("56", AppTestSupport.awaitRequest(server.get(), "Createcart").fields.get("sid"));
        // The badge changes only after the async replies, so the test polls instead of asserting
        // at once.
        AppTestSupport.waitUntil(() -> "3".equals(detail.shop_cart_count.getText().toString()));

        click(detail.findViewById(R.id.btn_ask_instant));
        // The ask screen is opened with the intent the product page started, which carries sid 56
        // into the Shopask request.
        AskInstantActivity ask = open(AskInstantActivity.class, started(detail, AskInstantActivity.class));
        ask.et_ask.setText("表盘是蓝宝石玻璃吗？");
        click(ask.findViewById(R.id.btn_send_ask));
        StandInServer.Request asked = AppTestSupport.awaitRequest(server.get(), "Shopask");
        assertEquals("56", asked.fields.get("sid"));
        assertEquals("表盘是蓝宝石玻璃吗？", asked.fields.get("text"));
        assertEquals("问题已提交", AppTestSupport.latestToastText());
        // A successful question toasts 问题已提交 and closes the screen.
        assertTrue(ask.isFinishing());
    }

    /** Cart rows, select all with the total, stepper, edit mode delete, checkout. */
    @Test
    public void cart() {
        AppTestSupport.logIn();
        ShopMyCartListActivity cart = open(ShopMyCartListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopMyCartListActivity.class));
        AppTestSupport.awaitRequest(server.get(), "Cartlist");
        AppTestSupport.awaitRequest(server.get(), "Orderuinfo");
        // Row 2 shows 售罄 in place of a price.
        assertEquals("售罄", text(row(cart.recyclerView, 2), R.id.product_price));

        click(cart.cb_select_all);
        // Select all counts 3 rows, and the total is shown with a thousands separator: 2400
        // becomes "2,400".
        assertEquals("去结算(3)", cart.cart_buy.getText().toString());
        assertEquals("2,400", cart.total_money.getText().toString());

        // Cleared so the awaits below see only the stepper's requests.
        server.get().clearRequests();
        ViewGroup stepper = row(cart.recyclerView, 1).findViewById(R.id.product_count_stepper);
        click(stepper.getChildAt(2));
        StandInServer.Request update = AppTestSupport.awaitRequest(server.get(), "Updatecartnum");
        assertEquals("902", update.fields.get("cid"));
        // The increment sends row 1's cart id 902 with the new count 3, and the list is reloaded
        // afterward.
        assertEquals("3", update.fields.get("num"));
        AppTestSupport.awaitRequest(server.get(), "Cartlist");

        server.get().clearRequests();
        // Edit mode turns the buy button into 全部删除, and select all followed by it deletes.
        click(cart.editTextView);
        assertEquals("全部删除", cart.cart_buy.getText().toString());
        click(cart.cb_select_all);
        click(cart.cart_buy);
        // The right button of the confirm dialog sends the delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        // cids is a JSON array of all three selected row ids.
        assertEquals("[\"901\",\"902\",\"903\"]", AppTestSupport.awaitRequest(server.get(), "Delcarts").fields.get("cids"));
        AppTestSupport.awaitRequest(server.get(), "Cartlist");

        // A second tap leaves edit mode, so the button checks out again.
        click(cart.editTextView);
        click(cart.cb_select_all);
        click(cart.cart_buy);
        Intent check = started(cart, OrderCheckActivity.class);
        // Checkout sends two items although three rows were selected, together with totalmoney
        // 2400.
        assertEquals(2, ((ArrayList<?>) check.getSerializableExtra("content")).size());
        assertEquals(2400, check.getIntExtra("totalmoney", 0));
    }

    /**
     * Builds a cart row as the checkout intent carries it. Stock is fixed at "5", and the title is
     * 腕表 followed by the shopid.
     */
    static ShopCartItem cartItem(String id, String shopid, String money, String num, String wflag) {
        ShopCartItem item = new ShopCartItem();
        item.id = id;
        item.shopid = shopid;
        item.title = "腕表" + shopid;
        item.money = money;
        item.num = num;
        item.shopnum = "5";
        item.wflag = wflag;
        return item;
    }

    /** The intent the cart's checkout builds: the checked rows and their total; wflag "0" needs a coupon. */
    static Intent orderCheckIntent(String firstWflag) {
        // Two items: 1880 × 1 + 260 × 2 = 2400, which matches the totalmoney extra.
        ArrayList<ShopCartItem> content = new ArrayList<>();
        content.add(cartItem("901", "56", "1880", "1", firstWflag));
        content.add(cartItem("902", "57", "260", "2", "1"));
        return new Intent(RuntimeEnvironment.getApplication(), OrderCheckActivity.class)
                .putExtra("content", content).putExtra("totalmoney", 2400);
    }

    /** Order check (address, postage per unit, choose the address), confirm and pay, terms. */
    @Test
    public void orderCheckConfirmAndPay() throws Exception {
        AppTestSupport.logIn();
        // firstWflag "0", so the first item needs a coupon.
        OrderCheckActivity check = open(OrderCheckActivity.class, orderCheckIntent("0"));
        AppTestSupport.awaitRequest(server.get(), "Getaddress");
        AppTestSupport.awaitRequest(server.get(), "Orderuinfo");
        AppTestSupport.awaitRequest(server.get(), "Quanlist");
        assertEquals("王先生", check.order_username.getText().toString());
        // The list holds three entries for the two products.
        assertEquals(3, check.sampleAdapter.getData().size());

        // Row 0's fare-coupon label opens a PopupWindow, whose entry opens the coupon-choice
        // dialog.
        click(row(check.recycleView, 0).findViewById(R.id.tv_has_fare_quan));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.choose_express_quan));
        Dialog choose = ShadowDialog.getLatestDialog();
        // Picks the first coupon in the dialog's list, then confirms it.
        click(row((RecyclerView) choose.findViewById(android.R.id.list), 0));
        click(choose.findViewById(R.id.btn_confirm));
        // The chosen coupon's id 701 is stored on product 0 as freexpid and later sent in
        // Createorder's content.
        assertEquals("701", check.productItems.get(0).freexpid);
        assertEquals("卖家承担/按顺丰快递计价", check.tv_express_owner_tips.getText().toString());

        click(check.findViewById(R.id.choose_address_layout));
        // The address picker is started for a result with request code 32. The test opens that
        // intent itself and feeds the result back.
        ShadowActivity.IntentForResult pick = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(32, pick.requestCode);
        AddressListActivity addresses = open(AddressListActivity.class, pick.intent);
        // The button reads 确定 only once the addresses have loaded.
        AppTestSupport.waitUntil(() -> "确定".equals(addresses.btn_confirm.getText().toString()));
        click(addresses.btn_confirm);
        // The list's result intent is delivered to the order check as RESULT_OK for the same
        // request, which fills in the phone.
        shadowOf(check).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("13800000000", check.order_userphone.getText().toString());

        click(check.next_step);
        StandInServer.Request create = AppTestSupport.awaitRequest(server.get(), "Createorder");
        assertEquals("王先生", create.fields.get("name"));
        assertEquals("上海市", create.fields.get("city"));
        // Each content entry carries shopid, num and the freexpid chosen above.
        assertTrue(create.fields.get("content").contains("{\"shopid\":\"56\",\"num\":\"1\",\"freexpid\":\"701\"}"));
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, started(check, OrderConfirmActivity.class));
        assertEquals("2,400", confirm.total_money.getText().toString());

        Spanned terms = (Spanned) confirm.buy_protocal.getText();
        // The terms text holds a ClickableSpan; calling the first one's onClick opens the protocol
        // screen.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(confirm.buy_protocal);
        ShopBuyProtocalActivity protocol = open(ShopBuyProtocalActivity.class, started(confirm, ShopBuyProtocalActivity.class));
        assertEquals("http://app.watchshop.example/home_shop/shopservice", shadowOf(protocol.mWebView).getLastLoadedUrl());

        // Collects the events posted from here on; it is unregistered before the count is checked.
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        click(confirm.btn_pay);
        // Paying sends Checkorder, whose content array has three entries.
        assertEquals(3, new org.json.JSONArray(AppTestSupport.awaitRequest(server.get(), "Checkorder").fields.get("content")).length());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("订单完成", text(done.getWindow().getDecorView(), R.id.title));
        // After paying, the has-orders flag is set, and the order dot depends on it.
        assertTrue(AppTestSupport.preferences().getHasShoppingOrders());
        // The right button of the 订单完成 dialog posts exactly one RefreshShopEvent and returns to
        // the main screen with CLEAR_TOP set.
        click(done.findViewById(R.id.btn_right));
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.posted.stream().filter(e -> e instanceof RefreshShopEvent).count());
        Intent main = started(confirm, MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The order center's tabs, a row opens the order page, the empty view's button. */
    @Test
    public void orderCenter() {
        AppTestSupport.logIn();
        AppTestSupport.preferences().setHasShoppingOrders(true);
        ShopOrderListActivity orders = open(ShopOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class));
        // Opening the order center clears the has-orders flag set just above.
        assertFalse(AppTestSupport.preferences().getHasShoppingOrders());
        AppTestSupport.awaitRequest(server.get(), "Orderlist");
        OrderListFragment all = (OrderListFragment) orders.mFragmentList.get(0);
        // The rows arrive asynchronously, so the test waits for both orders.
        AppTestSupport.waitUntil(() -> all.sampleAdapter.getData().size() == 2);
        View first = row(all.recyclerView, 0);
        assertEquals("20190301001", text(first, R.id.order_number));
        assertEquals("处理中", text(first, R.id.order_status));
        // Each product of an order adds one child view to the row: two here.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.ll_product_list_layout)).getChildCount());

        click(first);
        OrderDetailActivity detail = open(OrderDetailActivity.class, started(orders, OrderDetailActivity.class));
        assertEquals("http://app.shop.example/home_shop/h5orderinfo?oid=20190301001", loadedUrl(detail));

        // Set before the tab switch, so the handling tab loads an empty list.
        server.get().answer("Orderlist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        click(orders.tab_handling);
        // The fragment is looked up from the pager's current item, not a fixed index.
        OrderListFragment handling = (OrderListFragment) orders.mFragmentList.get(orders.mViewPage.getCurrentItem());
        assertEquals("2", handling.type);
        // Waits for empty data while the adapter still has one item, which is the empty view.
        AppTestSupport.waitUntil(() -> handling.sampleAdapter.getData().isEmpty() && handling.recyclerView.getAdapter().getItemCount() > 0);
        View empty = row(handling.recyclerView, 0);
        assertEquals("您还没有订单", text(empty, R.id.empty_content_tv));
        click(empty.findViewById(R.id.btn_go_shop));
        // The empty view's button opens the main screen with KEY_SHOW_HOME_TAB set to 2.
        assertEquals(2, started(orders, MainActivity.class).getIntExtra("KEY_SHOW_HOME_TAB", -1));
    }

    /** The coupon list (from the settings' 卡包 row): count of shopping coupons and rows. */
    @Test
    public void coupons() {
        AppTestSupport.logIn();
        QuanListActivity quans = open(QuanListActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuanListActivity.class));
        AppTestSupport.awaitRequest(server.get(), "Quanlist");
        // The header counts only the shopping coupons: 2 here.
        assertEquals("您共有2张购物券", quans.tv_title.getText().toString());
        // Row 1 is a fare coupon and row 2 a product coupon; each type uses its own layout ids.
        assertEquals("2", text(row(quans.recyclerView, 1), R.id.fare_quan_id_tv));
        View product = row(quans.recyclerView, 2);
        assertEquals("No.A1024", text(product, R.id.product_quan_id_tv));
        assertEquals("使用期限：2019-03-01 — 2019-06-30", text(product, R.id.product_quan_period));
        assertEquals(View.GONE, quans.quan_bottom_layout.getVisibility());
    }

    /** Addresses (from the settings' 收货地址 row): load, delete with confirm, add one. */
    @Test
    public void addresses() {
        AppTestSupport.logIn();
        AddressListActivity list = open(AddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        AppTestSupport.awaitRequest(server.get(), "Getaddress");
        assertEquals("王先生", text(row(list.recyclerView, 0), R.id.address_username));
        assertEquals("确定", list.btn_confirm.getText().toString());

        // The reload after the delete gets an empty info object, so the list shows its empty
        // state.
        server.get().answer("Getaddress", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{}}}");
        server.get().clearRequests();
        click(row(list.recyclerView, 0).findViewById(R.id.address_del));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除收货地址？", text(sure.getWindow().getDecorView(), R.id.content));
        // In this dialog the left button confirms the delete; it sends Deleteaddress and then
        // reloads with Getaddress.
        click(sure.findViewById(R.id.btn_left));
        AppTestSupport.awaitRequest(server.get(), "Deleteaddress");
        AppTestSupport.awaitRequest(server.get(), "Getaddress");
        assertEquals("暂无收获地址", text(row(list.recyclerView, 0), R.id.tv_empty_tips));
        // With no address, the bottom button switches from 确定 to 填写地址 and opens the edit screen.
        assertEquals("填写地址", list.btn_confirm.getText().toString());

        click(list.btn_confirm);
        AddressEditActivity edit = open(AddressEditActivity.class, started(list, AddressEditActivity.class));
        edit.et_name.setText("李女士");
        edit.et_phone.setText("13912345678");
        click(edit.et_region);
        assertEquals(View.VISIBLE, edit.address_pick_layout.getVisibility());
        // Child 2 of addressView is the ListView of one level of regions. Three clicks at position
        // 0 pick the first entry at each of the three levels.
        ListView regions = (ListView) edit.addressView.getChildAt(2);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        // This control writes the picked regions into et_region and hides the picker.
        click(((ViewGroup) edit.addressView.getChildAt(0)).getChildAt(1));
        assertEquals("北京市 北京市 东城区", edit.et_region.getText().toString());
        assertEquals(View.GONE, edit.address_pick_layout.getVisibility());
        edit.et_address.setText("长安街1号");
        clickAction(edit.titleBar, "保存");
        StandInServer.Request update = AppTestSupport.awaitRequest(server.get(), "Updateaddress");
        assertEquals("李女士", update.fields.get("name"));
        // The region text is split: "北京市 北京市 东城区" sends the first word as city and the other two,
        // joined by a space, as district.
        assertEquals("北京市", update.fields.get("city"));
        assertEquals("北京市 东城区", update.fields.get("district"));
        // The right button of the saved dialog ends the screen with RESULT_OK and the new address
        // as newAddress; the address is also stored in preferences.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        UserAddressItem saved = (UserAddressItem) shadowOf(edit).getResultIntent().getSerializableExtra("newAddress");
        assertEquals("长安街1号", saved.address);
        assertEquals("李女士", AppTestSupport.preferences().getUserAddressItem().name);
    }

    /** Clicks the title bar action whose text is label. */
    static void clickAction(ViewGroup bar, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains label, ignoring case. The
        // first match is clicked, and an empty result throws.
        bar.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** The two web list screens open their pages when started by intent. */
    @Test
    public void webListsOpenTheirPages() {
        AppTestSupport.logIn();
        ShopCategoryListH5Activity category = open(ShopCategoryListH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopCategoryListH5Activity.class)
                        .putExtra("KEY_SHOP_PRODUCT_LIST", "http://app.shop.example/home_shop/h5shoplist?pid=3"));
        // The category web screen loads the URL from its extra as given.
        assertEquals("http://app.shop.example/home_shop/h5shoplist?pid=3", loadedUrl(category));
        // No extra is passed, so the order web screen builds its own URL with a uid.
        OrderListH5Activity orders = open(OrderListH5Activity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListH5Activity.class));
        assertEquals("http://app.shop.example/home_shop/h5orderlist?uid=1001", loadedUrl(orders));
    }
}
