/*
 * Sets the fragment root background to solid black when a transform animation completes, whatever
 * status is reported, replacing any earlier colour such as a translucent one set by
 * PhotoAlphaListener.
 */
package app.preview.photo;

import android.graphics.Color;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

/**
 * 动画状态回调时将背景设为黑色
 */
public class PhotoExitBackgroundListener implements SmoothImageView.TransformListener {

    public final BasePhotoFragment fragment;

    public PhotoExitBackgroundListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformCompleted(SmoothImageView.Status status) {
        fragment.rootView.setBackgroundColor(Color.BLACK);
    }
}
