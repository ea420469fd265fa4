/*
 * Shows or hides the soft keyboard for a given view through the system input method service. Both
 * calls do nothing when that service or the view is null; the context must not be null.
 */
package com.garnolin.union.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard for a view.
 */
public class KeybordUtils {

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        // The input method serves the focused view, so the view takes focus before the keyboard is
        // asked for.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        // Hiding works through the window token of the view, so any view attached to the same
        // window can be passed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
