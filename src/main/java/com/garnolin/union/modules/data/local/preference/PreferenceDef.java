/*
 * Names the preference files (the SP_ constants) and the keys stored in them. The CLOUD_ keys live
 * in SP_NAME_USER_COOKIE, JPUSH_REGISTER_FLAG in SP_JPUSH, and WATCH_FILTER_SAVE_FALG in
 * SP_WATCH_FILTERS. The search-history and article-tag files hold only objects keyed by class
 * name.
 */
package com.garnolin.union.modules.data.local.preference;

public class PreferenceDef {
    /**
     * Changing any of these strings leaves earlier data unreachable under the old name.
     */
    public static final String SP_NAME_USER_COOKIE = "sp_cookie_user";
    public static final String CLOUD_ACCOUNT = "cloud_username";
    public static final String CLOUD_PASSWORD = "cloud_password";
    public static final String CLOUD_TOKEN = "cloud_token";
    public static final String CLOUD_UID = "cloud_uid";
    public static final String CLOUD_LOGIN_STATUS = "cloud_login_status";
    public static final String CLOUD_HAS_SHOPPING_ORDERS = "cloud_has_shopping_orders";

    public static final String SP_JPUSH = "sp_jpush";
    public static final String JPUSH_REGISTER_FLAG = "JPUSH_REGISTER_FLAG";

    public static final String SP_SEARCH_HISTORY = "sp_search_history";

    public static final String SP_ARTICLE_TAGS = "sp_article_tags";

    public static final String SP_WATCH_FILTERS = "SP_WATCH_FILTERS";
    public static final String WATCH_FILTER_SAVE_FALG = "WATCH_FILTER_SAVE_FALG";
}
