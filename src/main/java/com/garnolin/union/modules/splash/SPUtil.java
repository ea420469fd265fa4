/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, with static helpers that store,
 * read, remove and list values. Each call opens the file through the given Context, and writes
 * choose a typed put from the value's runtime class. Every write ends in
 * SharedPreferencesCompat.apply, which prefers the asynchronous apply() found by reflection and
 * falls back to the synchronous commit().
 */
package com.garnolin.union.modules.splash;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * sp shared prefrence保存，默认值设置
 */
public class SPUtil {

    /**
     * Every helper reads and writes this one file, so keys from all callers share one namespace.
     */
    public static final String FILE_NAME = "share_data";

    /**
     * Looks up Editor.apply by reflection once, when the class is first used, so the same write
     * path works whether or not that method exists.
     */
    private static class SharedPreferencesCompat {
        public static final Method sApplyMethod = findApplyMethod();

        public SharedPreferencesCompat() {
        }

        public static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return null;
        }

        /**
         * The call returns only if the method was found and invoking it succeeds; a null method or
         * any of the caught reflection errors falls through to commit(), which writes
         * synchronously on the calling thread.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

    /**
     * 保持key-value的数据
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // The runtime class picks the typed put. For example, a Double 1.5 matches none of the
        // five types and is stored as the String "1.5". A null value stores nothing, but the empty
        // edit is still applied.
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
        } else if (value != null) {
            editor.putString(key, value.toString());
        }

        SharedPreferencesCompat.apply(editor);

    }

    /**
     * 得到保存的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // The type of defaultObject, not the stored value, picks the getter, so callers must pass
        // a default of the stored type. SharedPreferences throws ClassCastException when the value
        // under the key has another type. A null default or any other type returns null without
        // reading.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 移除key对应的数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

}
