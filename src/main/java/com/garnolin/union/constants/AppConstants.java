/*
 * Shared static constants: app credentials and web base URLs, release types, string keys for
 * intent extras, request codes for activity results, and page sizes. Everything is a compile-time
 * final field, so the class has no state or behaviour. Callers match on these values, so changing
 * one changes every place that reads or writes it.
 */
package com.garnolin.union.constants;

public class AppConstants {
    public final static String APP_ID = "";
    public final static String APP_SECRET = "YOUR_APP_SECRET";
    public final static String APP_WEB_H5_BASE_URL = "http://app.watchclub.example";
    public final static String APP_COPY_HTML_URL = "http://m.watchclub.example";
    /**
     * Formed by joining the H5 base URL and the "/home_indexv3/" segment, so it changes whenever
     * APP_WEB_H5_BASE_URL changes.
     */
    public final static String APP_CLOUD_BASE_URL = APP_WEB_H5_BASE_URL+ "/home_indexv3/";

    /**
     * The two release types are plain ints, 0 for a topic and 1 for a watch, and callers compare
     * against them.
     */
    public final static int RELEASE_TYPE_TOPIC = 0;
    public final static int RELEASE_TYPE_WATCH = 1;

    /**
     * Every KEY_ value is a string name for a Bundle or Intent extra. The writer and the reader
     * must use the same constant, because the lookup matches the string and not the field.
     */
    public final static String KEY_RELEASE_WATCH_ID = "KEY_RELEASE_WATCH_ID";
    public final static String KEY_RELEASE_WATCH_NAME = "KEY_RELEASE_WATCH_NAME";

    public final static String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public final static String KEY_COMMENT_TEXT = "KEY_COMMENT_TEXT";

    public final static String KEY_RELEASE_TYPE = "KEY_RELEASE_TYPE";
    public final static String KEY_TARGET_USER_ID = "KEY_TARGET_USER_ID";
    public final static String KEY_TARGET_USER_NAME = "KEY_TARGET_USER_NAME";
    public final static String KEY_TARGET_USER_FACE = "KEY_TARGET_USER_FACE";
    public final static String KEY_WATCH_BRAND_ID = "KEY_WATCH_BRAND_ID";
    public final static String KEY_WATCH_BRAND_XILIE_ID = "KEY_WATCH_BRAND_XILIE_ID";
    public final static String KEY_SHOP_PRODUCT_DETAIL = "KEY_SHOP_PRODUCT_DETAIL";
    public final static String KEY_ASK_ANSWER_DETAIL = "KEY_ASK_ANSWER_DETAIL";
    public final static String KEY_ARTICLE_DETAIL = "KEY_ARTICLE_DETAIL";
    public final static String KEY_SMS_VERIFY_TYPE = "KEY_SMS_VERIFY_TYPE";
    public final static String KEY_SMS_VERIFY_CODE = "KEY_SMS_VERIFY_CODE";
    public final static String KEY_THIRD_KEY = "KEY_THIRD_KEY";
    public final static String KEY_THIRD_TYPE = "KEY_SMS_VERIFY_TYPE";
    public final static String KEY_TOPIC_ITEM = "KEY_TOPIC_ITEM";
    public final static String KEY_TIEZI_DETAIL = "KEY_TIEZI_DETAIL";
    public final static String KEY_NEWS_DETAIL = "KEY_NEWS_DETAIL";
    public final static String KEY_BRAND_BANKUAI_INFO = "KEY_BRAND_BANKUAI_INFO";
    public final static String KEY_WATCH_CONDITION_MORE_FILTER = "KEY_WATCH_CONDITION_MORE_FILTER";
    public final static String KEY_ACCOUNT_USER_INFO = "KEY_ACCOUNT_USER_INFO";
    public final static String KEY_WATCH_LIST_ID = "KEY_WATCH_LIST_ID";
    public final static String KEY_WATCH_DETAIL = "KEY_WATCH_DETAIL";
    public final static String KEY_ORDER_DETAIL = "KEY_ORDER_DETAIL";
    public final static String KEY_ORDER_LIST = "KEY_ORDER_LIST";
    public final static String KEY_SHOP_PRODUCT_LIST = "KEY_SHOP_PRODUCT_LIST";
    public final static String KEY_SHOP_PRODUCT_LIST_TITLE = "KEY_SHOP_PRODUCT_LIST_TITLE";
    public final static String KEY_SHOP_PRODUCT_LIST_TYPE = "KEY_SHOP_PRODUCT_LIST_TYPE";
    public final static String KEY_SHOP_PRODUCT_LIST_PID = "KEY_SHOP_PRODUCT_LIST_PID";

