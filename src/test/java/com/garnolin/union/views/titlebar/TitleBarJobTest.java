package com.garnolin.union.views.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme.ApprovalMeActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * On the "who liked me" screen, the title bar shows the screen's title and its
 * back arrow finishes the screen. (An added action running is covered by the screens' own tests,
 * e.g. ShopJobsTest's "保存", TagJobsTest, TieZiAwardJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTitleAndBackArrowFinishes() {
        AppTestSupport.logIn();
        ApprovalMeActivity screen = Robolectric.buildActivity(ApprovalMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalMeActivity.class).putExtra("type", 0)).setup().get();
        CustomTitleBar bar = screen.findViewById(R.id.title_bar);
        ArrayList<View> title = new ArrayList<>();
        bar.findViewsWithText(title, "赞过我的人", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertEquals(View.VISIBLE, title.get(0).getVisibility());

        assertFalse(screen.isFinishing());
        View back = bar.getChildAt(0);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
