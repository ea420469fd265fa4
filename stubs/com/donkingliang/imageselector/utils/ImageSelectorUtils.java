// Stands for the image selector's ImageSelectorUtils (com.donkingliang.imageselector): opens the picker for a result.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelectorUtils {

    /** Result extra: ArrayList<String> of the chosen images' file paths. */
    public static final String SELECT_RESULT = "KEY_SELECTED_IMAGES";

    /**
     * Lets the user choose up to maxSelectCount images (one when isSingle) and returns their file
     * paths to activity.onActivityResult(requestCode, RESULT_OK, data[SELECT_RESULT]).
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_MAX, isSingle ? 1 : Math.max(1, maxSelectCount));
        activity.startActivityForResult(intent, requestCode);
    }
}
