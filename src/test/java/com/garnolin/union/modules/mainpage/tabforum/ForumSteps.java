package com.garnolin.union.modules.mainpage.tabforum;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Steps the forum's tests share. */
public final class ForumSteps {
    private ForumSteps() {
    }

    public static final String OK = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"操作成功\"}}";

    /** Postinfo's answer for post 7001 with the given authority and page counts (all / owner only). */
    public static String postinfo(int authority, int pnum, int unum) {
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{\"pid\":\"7001\","
                + "\"uid\":\"1002\",\"image\":\"\",\"authority\":" + authority + ",\"title\":\"劳力士潜航者116610LN两年佩戴感受\","
                + "\"text\":\"\",\"url\":\"https://app.example/home_web/postshare?pid=7001\",\"unum\":" + unum + ",\"anum\":\"12\","
                + "\"pnum\":" + pnum + ",\"approval\":\"0\",\"collection\":\"0\",\"zhid\":0,\"jiaj\":0,\"rem\":0}}}";
    }

    /** Post 7001 of section 21 by user 1002, as a section list row hands it to the detail screen. */
    public static Intent postIntent() {
        TieZiItem item = new Gson().fromJson("{\"id\":\"7001\",\"forumid\":\"21\",\"uinfo\":{\"uid\":\"1002\"}}", TieZiItem.class);
        return new Intent(RuntimeEnvironment.getApplication(), TieziDetailActivity.class).putExtra("KEY_TIEZI_DETAIL", item);
    }

    /** A link the post's web page follows, through the WebViewClient the page installs. */
    public static void link(BaseWebFragment page, String url) {
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, url);
        ShadowLooper.idleMainLooper();
    }
}
