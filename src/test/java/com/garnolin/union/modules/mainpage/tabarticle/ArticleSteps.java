package com.garnolin.union.modules.mainpage.tabarticle;

import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;

/** Answers and look-ups shared by the article tests. */
public final class ArticleSteps {
    private ArticleSteps() {
    }

    /** One article row as the list answers carry it; images: a JSON list body, e.g. "\"a.jpg\"". */
    public static String item(String type, String id, String title, String liked, String anum, String images) {
        return String.format("{\"type\":\"%s\",\"id\":\"%s\",\"wid\":\"w%s\",\"title\":\"%s\",\"date\":\"1559347200\","
                + "\"anum\":\"%s\",\"cnum\":\"3\",\"money\":\"5800\",\"danwei\":0,\"image\":[%s],\"video\":\"\","
                + "\"address\":\"北京\",\"approvalflag\":\"%s\",\"uinfo\":{\"uid\":\"1002\",\"nick\":\"表友老王\","
                + "\"face\":\"\",\"auth\":\"1\",\"level\":\"5\"}}", type, id, id, title, anum, images, liked);
    }

    /** A list answer; info is the JSON of data.info (e.g. "\"\"" or "{\"count\":1}"). */
    public static String page(String info, String... items) {
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":" + info
                + ",\"list\":[" + String.join(",", items) + "]}}";
    }

    /**
     * The app's own refresh (readAndRefreshAllNewList: autoRefresh(true, 200)) scrolls the header
     * with a Scroller that reposts itself until it ends, and the paused looper's clock stands
     * still while it idles; with no pull distance there is nothing to scroll.
     */
    public static void noHeaderScroll(NewArticleListFragment list) {
        if (list.ptr_header_footer != null) {
            list.ptr_header_footer.setRatioOfHeaderHeightToRefresh(0);
        }
    }
}
