/*
 * Builds list replies with page, serves them to ApprovalMeActivity through the server rule, and
 * drives the screen as a finger and a display would. pull drags the refresh frame, frames steps
 * the looper and the clock until a condition holds, and scrollToEnd lays the list out and scrolls
 * to its end. The one test runs these in order on one screen, so each step starts from the rows,
 * footer and scroll offset that the step before it left.
 */
package com.garnolin.union.views.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The pull-to-refresh list, through the "who liked me" list (ApprovalMeActivity): a pull gesture on the
 * refresh layout reloads page 1, scrolling to the end loads the next page, a short page ends the
 * list (no footer text, no more loads), and an empty answer shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Reply with rows entries in data.list and status and code "0"; page(2) gives ids 8100 and
     * 8101, uids 3100 and 3101 and nicks 表友0 and 表友1, while page(0) gives an empty list.
     */
    private static String page(int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"8").append(100 + i).append("\",\"uid\":\"3").append(100 + i)
                    .append("\",\"nick\":\"表友").append(i).append("\",\"face\":\"\",\"level\":\"1\",\"credit\":\"10\",\"source\":\"\",\"flag\":\"0\"}");
        }
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + list + "]}}";
    }

    /**
     * One gesture at x 100 from y 10 to y 700, 690 px over 150 ms, with every event sharing down
     * time t; the check after each call relies on a release this far down starting a refresh.
     */
    private static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /**
     * Runs the main looper in 16 ms frames of the clock until done holds and nothing is due, as
     * a device would: ultra-ptr's header scroller re-posts itself until the clock passes its
     * duration, so idling the looper without moving the clock never ends while the header moves.
     */
    private static void frames(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 1000 frames of 16 ms is 16 s of clock time, after which the helper fails rather than
        // hangs.
        for (int frame = 0; frame < 1000; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most 50 tasks a frame, so tasks that re-post for the same moment can't stall the
            // clock; any left over run after the next step.
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (looper.isIdle() && done.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("not done after 1000 frames");
    }

    /**
     * The list gets no real layout pass in this test, so it is measured and laid out at 1080 x 600
     * by hand before scrolling down toward its last row.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
    }

    @Test
    public void pullReloadsScrollLoadsMoreShortPageEndsEmptyShowsEmptyView() throws Exception {
        AppTestSupport.logIn();
        server.get().answer("Approvallist", page(20));
        ApprovalMeActivity screen = Robolectric.buildActivity(ApprovalMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalMeActivity.class).putExtra("type", 0)).setup().get();
        AppTestSupport.awaitRequest(server.get(), "Approvallist");
        assertEquals(20, screen.approvalMeListAdapter.getData().size());

        // Cleared so the next lastRequest can only come from the pull.
        server.get().clearRequests();
        pull(screen.ptr_header_footer);
        assertTrue(screen.ptr_header_footer.isRefreshing());
        frames(() -> !screen.ptr_header_footer.isRefreshing());
        // The reload asks for page 1 and replaces the rows, so the count stays 20 instead of
        // becoming 40.
        assertEquals("1", server.get().lastRequest("Approvallist").fields.get("page"));
        assertEquals(20, screen.approvalMeListAdapter.getData().size());

        server.get().answer("Approvallist", page(3));
        scrollToEnd(screen.recyclerView);
        assertEquals("2", AppTestSupport.awaitRequest(server.get(), "Approvallist").fields.get("page"));
        // 20 + 3 = 23: the next page is appended, and 3 rows, fewer than page 1's 20, end the
        // list, leaving the footer visible but blank and without a spinner.
        assertEquals(23, screen.approvalMeListAdapter.getData().size());
        View footer = screen.approvalMeListAdapter.getFooterLayout();
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("", ((TextView) footer.findViewById(R.id.loadmore_default_footer_tv)).getText().toString());
        assertEquals(View.GONE, footer.findViewById(R.id.loadmore_default_footer_progressbar).getVisibility());
        // Once the end is reached, neither another scroll to the end nor a tap on the footer sends
        // a request; settle gives any request time to be recorded before the null check.
        server.get().clearRequests();
        scrollToEnd(screen.recyclerView);
        ((View) footer.findViewById(R.id.loadmore_default_footer_tv).getParent()).performClick();
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Approvallist"));

        server.get().answer("Approvallist", page(0));
        // Scrolled back to the top so the drag pulls the header down instead of scrolling the
        // list.
        screen.recyclerView.scrollBy(0, -100000);
        server.get().clearRequests();
        pull(screen.ptr_header_footer);
        frames(() -> !screen.ptr_header_footer.isRefreshing());
        assertEquals("1", server.get().lastRequest("Approvallist").fields.get("page"));
        assertTrue(screen.approvalMeListAdapter.getData().isEmpty());
        assertEquals("暂无数据", ((TextView) screen.approvalMeListAdapter.getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());
        // With no rows the adapter has just one position, the empty view, even though the footer
        // layout still exists.
        assertEquals(1, screen.approvalMeListAdapter.getItemCount());
    }
}
