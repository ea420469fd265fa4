/*
 * Stores the app's local settings and cached objects in Android SharedPreferences. This covers
 * login credentials and state, the push-registration flag, search history, article tags, the
 * shipping address, the login video and watch filters, each in a preference file named in
 * PreferenceDef. Primitive values go through the type-dispatching get and put helpers. Whole
 * objects are Java-serialized by saveObj into a string stored under the class's simple name, and
 * getObj reads them back. Every write ends in commit, so it completes synchronously on the calling
 * thread. Getters fall back to their default (empty string or false), or to null when no object is
 * stored or it can't be rebuilt.
 */
package com.garnolin.union.modules.data.local.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.beans.SearchHistoryInfo;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.LoginVideoItem;
import com.garnolin.union.modules.data.remote.beans.newarticle.ArticleTagsItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.UriUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.garnolin.union.modules.data.local.preference.PreferenceDef.CLOUD_ACCOUNT;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.CLOUD_HAS_SHOPPING_ORDERS;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.CLOUD_LOGIN_STATUS;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.CLOUD_PASSWORD;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.CLOUD_TOKEN;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.CLOUD_UID;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.JPUSH_REGISTER_FLAG;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.SP_ARTICLE_TAGS;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.SP_JPUSH;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.SP_NAME_USER_COOKIE;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.SP_SEARCH_HISTORY;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.SP_WATCH_FILTERS;
import static com.garnolin.union.modules.data.local.preference.PreferenceDef.WATCH_FILTER_SAVE_FALG;

public class PreferenceDataRepository {

    /**
     * Every getSharedPreferences call and the file URI in getLoginVideoURI use this context, held
     * for the repository's lifetime.
     */
    public Context mContext;

    public PreferenceDataRepository(Context context) {
        mContext = context;
    }

    /**
     * Wipes every key in the named file, not a single entry; clearAllSP relies on this to drop the
     * whole login session.
     */
    private void clear(String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Checks if the shared preference has the setting string
     *
     * @param settingName The setting name string
     * @return boolean true if the settings has the setting
     */
    private boolean contains(String spName, String settingName) {
        // A file never written to opens empty, so this returns false rather than failing.
        SharedPreferences spf = mContext.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        return spf.contains(settingName);
    }

    /**
     * The runtime type of defValue picks the typed getter, so callers must pass a boxed default of
     * the stored type; e.g. get(file, key, false) calls getBoolean and returns a Boolean the
     * caller unboxes. A null or unsupported default yields null, and a stored value of another
     * type makes SharedPreferences throw ClassCastException.
     */
    private Object get(String spName, String key, Object defValue) {

        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Set<?>) {
            // Unchecked cast: a Set default must hold Strings to match getStringSet.
            return sp.getStringSet(key, (Set<String>) defValue);
        }
        return null;
    }

