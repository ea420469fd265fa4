/*
 * Tests the series picker ConditionBrandDetailActivity and the brand list ConditionBrandActivity.
 * The picker is given a brand id and an optional chosen id, and it sends xilielist with that id as
 * pid. It fills keywords_layout with chips, the first of which stands for the whole brand.
 * Confirming with nothing chosen shows a toast and keeps the screen open, while a chosen series or
 * the whole brand is returned as a WatchBrandXiLieItem together with isBrandOrXiLie. The brand
 * list loads Pinpailist2, starts the picker for result with request code 14, and turns the
 * picker's result into filter extras before finishing.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieItem;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The series picker as ConditionMoreActivity opens it (xilielist, chip 0 is the
 * whole brand, "完成" with nothing chosen is refused, a missing brand id too); the brand
 * list ConditionBrandActivity started by intent (Pinpailist2), a brand goes through the picker
 * and the choice comes back as a filter value.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionBrandJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static ConditionBrandDetailActivity openPicker(String pid, String chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionBrandDetailActivity.class);
        intent.putExtra("KEY_WATCH_BRAND_ID", pid);
        intent.putExtra("KEY_WATCH_BRAND_XILIE_ID", chosen);
        return Robolectric.buildActivity(ConditionBrandDetailActivity.class, intent).setup().get();
    }

    /**
     * Finds the "完成" action by its text in the title bar and clicks the first match; get(0) throws
     * if no view has that text.
     */
    private static void clickDone(ConditionBrandDetailActivity picker) {
        ArrayList<View> found = new ArrayList<>();
        picker.customTitleBar.findViewsWithText(found, "完成", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Reads the WatchBrandXiLieItem the activity put into its result intent.
     */
    private static WatchBrandXiLieItem chosen(Activity activity) {
        return (WatchBrandXiLieItem) shadowOf(activity).getResultIntent().getSerializableExtra("selected_item");
    }

    @Test
    public void seriesPickerChoosesSeriesOrWholeBrand() {
        ConditionBrandDetailActivity picker = openPicker("71", null);
        assertEquals("71", AppTestSupport.awaitRequest(server.get(), "xilielist").fields.get("pid"));
        // The default answer yields three chips, and the first is labelled for the whole brand.
        assertEquals(3, picker.keywords_layout.getChildCount());
        assertEquals("所有浪琴", ((TextView) picker.keywords_layout.getChildAt(0).findViewById(R.id.textview_item)).getText().toString());
        clickDone(picker);
        assertEquals("请选择系列", AppTestSupport.latestToastText());
        assertFalse(picker.isFinishing());

        // Choosing chip 1 returns series id "2043" with isBrandOrXiLie false, which marks a series
        // rather than the whole brand.
        picker.keywords_layout.getChildAt(1).performClick();
        clickDone(picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2043", chosen(picker).id);
        assertFalse(shadowOf(picker).getResultIntent().getBooleanExtra("isBrandOrXiLie", true));

        // Passing the brand id "71" as the chosen id preselects the whole-brand chip, so
        // confirming works without any click and returns the brand with isBrandOrXiLie true.
        ConditionBrandDetailActivity again = openPicker("71", "71");
        // No request is awaited here, so the test waits for the chips to be built before
        // confirming.
        AppTestSupport.waitUntil(() -> again.keywords_layout.getChildCount() == 3);
        clickDone(again);
        assertEquals("71", chosen(again).pid);
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("isBrandOrXiLie", false));

        // A null brand id finishes the picker during setup and shows a toast.
        assertTrue(openPicker(null, null).isFinishing());
        assertEquals("品牌id为空", AppTestSupport.latestToastText());
    }

    @Test
    public void brandListOpensPickerAndReturnsFilter() {
        ConditionBrandActivity brands = Robolectric.buildActivity(ConditionBrandActivity.class).setup().get();
        AppTestSupport.awaitRequest(server.get(), "Pinpailist2");
        assertEquals(5, brands.mAdapter.getData().size());
        AppTestSupport.clickRow(brands.recyclerView, 0);
        // A click on row 0 starts nothing for result, while the click on row 1 below starts the
        // picker.
        assertEquals(null, shadowOf(brands).getNextStartedActivityForResult());
        AppTestSupport.clickRow(brands.recyclerView, 1);
        ShadowActivity.IntentForResult picker = shadowOf(brands).getNextStartedActivityForResult();
        assertEquals(14, picker.requestCode);
        assertEquals("71", picker.intent.getStringExtra("KEY_WATCH_BRAND_ID"));

        WatchBrandXiLieItem series = new WatchBrandXiLieItem();
        series.id = "2043";
        series.pid = "71";
        series.title = "浪琴-名匠系列";
        // Feeds the picker's result back through the shadow. The list puts the series id in
        // filerValue as a JSON array, the pid in selecedBrandId and the title in showString, then
        // finishes.
        shadowOf(brands).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_item", series).putExtra("isBrandOrXiLie", false));
        Intent result = shadowOf(brands).getResultIntent();
        assertEquals("[\"2043\"]", result.getStringExtra("filerValue"));
        assertEquals("71", result.getStringExtra("selecedBrandId"));
        assertEquals("浪琴-名匠系列", result.getStringExtra("showString"));
        assertTrue(brands.isFinishing());
    }
}
