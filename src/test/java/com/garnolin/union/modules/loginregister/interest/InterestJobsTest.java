/*
 * Drives InterestChooseActivity in the two modes its callers open it with. In mode 2, used after
 * phone binding, it fetches the interest list and saves the chosen tags. In mode 3, used from the
 * account tab, it only shows the list passed in. Both tests log in first through AppTestSupport,
 * so requests carry uid 1001. The server rule field is created anew for each test method, because
 * JUnit builds a new instance per test.
 */
package com.garnolin.union.modules.loginregister.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StandInServer;

/** Choosing interests after binding a phone, and viewing them from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class InterestJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Builds the launch intent with interestType 2, the mode that fetches the full list from
     * Interestset and offers the 完成 action. Both tests use it.
     */
    private static InterestChooseActivity openAfterBinding() {
        // as SmsInputAndVerifyPresenter opens it once the phone is bound
        return AppTestSupport.open(InterestChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InterestChooseActivity.class).putExtra("interestType", 2));
    }

    @Test
    public void interestsToggledAndSaved() {
        AppTestSupport.logIn();
        InterestChooseActivity interest = openAfterBinding();
        // awaitRequest holds until the activity's list fetch reaches the server. The fetch carries
        // type 1 even though the screen was opened with interestType 2.
        StandInServer.Request list = AppTestSupport.awaitRequest(server.get(), "Interestset");
        assertEquals("1001", list.fields.get("uid"));
        assertEquals("1", list.fields.get("type"));
        // Clicking a tag toggles it. Two picks give a count of 2, and clicking the first again
        // removes it. That leaves only 劳力士, which becomes the whole interest field sent on save.
        AppTestSupport.clickText(interest.all_interest_Layout, "潜水表");
        AppTestSupport.clickText(interest.all_interest_Layout, "劳力士");
        assertEquals("已选择（2）", interest.tv_choose_count.getText().toString());
        AppTestSupport.clickText(interest.all_interest_Layout, "潜水表");
        assertEquals("已选择（1）", interest.tv_choose_count.getText().toString());

        AppTestSupport.clickText(interest.customTitleBar, "完成");
        StandInServer.Request save = AppTestSupport.awaitRequest(server.get(), "Userinterestset");
        assertEquals("1001", save.fields.get("uid"));
        assertEquals("劳力士", save.fields.get("interest"));
        assertEquals("兴趣设置成功", AppTestSupport.latestToastText());
        // On an accepted save the activity sets RESULT_OK for its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(interest).getResultCode());
        assertTrue(interest.isFinishing());
    }

    @Test
    public void accountTabShowsChosenOnlyAndRefusedSaveStays() {
        AppTestSupport.logIn();
        // as TabAccountFragment's interest button opens it
        InterestChooseActivity shown = AppTestSupport.open(InterestChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InterestChooseActivity.class)
                        .putExtra("interestType", 3).putExtra("interest_list", "机械表 潜水表").putExtra("tid", "1001"));
        // In mode 3 the count comes from the two space-separated names in interest_list. The full
        // tag area is hidden, and the title bar has no 完成 action.
        assertEquals("已选择（2）", shown.tv_choose_count.getText().toString());
        assertEquals(View.GONE, shown.all_tags_layout.getVisibility());
        ArrayList<View> done = new ArrayList<>();
        shown.customTitleBar.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(done.isEmpty());
        // settle lets pending work run first, so the missing Interestset request shows that mode 3
        // never fetches the list.
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Interestset"));

        // A data code of 1 marks a refused save. Its msg is what the activity toasts, and the
        // screen must stay open.
        server.get().answer("Userinterestset", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"兴趣设置失败\"}}");
        InterestChooseActivity interest = openAfterBinding();
        // No tag is chosen here, yet the save request is still sent and answered.
        AppTestSupport.clickText(interest.customTitleBar, "完成");
        AppTestSupport.awaitRequest(server.get(), "Userinterestset");
        assertEquals("兴趣设置失败", AppTestSupport.latestToastText());
        assertFalse(interest.isFinishing());
    }
}