    /**
     * Reverses saveObj: the stored string is turned back into bytes by StringUtils and
     * deserialized with ObjectInputStream. A missing key gives null. Corrupt bytes or a class that
     * no longer exists print a stack trace and also give null. StreamCorruptedException is a
     * subclass of IOException, so its catch must stay first or the code won't compile.
     */
    private Object getObj(String spName, String key) {
        SharedPreferences mySharePreferences =
                mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        try {
            if (mySharePreferences.contains(key)) {
                String str = mySharePreferences.getString(key, "");
                // A key that exists with an empty value is treated as absent instead of being fed
                // to the decoder.
                if (TextUtils.isEmpty(str)) return null;
                byte[] objBytes = StringUtils.stringToBytes(str);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(objBytes);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // 将基于对象图的序列化字节流反序列化并重构为一个对象
                return objectInputStream.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes all entries through one editor and one commit, so they are persisted together. Types
     * other than the five handled are stored as their toString text, and a null value throws
     * NullPointerException there.
     */
    private void put(String spName, Map<String, Object> value) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Object> entry : value.entrySet()) {
            String key = entry.getKey();
            Object entryValue = entry.getValue();
            if (entryValue instanceof String) {
                editor.putString(key, (String) entryValue);
            } else if (entryValue instanceof Integer) {
                editor.putInt(key, (Integer) entryValue);
            } else if (entryValue instanceof Boolean) {
                editor.putBoolean(key, (Boolean) entryValue);
            } else if (entryValue instanceof Float) {
                editor.putFloat(key, (Float) entryValue);
            } else if (entryValue instanceof Long) {
                editor.putLong(key, (Long) entryValue);
            } else {
                editor.putString(key, entryValue.toString());
            }
        }
        editor.commit();
    }

    /**
     * obj and everything it references must be Serializable; otherwise writeObject throws
     * NotSerializableException (an IOException), nothing is written and false is returned. A null
     * obj serializes as a null reference, which getObj later reads back as null. True is returned
     * once commit is called, whatever commit itself reports.
     */
    private boolean saveObj(String spName, String keySafe, Object obj) {
        SharedPreferences mySharePreferences =
                mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor sharedata = mySharePreferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其转换为十六进制字符串
            String objBase64String = StringUtils.bytesToHexString(baos.toByteArray());
            // The caller-chosen key is always a class simple name, so each file holds at most one
            // object per class.
            sharedata.putString(keySafe, objBase64String);
            // 将编码后的字符串写入指定的SharedPreferences文件
            sharedata.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存搜索历史条目
     *
     * @param keyword
     */
    public void addSearchHistory(String keyword) {
        // Blank input is dropped before any read or write, as decided by StringUtils.isNull.
        if (StringUtils.isNull(keyword)) return;
        // Read-modify-write: the whole history object is loaded, appended to and written back, so
        // concurrent callers can overwrite each other's additions.
        SearchHistoryInfo searchHistoryInfo = getSearchHistory();
        if (null == searchHistoryInfo)
            searchHistoryInfo = new SearchHistoryInfo();
        if (null == searchHistoryInfo.searchList)
            searchHistoryInfo.searchList = new ArrayList<>();
        // Duplicates are skipped and new words go to the end with no size cap; with ["a","b"],
        // adding "b" writes nothing, while adding "c" saves ["a","b","c"].
        if (searchHistoryInfo.searchList.contains(keyword)) return;
        searchHistoryInfo.searchList.add(keyword);
        saveObj(SP_SEARCH_HISTORY, SearchHistoryInfo.class.getSimpleName(),
                searchHistoryInfo);
    }

    /**
     * 清除登录用户相关信息
     */
    public void clearAllSP() {
        //备份登陆视频URI信息
        LoginVideoItem loginVideoItem = getLoginVideoItem();
        // The login video item lives in this same file, so it must be read before the wipe and
        // rewritten afterwards or it would be lost with the session data.
        clear(SP_NAME_USER_COOKIE);
        //恢复登陆视频URI信息
        if (null != loginVideoItem) setLoginVideoItem(loginVideoItem);
    }

    /**
     * 根据文件名清除数据
     *
     * @param spName
     */
    public void clearSPByName(String spName) {
        clear(spName);
    }

    /**
     * 清除搜索历史
     */
    public void clearSearchHistory() {
        // Saves a serialized null rather than removing the key; getSearchHistory then returns null
        // and addSearchHistory starts a new list.
        saveObj(SP_SEARCH_HISTORY, SearchHistoryInfo.class.getSimpleName(), null);
    }

    /**
     * 获取云账户名
     *
     * @return
     */
    public String getAccount() {
        return (String) get(SP_NAME_USER_COOKIE, CLOUD_ACCOUNT, "");
    }

    /**
     * 缓存获取用户信息
     *
     * @return
     */
    public MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo getAccountDetailInfo() {
        // getSimpleName of the nested class is "AccountInfo", so the cached profile sits in the
        // cookie file and clearAllSP removes it.
        return (MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo)
                getObj(SP_NAME_USER_COOKIE,
                        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo.class
                                .getSimpleName());
    }

    /**
     * 获取热门标签
     *
     * @return
     */
    public ArticleTagsItem getArticleTagsItem() {
        return (ArticleTagsItem)
                getObj(SP_ARTICLE_TAGS, ArticleTagsItem.class.getSimpleName());
    }

    /**
     * 获取云token
     *
     * @return
     */
    public String getCloudToken() {
        return (String) get(SP_NAME_USER_COOKIE, CLOUD_TOKEN, "");
    }

    /**
     * 获取登录状态，true登录
     *
     * @return
     */
    public boolean getCloutLoginStatus() {
        // The false default guarantees a non-null Boolean, so the unboxing cast can't throw.
        return (boolean) get(SP_NAME_USER_COOKIE, CLOUD_LOGIN_STATUS, false);
    }

    /**
     * 获取是否有购物订单
     *
     * @return
     */
    public boolean getHasShoppingOrders() {
        return (boolean) get(SP_NAME_USER_COOKIE, CLOUD_HAS_SHOPPING_ORDERS, false);
    }

    /**
     * 获取当前服务器配置 启动页的默认视频
     *
     * @return
     */
    public LoginVideoItem getLoginVideoItem() {
        // Kept in the cookie file, which is why clearAllSP has to back it up and restore it.
        return (LoginVideoItem) getObj(SP_NAME_USER_COOKIE,
                LoginVideoItem.class.getSimpleName());
    }

    /**
     * Falls back to the bundled raw video when nothing is cached, the path is empty or the file no
     * longer exists on disk.
     */
    public Uri getLoginVideoURI(Context context) {
        LoginVideoItem item = getLoginVideoItem();
        // The default URI takes its package name from the context argument, while a cached file is
        // turned into a URI with mContext.
        Uri defuri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                + R.raw.loginvideo);
        if (item != null && !TextUtils.isEmpty(item.localVideoPath)
                && FileUtils.isFilePathExist(item.localVideoPath)) {
            File file = new File(item.localVideoPath);
            return UriUtils.getUriFromFile(mContext, file);
        } else
            return defuri;
    }

    /**
     * 获取云密码
     *
     * @return
     */
    public String getPassword() {
        return (String) get(SP_NAME_USER_COOKIE, CLOUD_PASSWORD, "");
    }

    /**
     * 获取极光推送注册状态
     *
     * @return
     */
    public boolean getPushRegistered() {
        // The push flag lives in its own file, so clearAllSP leaves it untouched.
        return (boolean) get(SP_JPUSH, JPUSH_REGISTER_FLAG, false);
    }

    /**
     * 获取搜索历史记录
     *
     * @return
     */
    public SearchHistoryInfo getSearchHistory() {
        return (SearchHistoryInfo)
                getObj(SP_SEARCH_HISTORY, SearchHistoryInfo.class.getSimpleName());
    }

    /**
     * 获取云账号uid
     *
     * @return
     */
    public String getUID() {
        return (String) get(SP_NAME_USER_COOKIE, CLOUD_UID, "");
    }

    /**
     * 获取收货地址
     *
     * @return
     */
    public UserAddressItem getUserAddressItem() {
        // Stored in the cookie file, so the address is discarded on clearAllSP.
        return (UserAddressItem)
                getObj(SP_NAME_USER_COOKIE, UserAddressItem.class.getSimpleName());
    }

    /**
     * 获取筛选条件缓存
     *
     * @return
     */
    public HashMap<String, String> getWatchConditionFilters() {
        // The key is "HashMap", the simple name of the class; the cast is unchecked, so the map
        // must have been saved by saveWatchConditionFilters.
        return (HashMap<String, String>)
                getObj(SP_WATCH_FILTERS, HashMap.class.getSimpleName());
    }

    /**
     * 获取筛选条件保存标记
     *
     * @return
     */
    public boolean getWatchFilterSaveFlag() {
        return (boolean) get(SP_WATCH_FILTERS, WATCH_FILTER_SAVE_FALG, false);
    }

    /**
     * 缓存用户信息
     *
     * @param accountInfo
     */
    public void saveAccountInfo(MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo) {
        saveObj(SP_NAME_USER_COOKIE,
                MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo.class.getSimpleName(),
                accountInfo);
    }

    /**
     * 缓存筛选条件
     *
     * @param selectedMap
     */
    public void saveWatchConditionFilters(HashMap<String, String> selectedMap) {
        // With String keys and values the map serializes fully; a null map is stored as a
        // serialized null.
        saveObj(SP_WATCH_FILTERS, HashMap.class.getSimpleName(), selectedMap);
    }

    /**
     * 保存云账户名
     *
     * @param account
     */
    public void setAccount(String account) {
        put(SP_NAME_USER_COOKIE, CLOUD_ACCOUNT, account);
    }

    /**
     * 设置热门标签
     *
     * @param tagList
     */
    public void setArticleTagsItem(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> tagList) {
        ArticleTagsItem articleTagsItem = getArticleTagsItem();
        // A new item is built whenever tagList is non-null or nothing is cached. A null tagList
        // with a cached item re-saves the cached item unchanged apart from the empty-list guard
        // below.
        if (null == articleTagsItem || null != tagList)
            articleTagsItem = new ArticleTagsItem(tagList);
        // Guarantees a non-null tagList is saved, e.g. when both the cache and tagList were null.
        if (null == articleTagsItem.tagList)
            articleTagsItem.tagList = new ArrayList<>();
        saveObj(SP_ARTICLE_TAGS, ArticleTagsItem.class.getSimpleName(),
                articleTagsItem);
    }

    /**
     * 设置云账号登录状态，true登录
     *
     * @param status
     */
    public void setCloudLoginStatus(boolean status) {
        put(SP_NAME_USER_COOKIE, CLOUD_LOGIN_STATUS, status);
    }

    /**
     * 保存云token
     *
     * @param token
     */
    public void setCloudToken(String token) {
        put(SP_NAME_USER_COOKIE, CLOUD_TOKEN, token);
    }

    /**
     * 设置是否有购物订单
     *
     * @param status
     */
    public void setHasShoppingOrders(boolean status) {
        put(SP_NAME_USER_COOKIE, CLOUD_HAS_SHOPPING_ORDERS, status);
    }

    /**
     * 保存当前服务器配置 启动页动画
     *
     * @param videoItem
     */
    public void setLoginVideoItem(LoginVideoItem videoItem) {
        saveObj(SP_NAME_USER_COOKIE, LoginVideoItem.class.getSimpleName(), videoItem);
    }

    /**
     * 保存云密码
     *
     * @param password
     */
    public void setPassword(String password) {
        put(SP_NAME_USER_COOKIE, CLOUD_PASSWORD, password);
    }

    /**
     * 保存极光推送注册状态
     *
     * @param status
     */
    public void setPushRegistered(boolean status) {
        put(SP_JPUSH, JPUSH_REGISTER_FLAG, status);
    }

    /**
     * 保存云账号UId
     *
     * @param uid
     */
    public void setUID(String uid) {
        put(SP_NAME_USER_COOKIE, CLOUD_UID, uid);
    }

    /**
     * 保存收货地址
     *
     * @param addressItem
     */
    public void setUserAddressItem(UserAddressItem addressItem) {
        saveObj(SP_NAME_USER_COOKIE, UserAddressItem.class.getSimpleName(),
                addressItem);
    }

    /**
     * 保存筛选条件保存标记
     *
     * @param status
     */
    public void setWatchFilterSaveFlag(boolean status) {
        put(SP_WATCH_FILTERS, WATCH_FILTER_SAVE_FALG, status);
    }

    /**
     * 删除指定文件中的值
     *
     * @param fileName
     * @param key
     */
    private void clear(String fileName, String key) {
        // Removes only this key and leaves the rest of the file in place.
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 修改指定文件 指定文件中的值
     *
     * @param fileName
     * @param key
     * @param value
     */
    private void put(String fileName, String key, Object value) {
        // Opens the file with MODE_MULTI_PROCESS, while the readers here use MODE_PRIVATE. The
        // value's type picks the typed setter, Sets included. A null value falls to toString and
        // throws NullPointerException, so setters such as setAccount(null) throw.
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set<?>) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }
}
