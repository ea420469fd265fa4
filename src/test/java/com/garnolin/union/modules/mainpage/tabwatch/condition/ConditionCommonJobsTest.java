/*
 * Tests ConditionCommonActivity, which is started with a KEY_WATCH_CONDITION_TYPE extra and loads
 * its rows from Newwherelist. The price type "2" sends type "1". Clicked rows toggle, and the
 * title action returns RESULT_OK with the keys as a JSON array in filerValue and the titles in
 * showString. Reopening the activity with an earlier choice under "money" restores that value. The
 * diameter type "3" sends type "4" and groups the rows under size-range headers, and a start with
 * no type finishes at once with a toast.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The single-type filter started by intent: price (type "2" asks Newwherelist
 * type 1) toggles rows and returns the keys and titles; diameter (type "3" asks type 4) groups
 * the rows by size; no type is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionCommonJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * A null type leaves the extra out, which drives the missing-type path.
     */
    private static ConditionCommonActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionCommonActivity.class);
        if (type != null) {
            intent.putExtra("KEY_WATCH_CONDITION_TYPE", type);
        }
        return Robolectric.buildActivity(ConditionCommonActivity.class, intent).setup().get();
    }

    @Test
    public void priceFilterReturnsChosenKeys() {
        ConditionCommonActivity price = open("2");
        assertEquals("1", AppTestSupport.awaitRequest(server.get(), "Newwherelist").fields.get("type"));
        AppTestSupport.clickRow(price.recyclerView, 1); // position 0 is the header view
        // Rows at adapter positions 1 and 3 carry keys "1" and "3" in the default answer, and both
        // end up in the returned array.
        AppTestSupport.clickRow(price.recyclerView, 3);
        AppTestSupport.titleAction(price.customTitleBar).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(price).getResultCode());
        assertEquals("[\"1\",\"3\"]", shadowOf(price).getResultIntent().getStringExtra("filerValue"));
        // Each chosen title is followed by one space, so the string keeps a trailing space.
        assertEquals("1万以下 3万-5万 ", shadowOf(price).getResultIntent().getStringExtra("showString"));
        price.clear_all_filters.performClick();
        // clear_all_filters empties the current value.
        assertEquals("", price.getCurrentFilterValue());

        // reopened with the earlier choice, which shows checked and is kept on confirm
        HashMap<String, String> chosen = new HashMap<>();
        chosen.put("money", "[\"1\",\"3\"]");
        Intent again = new Intent(RuntimeEnvironment.getApplication(), ConditionCommonActivity.class)
                .putExtra("KEY_WATCH_CONDITION_TYPE", "2").putExtra("KEY_WATCH_CONDITION_MORE_FILTER", chosen);
        ConditionCommonActivity reopened = Robolectric.buildActivity(ConditionCommonActivity.class, again).setup().get();
        // The second Newwherelist request belongs to the reopened activity; settle lets its answer
        // render before the restored value is read.
        AppTestSupport.waitUntil(() -> server.get().requests("Newwherelist").size() == 2);
        AppTestSupport.settle();
        assertEquals("[\"1\",\"3\"]", reopened.getCurrentFilterValue());
    }

    @Test
    public void diameterSectionsAndMissingType() {
        // The four sizes are answered in the order 36, 42, 40, 55.
        server.get().answer("Newwherelist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":["
                + "{\"title\":\"36mm\",\"key\":\"36\",\"count\":\"80\"},{\"title\":\"42mm\",\"key\":\"42\",\"count\":\"95\"},"
                + "{\"title\":\"40mm\",\"key\":\"40\",\"count\":\"120\"},{\"title\":\"55mm\",\"key\":\"55\",\"count\":\"3\"}]}}");
        ConditionCommonActivity diameter = open("3");
        assertEquals("4", AppTestSupport.awaitRequest(server.get(), "Newwherelist").fields.get("type"));
        List<String> rows = new ArrayList<>();
        for (ConditionCommonActivity.ConditionSectionEntity e : diameter.mAdapter.getData()) {
            rows.add(e.isHeader ? e.header : e.t.title);
        }
        // A range header appears before the first row that falls in it, and rows keep their answer
        // order inside a range, so 42mm stays before 40mm.
        assertEquals("[30-39mm, 36mm, 40-49mm, 42mm, 40mm, 50mm及以上, 55mm]", rows.toString());

        // With no type, the activity is already finishing when setup returns, and the refusal
        // shows as a toast.
        assertTrue(open(null).isFinishing());
        assertEquals("条件为空", AppTestSupport.latestToastText());
    }
}
