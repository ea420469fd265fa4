package com.garnolin.union.modules.mainpage.tabforum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Steps the forum's tests share. */
public final class ForumSteps {
    private ForumSteps() {
    }

    public static final String OK = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"操作成功\"}}";

    public static String refused(String msg) {
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"" + msg + "\"}}";
    }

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

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks, then lets ButterKnife's debouncing re-enable clicks (it posts to the main looper). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A link the post's web page follows, through the WebViewClient the page installs. */
    public static void link(BaseWebFragment page, String url) {
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, url);
        ShadowLooper.idleMainLooper();
    }

    public static String loadedUrl(Object page) {
        return shadowOf(((BaseWebFragment) page).mWebView).getLastLoadedUrl();
    }

    /** Lays a list out 1080 x 4000 px, so its rows bind; returns the view of the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first action a screen added to its title bar (CustomTitleBar: back, title, actions). */
    public static View titleAction(CustomTitleBar bar) {
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
    }

    /** The activity started next must be of type; returns its intent. */
    public static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
