/*
 * Drives the watch-show screen, where a watch and its purchase details are published with
 * pictures. Each field comes from its own picker, opened for a result with a fixed request code
 * and fed back into the show screen. The purchase date instead comes from a date dialog.
 * Submitting uploads the pictures, then calls showatch with the picked values, posts refresh
 * events and finishes. Opening with a watch name and id fixes the watch and lets the tests walk
 * the refusals for each missing field. A last test checks that each picker refuses an empty
 * choice.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.modules.event.RefreshArticlesEvent;
import com.garnolin.union.modules.event.RefreshWatchShowEvent;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.mainpage.tabrelease.ReleaseSteps;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.ImageCutActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseposition.ChooseWatchPositionAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseprice.ChooseWatchPriceAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosesource.ChooseWatchSourceAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosetime.ChooseWatchTimeAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch.ChooseWatchItemActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.views.titlebar.CustomTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Posting a watch show (晒价格) from the release chooser through the watch
 * search (Searchwatch) and the fixed pickers, Uploadfile then showatch; from a watch detail the
 * watch is fixed; each missing field is refused, and so is an empty pick.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseWatchShowJobsTest {
    /**
     * A per-test server whose recorded requests the tests read back after submitting.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Taps the row with rowId, finishes the picker it opens with pick and hands its result back. */
    private <T extends Activity> T openPicker(ReleaseWatchShowActivity show, int rowId, Class<T> picker, int requestCode) {
        // Checks the screen started the picker for a result with requestCode, then opens that
        // picker from the same intent.
        Steps.click(show, rowId);
        return AppTestSupport.open(picker, Steps.startedForResult(show, picker, requestCode));
    }

    private static void back(Activity picker, ReleaseWatchShowActivity show) {
        assertTrue(picker.isFinishing());
        // The picker's own intent is passed back as the request, so the show screen sees the
        // request code it started with.
        shadowOf(show).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void postWatchShowFromChooser() throws Exception {
        Intent intent = ReleaseSteps.chooseRelease(R.id.release_watchshow_layout, ReleaseWatchShowActivity.class);
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        ReleaseWatchShowActivity show = AppTestSupport.open(ReleaseWatchShowActivity.class, intent);

        ChooseWatchItemActivity watches = openPicker(show, R.id.ll_search_watch_layout, ChooseWatchItemActivity.class, 30);
        watches.search_edittext.setText("潜航者");
        assertEquals("潜航者", AppTestSupport.awaitRequest(server.get(), "Searchwatch").fields.get("keyword"));
        // Searchwatch answers two watches. Row 1 is the one whose id, 305273, is sent as wid.
        AppTestSupport.waitUntil(() -> ((BaseQuickAdapter<?, ?>) watches.recyclerView.getAdapter()).getData().size() == 2);
        AppTestSupport.clickRow(watches.recyclerView, 1);
        back(watches, show);
        assertEquals("劳力士潜航者型124060", text(show.tv_search_watch));

        ChooseWatchSourceAcitivity source = openPicker(show, R.id.ll_buy_source_layout, ChooseWatchSourceAcitivity.class, 25);
        AppTestSupport.clickRow(source.recyclerView, 2);
        ReleaseSteps.tapTitleAction(source);
        back(source, show);
        assertEquals("电商网购", text(show.tv_buy_source));

        ChooseWatchPriceAcitivity price = openPicker(show, R.id.ll_buy_price_layout, ChooseWatchPriceAcitivity.class, 26);
        price.et_price.setText("13800");
        // Chip 1 is the unit shown as the suffix of the price text. It is sent as danwei 2.
        price.keywords_layout.getChildAt(1).performClick();
        ReleaseSteps.assertChipReadable(price.keywords_layout.getChildAt(1).findViewById(R.id.keyword_name_textview));
        ReleaseSteps.tapTitleAction(price);
        back(price, show);
        assertEquals("13800 美元", text(show.tv_buy_price));

        ChooseWatchPositionAcitivity place = openPicker(show, R.id.ll_buy_position_layout, ChooseWatchPositionAcitivity.class, 27);
        AppTestSupport.clickRow(place.recyclerView, 1);
        ReleaseSteps.tapTitleAction(place);
        back(place, show);
        assertEquals("中国香港", text(show.tv_buy_position));

        Steps.click(show, R.id.ll_buy_time_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May. The screen writes the date without
        // zero padding, giving 2023-5-20.
        date.updateDate(2023, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's callback is posted, so the looper must run before the text updates.
        ShadowLooper.idleMainLooper();
        assertEquals("2023-5-20", text(show.tv_buy_time));

        String photo = ReleaseSteps.photoFile("a.jpg", 400, 300);
        ReleaseSteps.addPictures(show, show.add_pic_horizontal_layout, ReleaseSteps.list(photo));

        ReleaseSteps.tapTitleAction(show);
        StandInServer.Request upload = AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        // Show pictures are uploaded with type 1, and showatch sends the returned URL as a JSON
        // array string.
        assertEquals("1", upload.fields.get("type"));
        StandInServer.Request post = AppTestSupport.awaitRequest(server.get(), "showatch");
        assertEquals("1001", post.fields.get("uid"));
        assertEquals("[\"" + server.get().serverUrl() + "/files/upload_1001.jpg\"]", post.fields.get("image"));
        assertEquals("305273", post.fields.get("wid"));
        assertEquals("电商网购", post.fields.get("qudao"));
        assertEquals("13800", post.fields.get("money"));
        assertEquals("2", post.fields.get("danwei"));
        assertEquals("中国香港", post.fields.get("address"));
        assertEquals("2023-5-20", post.fields.get("date"));
        assertTrue(events.posted.get(0) instanceof RefreshArticlesEvent);
        assertTrue(show.isFinishing());
    }

    /** Hands the show screen the result a picker gives for requestCode. */
    private static void picked(ReleaseWatchShowActivity show, int rowId, Class<?> picker, int requestCode, Intent result) {
        // Only checks that the picker was started, then hands back result directly, without
        // opening the picker.
        Steps.click(show, rowId);
        shadowOf(show).receiveResult(Steps.startedForResult(show, picker, requestCode), Activity.RESULT_OK, result);
    }

    @Test
    public void fromWatchDetailEachMissingFieldIsRefused() throws Exception {
        ReleaseSteps.setUp();
        AppTestSupport.logIn();
        ReleaseWatchShowActivity chooser = AppTestSupport.open(ReleaseWatchShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseWatchShowActivity.class));
        // With no watch extras, the first check is for a watch.
        ReleaseSteps.tapTitleAction(chooser);
        assertEquals("请选择要晒的手表", AppTestSupport.latestToastText());

        ReleaseWatchShowActivity show = AppTestSupport.open(ReleaseWatchShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseWatchShowActivity.class)
                .putExtra("KEY_RELEASE_WATCH_NAME", "浪琴名匠系列自动机械男表").putExtra("KEY_RELEASE_WATCH_ID", "305272"));
        assertEquals("浪琴名匠系列自动机械男表", text(show.tv_search_watch));
        Steps.click(show, R.id.ll_search_watch_layout);
        // A watch passed in by id cannot be changed from this screen.
        assertEquals("不可修改", AppTestSupport.latestToastText());
        // Checks run in this order: source, price, place, time, pictures. Each tap shows only the
        // first one missing.
        ReleaseSteps.tapTitleAction(show);
        assertEquals("请选择购买渠道", AppTestSupport.latestToastText());
        picked(show, R.id.ll_buy_source_layout, ChooseWatchSourceAcitivity.class, 25, new Intent().putExtra("buysource", "专卖店"));
        ReleaseSteps.tapTitleAction(show);
        assertEquals("请选择入手价格", AppTestSupport.latestToastText());
        picked(show, R.id.ll_buy_price_layout, ChooseWatchPriceAcitivity.class, 26, new Intent().putExtra("buyprice", "21000").putExtra("danwei", 1));
        ReleaseSteps.tapTitleAction(show);
        assertEquals("请选择购买地点", AppTestSupport.latestToastText());
        picked(show, R.id.ll_buy_position_layout, ChooseWatchPositionAcitivity.class, 27, new Intent().putExtra("buyposition", "中国大陆"));
        ReleaseSteps.tapTitleAction(show);
        assertEquals("请选择购买时间", AppTestSupport.latestToastText());
        // The time row opens a date dialog rather than a picker, so request code 31 is delivered
        // by calling onActivityResult directly.
        show.onActivityResult(31, Activity.RESULT_OK, new Intent().putExtra("buytime", "2023-5-20"));
        ReleaseSteps.tapTitleAction(show);
        assertEquals("上传内容为空", AppTestSupport.latestToastText());
        // Missing pictures are refused before any request is made.
        AppTestSupport.settle();
        assertTrue(server.get().requests().isEmpty());

        AppTestSupport.Events events = AppTestSupport.Events.catching();
        ReleaseSteps.addPictures(show, show.add_pic_horizontal_layout, ReleaseSteps.list(ReleaseSteps.photoFile("a.jpg", 400, 300)));
        ReleaseSteps.tapTitleAction(show);
        assertEquals("305272", AppTestSupport.awaitRequest(server.get(), "showatch").fields.get("wid"));
        // The watch-show refresh is the second event posted, so it is read at index 1. It carries
        // the fixed watch id.
        assertEquals("305272", ((RefreshWatchShowEvent) events.posted.get(1)).watchId);
    }

    @Test
    public void pickersRefuseAnEmptyChoice() {
        ReleaseSteps.setUp();
        AppTestSupport.logIn();
        // Every picker opened with an empty intent has no prior choice, so the action tap refuses.
        Intent none = new Intent();
        ChooseWatchSourceAcitivity source = AppTestSupport.open(ChooseWatchSourceAcitivity.class, none);
        ReleaseSteps.tapTitleAction(source);
        assertEquals("未选择渠道", AppTestSupport.latestToastText());
        ChooseWatchPositionAcitivity place = AppTestSupport.open(ChooseWatchPositionAcitivity.class, none);
        ReleaseSteps.tapTitleAction(place);
        assertEquals("未选择地点", AppTestSupport.latestToastText());
        ChooseWatchPriceAcitivity price = AppTestSupport.open(ChooseWatchPriceAcitivity.class, none);
        ReleaseSteps.tapTitleAction(price);
        assertEquals("价格不能为空", AppTestSupport.latestToastText());
        ChooseWatchTimeAcitivity time = AppTestSupport.open(ChooseWatchTimeAcitivity.class, none);
        ReleaseSteps.tapTitleAction(time);
        assertEquals("时间不能为空", AppTestSupport.latestToastText());
        // The time picker takes free text through its et_price field and returns it unchanged as
        // buytime.
        time.et_price.setText("2023-05");
        ReleaseSteps.tapTitleAction(time);
        assertEquals("2023-05", shadowOf(time).getResultIntent().getStringExtra("buytime"));

        // A prior choice passed as hasChoosedItem is preselected, so tapping the action returns it
        // without a row tap.
        ChooseWatchSourceAcitivity again = AppTestSupport.open(ChooseWatchSourceAcitivity.class, new Intent().putExtra("hasChoosedItem", "二手交易"));
        ReleaseSteps.tapTitleAction(again);
        assertEquals("二手交易", shadowOf(again).getResultIntent().getStringExtra("buysource"));

        ImageCutActivity cut = AppTestSupport.open(ImageCutActivity.class, new Intent());
        CustomTitleBar bar = cut.findViewById(R.id.title_bar);
        // The title is read from child 1 of the title bar.
        assertEquals("裁剪", ((TextView) bar.getChildAt(1)).getText().toString());
    }
}
