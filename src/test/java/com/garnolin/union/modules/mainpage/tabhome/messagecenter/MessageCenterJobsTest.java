/*
 * Exercises the message center under Robolectric: opening it from the home title bell, switching
 * its pages, the comment and notice lists with refresh, paging and mark-all-read, the new-fans
 * list, the conversation list and one chat. openCenter logs in before building the activity so its
 * fragments request data as a logged-in user, and page builds list answers of any length for the
 * paging checks. Each step sets the server's answer before the action that sends the request, then
 * waits on the request or on the adapter's data size, since loads finish off the main thread. Rows
 * come from HomeTestViews.row, so the adapter binds them as the list would.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.newfans.NewFansListFragment;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.notification.NotificationMessageFragment;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.ShortMessageListFragment;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail.ShortMessageDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.views.imageview.cropimageview.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import server.StandInServer;

/**
 * The message center (from the home title), its notification lists with
 * clearing the unread counts, new fans, the conversations and a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobsTest {
    /**
     * One rule per test, so answers changed mid-test never reach the next test.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Logs in before building the activity so every fragment starts its loads as that user.
     */
    private MessageCenterActivity openCenter() {
        AppTestSupport.logIn();
        return Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
    }

    /**
     * Row i gets name 表友i and uid 20i, with a comma only before rows after the first; page(2)
     * gives uids 200 and 201 in a valid JSON array.
     */
    private static String page(int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            list.append(i == 0 ? "" : ",").append("{\"uname\":\"表友").append(i).append("\",\"uid\":\"20").append(i)
                    .append("\",\"title\":\"赞了你的动态\",\"time\":\"1710000000\",\"readflag\":\"1\"}");
        }
        return "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + list + "]}}";
    }

    @Test
    public void opensFromTheHomeTitleAndSwitchesTabs() {
        // Logged out, the bell starts the login screen; after logging in, the same tap must open
        // the message center.
        MainActivity main = AppTestSupport.openMainFromLauncher().get();
        main.findViewById(R.id.title_notification).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.logIn();
        // Runs pending main-looper tasks before the second tap.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.title_notification).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());

        // Built from the exact intent the bell sent, so any extras it carries reach the center.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, open).setup().get();
        AppTestSupport.awaitRequest(server.get(), "Msgcount");
        // The short-message tab label is expected to show the Msgcount result in brackets, 私信(2).
        assertEquals("私信(2)", ((TextView) center.findViewById(R.id.tab_shortmessage)).getText().toString());
        assertEquals(0, center.mViewPage.getCurrentItem());
        // Checking a radio button moves the pager: tab_notice to page 1 and tab_shortmessage to
        // page 3.
        center.mRadioGroup.check(R.id.tab_notice);
        assertEquals(1, center.mViewPage.getCurrentItem());
        int before = server.get().requests("Msglist").size();
        center.mRadioGroup.check(R.id.tab_shortmessage);
        assertEquals(3, center.mViewPage.getCurrentItem());
        // Reaching page 3 must send a new Msglist request beyond the count taken before the
        // switch.
        AppTestSupport.waitUntil(() -> server.get().requests("Msglist").size() > before);
    }

    @Test
    public void notificationsLoadMoreClearUnreadAndNewFans() {
        MessageCenterActivity center = openCenter();
        NotificationMessageFragment comments = center.commentFragment;
        // Both the comment and notice fragments must each hold two rows before their requests are
        // compared.
        AppTestSupport.waitUntil(() -> comments.mAdapter != null && comments.mAdapter.getData().size() == 2
                && center.noticeFragment.mAdapter != null && center.noticeFragment.mAdapter.getData().size() == 2);
        // The two fragments load on their own threads, so their requests come in either order.
        assertEquals("[1, 2]", server.get().requests("Commentreplylist").stream()
                .map(request -> request.fields.get("type")).sorted().collect(Collectors.toList()).toString());
        View first = HomeTestViews.row(comments.mAdapter, comments.recyclerView, 0);
        assertTrue(text(first).contains("钟表匠阿明") && text(first).contains("评论了你的动态") && text(first).contains("蓝盘在阳光下真好看"));
        // Row 0 is expected unread with its badge shown, row 1 read with its badge gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.unread_count).getVisibility());
        assertEquals(View.GONE, HomeTestViews.row(comments.mAdapter, comments.recyclerView, 1).findViewById(R.id.unread_count).getVisibility());

        // A 20-row answer on refresh replaces the list, so the size becomes exactly 20, not 22.
        server.get().answer("Commentreplylist", page(20));
        AppTestSupport.pullToRefresh(comments.ptr_header_footer);
        AppTestSupport.waitUntil(() -> comments.mAdapter.getData().size() == 20);
        // Advancing the main looper one second runs delayed tasks before the scroll.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Scrolling far past the end asks for more; a full page of 20 appends another 20, giving
        // 40, and the last request asks for page 2.
        comments.recyclerView.scrollBy(0, 100000);
        AppTestSupport.waitUntil(() -> comments.mAdapter.getData().size() == 40);
        assertEquals("2", server.get().lastRequest("Commentreplylist").fields.get("page"));

        server.get().answer("Commentreplylist", page(1));
        // Clearing requests here means the Msgcount wait below only sees requests sent after the
        // mark-all-read tap.
        server.get().clearRequests();
        AppTestSupport.clickText(center.customTitleBar, "全部已读");
        AppTestSupport.awaitRequest(server.get(), "Clearmsgnum");
        assertEquals("已全部标为已读", AppTestSupport.latestToastText());
        // After clearing, the list reloads to the one-row answer and the counts are fetched again.
        AppTestSupport.waitUntil(() -> comments.mAdapter.getData().size() == 1 && server.get().lastRequest("Msgcount") != null);
        // A code of 1 is treated as failure, and its msg is expected as the toast.
        server.get().answer("Clearmsgnum", "{\"status\":\"0\",\"data\":{\"code\":\"1\",\"msg\":\"操作失败，请稍后再试\"}}");
        AppTestSupport.clickText(center.customTitleBar, "全部已读");
        AppTestSupport.waitUntil(() -> "操作失败，请稍后再试".equals(AppTestSupport.latestToastText()));

        center.mRadioGroup.check(R.id.tab_fans);
        // Page 2 of the fragment list is the new-fans list.
        NewFansListFragment fans = (NewFansListFragment) center.mFragmentList.get(2);
        AppTestSupport.waitUntil(() -> fans.mAdapter.getData().size() == 2);
        View fan = HomeTestViews.row(fans.mAdapter, fans.recyclerView, 0);
        assertTrue(text(fan).contains("时间旅人"));
        fan.performClick();
        Intent account = shadowOf(center).getNextStartedActivity();
        assertEquals(OtherAccountActivity.class.getName(), account.getComponent().getClassName());
        // Tapping a fan opens that user's account screen with uid 1004 as the extra.
        assertEquals("1004", account.getStringExtra("KEY_ACCOUNT_USER_INFO"));
    }

    @Test
    public void conversationsAndChat() throws Exception {
        MessageCenterActivity center = openCenter();
        center.mRadioGroup.check(R.id.tab_shortmessage);
        ShortMessageListFragment conversations = (ShortMessageListFragment) center.mFragmentList.get(3);
        AppTestSupport.waitUntil(() -> conversations.mAdapter.getData().size() == 2);
        View first = HomeTestViews.row(conversations.mAdapter, conversations.recyclerView, 0);
        assertTrue(text(first).contains("周末一起去表展吗？"));
        // The first conversation's badge shows its unread count as text, 2.
        assertEquals("2", ((TextView) first.findViewById(R.id.unread_count)).getText().toString());
        assertTrue(text(HomeTestViews.row(conversations.mAdapter, conversations.recyclerView, 1)).contains("图片"));
        first.performClick();
        ShadowActivity.IntentForResult open = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(ShortMessageDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, where code 6 sits when a fragment starts the activity
        // and the framework packs its own index into the high bits.
        assertEquals(6, open.requestCode & 0xffff);
        assertEquals("1002", open.intent.getStringExtra("KEY_TARGET_USER_ID"));

        ShortMessageDetailActivity chat = Robolectric.buildActivity(ShortMessageDetailActivity.class, open.intent).setup().get();
        AppTestSupport.waitUntil(() -> chat.mAdapter.getData().size() == 6);
        // The chat's first Signlemsg request carries flag 2 and the second flag 1 with limit 1000.
        assertEquals("2", server.get().requests("Signlemsg").get(0).fields.get("flag"));
        assertEquals("1", server.get().requests("Signlemsg").get(1).fields.get("flag"));
        assertEquals("1000", server.get().requests("Signlemsg").get(1).fields.get("limit"));
        // Row 0 is expected to be the other user's message, so their avatar shows.
        assertEquals(View.VISIBLE, HomeTestViews.row(chat.mAdapter, chat.recyclerView, 0).findViewById(R.id.other_icon).getVisibility());
        // Refresh loads page 2 and puts its three older messages at the front: size 6 becomes 9
        // and index 0 holds the new oldest text.
        AppTestSupport.pullToRefresh(chat.ptr_header_footer);
        AppTestSupport.waitUntil(() -> chat.mAdapter.getData().size() == 9);
        assertEquals("2", server.get().lastRequest("Signlemsg").fields.get("page"));
        assertEquals("你那块潜水表是哪年的？", chat.mAdapter.getData().get(0).text);

        chat.btn_send.performClick();
        // An empty input sends nothing and only shows the toast.
        assertEquals("发送内容不能为空", AppTestSupport.latestToastText());
        ShadowLooper.idleMainLooper();
        chat.edittext_input.setText("好的，周六见");
        chat.btn_send.performClick();
        StandInServer.Request send = AppTestSupport.awaitRequest(server.get(), "Sendmsg");
        // A text message goes out as type 0 to target 1002, lands at index 9 and clears the input.
        assertEquals("0", send.fields.get("type"));
        assertEquals("1002", send.fields.get("targetid"));
        assertEquals("好的，周六见", chat.mAdapter.getData().get(9).text);
        assertEquals("", chat.edittext_input.getText().toString());

        // Picking a picture through the crop screen uploads it with type 6, then sends a type 1
        // message whose text is the uploaded file's URL, landing at index 10.
        AppTestSupport.pickThroughCrop(chat, chat.textview_emoji, AppTestSupport.picture("chat.png"));
        assertEquals("6", AppTestSupport.awaitRequest(server.get(), "Uploadfile").fields.get("type"));
        AppTestSupport.waitUntil(() -> "1".equals(server.get().lastRequest("Sendmsg").fields.get("type")));
        AppTestSupport.settle();
        assertEquals(server.get().serverUrl() + "/files/upload_1001.jpg", chat.mAdapter.getData().get(10).text);

        // With the send answered as failure, the msg shows as a toast and the list stays at 11, so
        // a failed message is not added.
        server.get().answer("Sendmsg", "{\"status\":\"0\",\"data\":{\"code\":\"1\",\"msg\":\"对方已拒收消息\"}}");
        chat.edittext_input.setText("在吗？");
        chat.btn_send.performClick();
        AppTestSupport.waitUntil(() -> "对方已拒收消息".equals(AppTestSupport.latestToastText()));
        assertEquals(11, chat.mAdapter.getData().size());

        // Without a target id, create() alone is enough to show the toast and finish the chat.
        ShortMessageDetailActivity noTarget = Robolectric.buildActivity(ShortMessageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortMessageDetailActivity.class)).create().get();
        assertEquals("targetUid为空", AppTestSupport.latestToastText());
        assertTrue(noTarget.isFinishing());
    }
}
