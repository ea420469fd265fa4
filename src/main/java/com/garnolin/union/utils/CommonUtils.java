/*
 * Static helpers shared across the app: a centred custom toast, screen size and dp conversion, and
 * app and device strings for requests. Also copying text to the clipboard, a mobile-number check
 * and a password-strength score. Most of them read the application context from BaseApplication
 * instead of taking one. The custom toast reuses a single view that MainActivity keeps in a static
 * field.
 */
package com.garnolin.union.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.base.BaseApplication;
import com.garnolin.union.modules.mainpage.MainActivity;

import java.util.regex.Pattern;

/**
 * Device, screen and app facts, the custom toast and small input checks.
 */
public class CommonUtils {

    /**
     * Shows message in the toast view MainActivity inflated (toast_custom_layout), centred; a
     * plain toast until MainActivity has made that view.
     */
    public static void showCustomToast(String message) {
        // The application context is used, so a toast can be shown from any screen.
        Context context = BaseApplication.getContext();
        View customView = MainActivity.customToastView;
        // If the view lacks android.R.id.message, textView is null and the plain toast is used
        // too.
        TextView textView = customView == null ? null : (TextView) customView.findViewById(android.R.id.message);
        if (textView == null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same view object is reused for every toast. It is detached from any ViewGroup parent
        // first so it can be given to the new Toast.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setView(customView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp to pixels with the application's display density, rounded.
     */
    public static int dip2px(float dpValue) {
        // For example, 16dp at density 3 is 48 + 0.5, which gives 48.
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Any failure, not only a missing package, gives an empty string.
     */
    public static String getVersionName() {
        try {
            Context context = BaseApplication.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogUtils.e("CommonUtils", "getVersionName: " + e);
            return "";
        }
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getAppChannel() {
        return "official";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static void copyToSystemClipBoard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and no toast is shown.
        if (clipboardManager == null) {
            return;
        }
        // The confirmation toast is shown only after the clip has been set.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean checkMobile(String mobile) {
        // Matches the whole string, so "12345678901" passes while a "+86" prefix, spaces or 10
        // digits fail. Null gives false.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * Password strength from the kinds of characters used, symbols not counted: 0 for empty,
     * then 1 to 3 for one, two or three of digits, lower-case and upper-case letters.
     */
    public static int getPasswordStrengthWithoutFuhao(String password) {
        // Null is treated like an empty string.
        if (password == null || password.length() == 0) {
            return 0;
        }
        int strength = 0;
        // Each kind counts once however often it appears. For example, "abc123" scores 2 and
        // "Abc123!" scores 3, while "!!!" scores 0, the same as empty.
        if (Pattern.compile("[0-9]").matcher(password).find()) {
            strength++;
        }
        if (Pattern.compile("[a-z]").matcher(password).find()) {
            strength++;
        }
        if (Pattern.compile("[A-Z]").matcher(password).find()) {
            strength++;
        }
        return strength;
    }
}
