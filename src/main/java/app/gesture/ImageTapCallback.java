package app.gesture;

import android.widget.ImageView;

/**
 * Hears a tap on a zoomable image: the view and the tap position.
 */
public interface ImageTapCallback {
    void onImageTap(ImageView view, float x, float y);
}
