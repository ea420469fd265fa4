/*
 * Tells the vendor system from Android system properties read with the getprop command, and the
 * maker from Build.MANUFACTURER. getSystem caches its answer in a static field, so the properties
 * are read at most once per process unless both reads fail.
 */
package com.garnolin.union.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Tells which vendor system the device runs, from its system properties.
 */
public class SystemUtils {
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_OTHER = "sys_other";

    /**
     * Null until getSystem first runs, then SYS_EMUI or SYS_OTHER.
     */
    private static String system;

    /**
     * SYS_EMUI or SYS_OTHER; worked out once.
     */
    public static String getSystem() {
        if (system == null) {
            // One non-blank property is enough; a property that is missing or unreadable comes
            // back null or blank.
            if (!StringUtils.isNull(getProp("ro.build.version.emui"))
                    || !StringUtils.isNull(getProp("ro.build.hw_emui_api_level"))) {
                system = SYS_EMUI;
            } else {
                system = SYS_OTHER;
            }
        }
        return system;
    }

    /**
     * Goes by the maker name alone, ignoring case, and is independent of getSystem.
     */
    public static boolean isHuaWeiOS() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getProp(String name) {
        BufferedReader reader = null;
        try {
            // Runs the getprop command as a separate process for one property name.
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", name});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first output line is used; no output gives null.
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
