/*
 * Robolectric tests that drive shop screens into their refusal paths: missing intent extras, a
 * logged-out action, bad form input, a refused user-info reply, and stock, coupon and balance
 * limits. Each test checks the toast or dialog text shown, and most also check that the server
 * rule recorded no request for the refused action. Screens are built and clicked through the
 * static helpers of ShopJobsTest. Replies are set with server.get().answer before the screen sends
 * its request, and awaitRequest or settle runs before any assertion about requests.
 */
package com.garnolin.union.modules.mainpage.tabshop;

import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.click;
import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.clickAction;
import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.open;
import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.orderCheckIntent;
import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.row;
import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.started;
import static com.garnolin.union.modules.mainpage.tabshop.ShopJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabshop.address.AddressEditActivity;
import com.garnolin.union.modules.mainpage.tabshop.askinstant.AskInstantActivity;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.OrderCheckActivity;
import com.garnolin.union.modules.mainpage.tabshop.cart.ShopMyCartListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.ShopCategoryListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.categorylist.CategoryListFragment;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The checks, refusals and error paths the shop jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopChecksTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh rule, and
     * server.get() holds that test's answers and recorded requests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Reply template with status "0" but data.code "1", and %s placed in data.msg. For example,
     * String.format(REFUSED, "提问太频繁") makes the ask screen toast 提问太频繁 and stay open.
     */
    static final String REFUSED = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"%s\"}}";

    /**
     * Explicit intent for cls on the Robolectric application, with no extras; tests add the extras
     * they need.
     */
    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * A successful address reply whose info object is empty, so the order check has no address to
     * fill in.
     */
    static final String NO_ADDRESS = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{}}}";
    /**
     * A complete address reply, so the order-check cases that use it get past the address check
     * and reach the coupon or balance check.
     */
    static final String ADDRESS = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":"
            + "{\"name\":\"王先生\",\"mobile\":\"13800000000\",\"city\":\"上海市\",\"district\":\"徐汇区\",\"address\":\"漕溪北路88号\"}}}";

    /**
     * Reads a TextView from the latest dialog's window, so it must run after the dialog under test
     * is shown; otherwise it reads an older dialog.
     */
    static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /**
     * A missing pid or type closes the category list; a missing sid closes the question screen
     * (each finishes in onCreate, so Android goes on to onDestroy only).
     */
    @Test
    public void screensRefuseMissingIds() {
        // Only the type extra is given. The test calls create() and not setup(), because the
        // activity finishes inside onCreate.
        ShopCategoryListActivity noPid = Robolectric.buildActivity(ShopCategoryListActivity.class,
                intent(ShopCategoryListActivity.class).putExtra("KEY_SHOP_PRODUCT_LIST_TYPE", "4")).create().get();
        assertEquals("pid为空", AppTestSupport.latestToastText());
        assertTrue(noPid.isFinishing());
        // Only the pid extra is given, so the type check is the one that fails.
        ShopCategoryListActivity noType = Robolectric.buildActivity(ShopCategoryListActivity.class,
                intent(ShopCategoryListActivity.class).putExtra("KEY_SHOP_PRODUCT_LIST_PID", "3")).create().get();
        assertEquals("type为空", AppTestSupport.latestToastText());
        assertTrue(noType.isFinishing());
        // No sid extra at all, so the question screen refuses at once.
        AskInstantActivity noSid = Robolectric.buildActivity(AskInstantActivity.class, intent(AskInstantActivity.class)).create().get();
        assertEquals("商品id为空", AppTestSupport.latestToastText());
        assertTrue(noSid.isFinishing());
        // Settle runs before the empty check, so the check cannot pass just because a request is
        // still queued.
        AppTestSupport.settle();
        assertTrue(server.get().requests().isEmpty());
    }

    /** The page's add-to-cart link asks a logged-out user to log in first and sends nothing. */
    @Test
    public void addToCartNeedsLogin() {
        // No logIn call here, unlike the other tests, so the user is logged out.
        ShopProductDetailActivity detail = open(ShopProductDetailActivity.class, intent(ShopProductDetailActivity.class)
                .putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.example/home_shop/h5shopview?shopid=56").putExtra("shopid", "56"));
        BaseWebFragment page = ShopJobsTest.web(detail);
        // Hands the createcart: URL to the page's WebViewClient, as if the page had navigated to
        // it.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "createcart:sid=56");
        started(detail, LoginActivity.class);
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Createcart"));
    }

    /** An empty question is refused; a refused question shows the server's message and stays. */
    @Test
    public void askChecks() {
        AppTestSupport.logIn();
        AskInstantActivity ask = open(AskInstantActivity.class, intent(AskInstantActivity.class).putExtra("sid", "56"));
        // et_ask is still empty, so the first send is refused locally.
        click(ask.findViewById(R.id.btn_send_ask));
        assertEquals("问题内容不能为空", AppTestSupport.latestToastText());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Shopask"));

        // The answer is set before the second send, so that send's Shopask reply is the refusal.
        server.get().answer("Shopask", String.format(REFUSED, "提问太频繁"));
        ask.et_ask.setText("有现货吗？");
        click(ask.findViewById(R.id.btn_send_ask));
        AppTestSupport.awaitRequest(server.get(), "Shopask");
        assertEquals("提问太频繁", AppTestSupport.latestToastText());
        // A refused question keeps the screen open; the success case in ShopJobsTest finishes it.
        assertFalse(ask.isFinishing());
    }

    /** 保存 refuses an empty name, a bad phone number and an empty address, each with its dialog. */
    @Test
    public void addressEditChecks() {
        AppTestSupport.logIn();
        AddressEditActivity edit = open(AddressEditActivity.class, intent(AddressEditActivity.class));
        // Nothing is typed yet, so the name check is the first to refuse.
        clickAction(edit.titleBar, "保存");
        assertEquals("收货人", dialogText(R.id.title));
        assertEquals("收货人信息有误！", dialogText(R.id.content));
        edit.et_name.setText("李女士");
        // Ten digits: a valid name and a phone number that the save still refuses.
        edit.et_phone.setText("1391234567");
        clickAction(edit.titleBar, "保存");
        assertEquals("联系电话信息有误！", dialogText(R.id.content));
        // Eleven digits pass. The region is set but the street address stays empty, so the address
        // check refuses next.
        edit.et_phone.setText("13912345678");
        edit.et_region.setText("北京市 北京市 东城区");
        clickAction(edit.titleBar, "保存");
        assertEquals("收货地址信息有误！", dialogText(R.id.content));
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Updateaddress"));
    }

    /**
     * Builds an Orderuinfo reply with the given money and gnum. In orderCheckRefusals, gnum "0"
     * meets an item with wflag "0" and gives 购物券不足 需要 1 张购物券, while gnum "3" passes.
     */
    static String userInfo(String money, String gnum) {
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{\"level\":\"1\","
                + "\"face\":\"\",\"money\":\"" + money + "\",\"gnum\":\"" + gnum + "\",\"nick\":\"小王\"}}}";
    }

    /**
     * Cart: over stock, nothing chosen, too few coupons, too little balance (here unknown, as
     * Orderuinfo was refused) are each refused with their message; 放弃购买 closes the cart.
     */
    @Test
    public void cartRefusals() {
        AppTestSupport.logIn();
        // Orderuinfo is refused, so the cart never learns the balance, and the last purchase
        // attempt fails on balance.
        server.get().answer("Orderuinfo", String.format(REFUSED, "用户信息获取失败"));
        ShopMyCartListActivity cart = open(ShopMyCartListActivity.class, intent(ShopMyCartListActivity.class));
        AppTestSupport.awaitRequest(server.get(), "Orderuinfo");
        AppTestSupport.awaitRequest(server.get(), "Cartlist");

        // In the stepper, child 1 shows the count and child 2 is the increment, as the cart test
        // in ShopJobsTest also relies on.
        ViewGroup stepper = row(cart.recyclerView, 0).findViewById(R.id.product_count_stepper);
        // Row 0 is already at its stock limit, so the increment is refused and the count stays
        // "1".
        click(stepper.getChildAt(2));
        assertEquals("库存不足", AppTestSupport.latestToastText());
        assertEquals("1", ((android.widget.TextView) stepper.getChildAt(1)).getText().toString());

        // No row is selected yet.
        click(cart.cart_buy);
        assertEquals("请选择商品", AppTestSupport.latestToastText());
        click(cart.cb_select_all);
        // With every row selected, the coupon check refuses first.
        click(cart.cart_buy);
        assertEquals("购物券不足 需要 1 张购物券", dialogText(R.id.content));
        ShadowDialog.getLatestDialog().dismiss();

        // Unticking row 0 clears the coupon refusal, so the balance check refuses next.
        click(row(cart.recyclerView, 0).findViewById(R.id.cb_select));
        click(cart.cart_buy);
        assertEquals("腕豆不足", dialogText(R.id.title));
        // The left button of the balance dialog gives up the purchase and closes the cart.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        assertTrue(cart.isFinishing());
        // The refused increment earlier sent no count update.
        assertNull(server.get().lastRequest("Updatecartnum"));
    }

    /** Opens the order check with the given address and user info answers, once both arrived. */
    OrderCheckActivity openOrderCheck(String address, String info, String firstWflag) {
        // Clearing the requests lets the awaits below match this opening and not an earlier one.
        // The answers are set before open because setup sends both requests.
        server.get().clearRequests();
        server.get().answer("Getaddress", address);
        server.get().answer("Orderuinfo", info);
        OrderCheckActivity check = open(OrderCheckActivity.class, orderCheckIntent(firstWflag));
        AppTestSupport.awaitRequest(server.get(), "Getaddress");
        AppTestSupport.awaitRequest(server.get(), "Orderuinfo");
        return check;
    }

    /**
     * Order check: no address, too few coupons, too little balance (here unknown, as Orderuinfo
     * was refused), each refused with its dialog.
     */
    @Test
    public void orderCheckRefusals() {
        AppTestSupport.logIn();
        // No address but 3 coupons, so only the address check can refuse.
        click(openOrderCheck(NO_ADDRESS, userInfo("5000", "3"), "0").next_step);
        assertEquals("收货信息不完整", dialogText(R.id.title));
        // Address present, gnum "0", and the first item's wflag "0" needs one coupon, so the
        // coupon check refuses.
        click(openOrderCheck(ADDRESS, userInfo("5000", "0"), "0").next_step);
        assertEquals("购物券不足 需要 1 张购物券", dialogText(R.id.content));
        // wflag "1" needs no coupon, and the refused user info leaves the balance unknown, so the
        // balance check refuses.
        click(openOrderCheck(ADDRESS, String.format(REFUSED, "用户信息获取失败"), "1").next_step);
        assertEquals("余额不足", dialogText(R.id.content));
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Createorder"));
    }

    /** Category list: a full page offers more (page 2 appended), a pull reloads page 1, none says 暂无商品. */
    @Test
    public void categoryListPagesAndEmpty() {
        StringBuilder items = new StringBuilder();
        // Twenty items with ids 100 to 119, which the list treats as a full page and so offers
        // more.
        for (int i = 0; i < 20; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":\"").append(100 + i).append("\",\"title\":\"表带\",\"money\":\"99\",\"image\":\"\"}");
        }
        server.get().answer("Shoplist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + items + "]}}");
        ShopCategoryListActivity list = open(ShopCategoryListActivity.class, ShopJobsTest.categoryIntent());
        AppTestSupport.awaitRequest(server.get(), "Shoplist");
        CategoryListFragment grid = (CategoryListFragment) list.mFragmentList.get(0);
        server.get().clearRequests();
        // The footer's first child is the load-more view; clicking it asks for page 2.
        click(grid.sampleAdapter.getFooterLayout().getChildAt(0));
        assertEquals("2", AppTestSupport.awaitRequest(server.get(), "Shoplist").fields.get("page"));
        // The same 20-item answer comes back for page 2 and is appended: 20 + 20 = 40.
        assertEquals(40, grid.sampleAdapter.getData().size());

        // The next Shoplist reply is an empty list, for the reload below.
        server.get().answer("Shoplist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        server.get().clearRequests();
        // The pull itself is a scroll animation that never ends on the paused clock: call the handler the list installed.
        ((PtrHandler) ReflectionHelpers.getField(grid.ptr_header_footer, "mPtrHandler")).onRefreshBegin(grid.ptr_header_footer);
        // A pull reloads from page 1 and replaces the data. The empty result puts the empty view
        // at position 0.
        assertEquals("1", AppTestSupport.awaitRequest(server.get(), "Shoplist").fields.get("page"));
        assertEquals("暂无商品", text(row(grid.recyclerView, 0), R.id.empty_content_tv));
    }
}