    public final static String KEY_SHOW_HOME_TAB = "KEY_SHOW_HOME_TAB";
    public final static String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    public final static String KEY_SELECTED_KEYWORDS = "KEY_SELECTED_KEYWORDS";
    public final static String KEY_SELECTED_BRANDS = "KEY_SELECTED_BRANDS";

    public final static String KEY_PHONENUMBER = "KEY_PHONENUMBER";
    /**
     * The string value is "KEY_VIDEO_INFO", not the field name, so readers must go through this
     * constant.
     */
    public final static String KEY_VIDEOINFO= "KEY_VIDEO_INFO";

    /**
     * The request codes come back in onActivityResult to tell results apart, so each one must stay
     * distinct. The values shown are 1 to 7 and 11 to 35, with no repeats. When a fragment starts
     * an activity through the support library, the code must fit in the lower 16 bits.
     */
    public final static int REQUESTCODE_SHOW_TOPIC_DETAIL = 1;

    public final static int REQUESTCODE_SHOW_ACCOUNT= 2;
    public final static int REQUESTCODE_TAKE_PHOTO= 3;
    public final static int REQUESTCODE_PICK_IMAGE= 4;
    public final static int REQUESTCODE_CLIP_IMAGE= 5;
    public final static int REQUESTCODE_SHOW_SHORT_MESSAGE_DETAIL= 6;
    public final static int REQUESTCODE_SHOW_TIEZI_DETAIL= 7;
    public final static int REQUESTCODE_WATCH_CONDITION_MORE = 11;
    public final static int REQUESTCODE_COMMENT_TIEZI = 12;
    public final static int REQUESTCODE_AWARD_TIEZI = 13;
    public final static int REQUESTCODE_WATCH_BRAND_XILIE = 14;
    public final static int REQUESTCODE_MODIFY_PERSONAL_SUMMARY = 15;
    public final static int REQUESTCODE_MODIFY_BIND_PHONENUMBER = 16;
    public final static int REQUESTCODE_INTEREST_SET = 17;
    public final static int REQUESTCODE_WRITE_NEW_TIEZI = 18;
    public final static int REQUESTCODE_COMMENT_TIEZI_COMMENT = 19;
    public final static int REQUESTCODE_SHOW_WATCH_DETAIL = 20;
    public final static int REQUESTCODE_SHOW_ORDER_DETAIL = 21;
    public final static int REQUESTCODE_CHOOSE_SHOP_QUAN = 22;
    public final static int REQUESTCODE_MODIFY_SHOP_ADDRESS = 23;
    public final static int REQUESTCODE_TOPIC_IN_TOP = 24;
    public final static int REQUESTCODE_CHOOSE_WATCH_SOURCE = 25;
    public final static int REQUESTCODE_CHOOSE_WATCH_PRICE = 26;
    public final static int REQUESTCODE_CHOOSE_WATCH_POSITION = 27;
    public final static int REQUESTCODE_SHOW_ASK_ANSWER_DETAIL = 28;
    public final static int REQUESTCODE_WRITE_ASK = 29;
    public final static int REQUESTCODE_CHOOSE_WATCH_NAME = 30;
    public final static int REQUESTCODE_CHOOSE_WATCH_TIME = 31;
    public final static int REQUESTCODE_CHOOSE_SHOP_ADDRESS = 32;
    /**
     * These three use the REQUEST_ prefix instead of REQUESTCODE_ but take part in the same
     * numbering.
     */
    public final static int REQUEST_CHOOSE_KEYWORDS = 33;
    public final static int REQUEST_CHOOSE_BRANDS = 34;
    public final static int REQUEST_VIDEO_PLAYER = 35;


    /**
     * Two page sizes for paged lists, 20 and 40.
     */
    public final static int PAGE_SIZE_LIMIT = 20;
    public final static int PAGE_SIZE_LIMIT2 = 40;

}
