/*
 * Drives TagActivity under Robolectric against the server the rule provides, opening it with a tag
 * extra the way a tag chip does. The first test waits for the tag data to arrive. It then checks
 * the Taglist request, the header texts and the row count, and copies the share link from the
 * title bar's share dialog. The second test opens the page with an empty tag and expects a toast
 * and a finishing activity.
 */
package com.garnolin.union.modules.mainpage.tabhome.tag;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialog;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The tag page as a tag chip opens it (KEY_TAG).
 */
@RunWith(RobolectricTestRunner.class)
public class TagJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Builds the intent with KEY_TAG and runs the activity through setup(), so create, start and
     * resume have all run before a test reads its fields.
     */
    private TagActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagActivity.class).putExtra(TagActivity.KEY_TAG, tag);
        return Robolectric.buildActivity(TagActivity.class, intent).setup().get();
    }

    @Test
    public void tagPageWithCountsFeedAndShare() {
        TagActivity page = open("劳力士");
        TopicListFragment list = page.topicListFragment;
        // The tag answer arrives asynchronously. Reading the header or the adapter before
        // tagListData is set would see an empty page.
        AppTestSupport.waitUntil(() -> list.tagListData != null);
        StandInServer.Request request = server.get().lastRequest("Taglist");
        assertEquals("劳力士", request.fields.get("tag"));
        // The first load asks for page "1".
        assertEquals("1", request.fields.get("page"));
        assertEquals("# 劳力士", ((TextView) list.tagTopView.findViewById(R.id.tag_value)).getText().toString());
        assertEquals("当前共有128人参与，45帖子", ((TextView) list.tagTopView.findViewById(R.id.tag_summary)).getText().toString());
        assertEquals(1, list.topicListAdapter.getData().size());

        AppTestSupport.titleAction(page.customTitleBar).performClick();
        // The share sheet is a dialog created after the click. Waiting until its copy-link view
        // exists keeps clickInDialog from running too early.
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_copy_link) != null);
        clickInDialog(R.id.share_copy_link);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.forum.example/tag-66.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyTagIsRefused() {
        TagActivity page = open("");
        assertEquals("标签为空", AppTestSupport.latestToastText());
        // The refusal already happens during setup(), so the toast and the finishing state are
        // checked without any wait.
        assertTrue(page.isFinishing());
    }
}
