package com.garnolin.union.views.imageview.cropimageview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Starts the crop screen for an image: CropImage.activity(uri).start(activity or fragment). The
 * result comes back under request code 203, RESULT_OK with the cropped file's uri or 204 with the
 * error; getActivityResult reads it from the result intent.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result of the crop screen, or null when the intent holds none (e.g. cancelled).
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null || (!data.hasExtra(CROP_IMAGE_EXTRA_RESULT_URI) && !data.hasExtra(CROP_IMAGE_EXTRA_RESULT_ERROR))) {
            return null;
        }
        Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR);
        return new CropImageView.CropResult(uri, error);
    }

    public static final class ActivityBuilder {
        private final Uri mSource;

        private ActivityBuilder(Uri source) {
            this.mSource = source;
        }

        private Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, mSource);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Fragment fragment) {
            fragment.startActivityForResult(getIntent(fragment.getActivity()), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
