/*
 * Reads this app's versionCode from the package manager.
 */
package com.garnolin.union.modules.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtil {

    /**
     * 获取当前应用的版本号（versionCode），取不到时返回 0
     */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is widened to long. If the package isn't found, the stack trace
            // is printed and 0 is returned below.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
