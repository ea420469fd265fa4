/*
 * Turns the drag alpha into the fragment root's background colour. The 0–255 value is divided by
 * 255f, so 255 gives 1.0 and 128 about 0.5, and is passed with opaque black to getColorWithAlpha.
 */
package app.preview.photo;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

/**
 * 拖拽透明图监听器
 */
public class PhotoAlphaListener implements SmoothImageView.AlphaChangeListener {
    public final BasePhotoFragment fragment;

    public PhotoAlphaListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlphaChange(int alpha) {
        fragment.rootView.setBackgroundColor(BasePhotoFragment.getColorWithAlpha(alpha / 255f, 0xff000000));
    }
}
