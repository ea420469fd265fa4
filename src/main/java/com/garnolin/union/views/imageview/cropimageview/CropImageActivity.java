/*
 * Runs the crop screen: it decodes the image whose uri arrives in the starting intent, shows it in
 * a CropImageView, and on "完成" cuts out the selected window and saves it. onCreate loads the
 * bitmap once into the source field and hands that same object to the view, so the view's crop
 * points are already in the pixels of the bitmap that saveCroppedImage crops. loadBitmap first
 * down-samples the image so its larger side is at most MAX_SIZE, then turns it upright from its
 * EXIF orientation. Every failure, while loading or while saving, ends the activity through
 * finishWithError with the exception in the result.
 */
package com.garnolin.union.views.imageview.cropimageview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The crop screen that CropImage.activity(uri).start(...) opens: shows the image with a crop
 * window; "完成" saves the cropped part as a JPEG in the cache folder and returns its uri
 * (RESULT_OK), a failure returns 204 with the error, the back image cancels.
 */
public class CropImageActivity extends AppCompatActivity {

    /**
     * Upper bound, in pixels, for each side of the decoded bitmap; loadBitmap keeps doubling the
     * sample size until both sides fit.
     */
    private static final int MAX_SIZE = 2048;

    private CropImageView cropImageView;
    /**
     * Decoded, down-sampled and upright bitmap; it is both shown in the view and cropped on save,
     * so the two always agree on size.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image_layout);
        cropImageView = (CropImageView) findViewById(R.id.civ_crop_image);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);

        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("裁剪");
        TitlebarUtils.initTitleBar(this, titleBar);
        titleBar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                saveCroppedImage();
            }
        });

        try {
            // If decoding throws, finishWithError closes the screen at once and the view is never
            // given a bitmap.
            source = loadBitmap((Uri) getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
            cropImageView.setImageBitmap(source);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    /**
     * Reads the uri twice, first for bounds only and then for pixels, because a content stream
     * read once cannot be rewound.
     */
    private Bitmap loadBitmap(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;
        // Example: a 5000x3000 image gives 5000>2048 so 2, 2500>2048 so 4, then 1250 and 750 both
        // fit, so it decodes at about 1250x750.
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        // Fresh options so inJustDecodeBounds from the first pass does not carry over and the
        // second pass really returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode image: " + uri);
        }
        // Rotation happens after sampling, so it works on the smaller bitmap; the result's width
        // and height swap for 90 and 270.
        int degrees = readExifDegrees(uri);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * The InputStream constructor of android.media.ExifInterface exists only from Android N, so
     * older systems skip rotation and keep the image as decoded.
     */
    private int readExifDegrees(Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            // no orientation: keep the image as decoded
        }
        // Any orientation other than the three rotations, including mirrored ones, is treated as
        // no rotation.
        return 0;
    }

    /**
     * The crop points come from the view in source's own pixels.
     */
    private void saveCroppedImage() {
        try {
            Bitmap cropped = BitmapUtils.cropBitmapObjectHandleOOM(source, cropImageView.getCropPoints(),
                    0, false, 1, 1, false, false).bitmap;
            // The timestamp gives each save its own file name in the app's cache folder.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; compress returns false rather than throwing when it cannot
            // write, so that case is turned into an exception.
            boolean written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (!written) {
                throw new IllegalStateException("cannot write image: " + file);
            }
            Intent data = new Intent();
            // The caller gets a file uri for the cache file, put under the result-uri extra.
            data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    /**
     * Puts the exception itself into the result intent as a Serializable extra and returns the
     * crop error code instead of RESULT_OK.
     */
    private void finishWithError(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, error);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
