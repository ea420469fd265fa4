/*
 * When the image view signals a transform out, forwards it to the hosting GPreviewActivity only if
 * checkMinScale passes. The fragment's activity must be a GPreviewActivity, or the cast fails.
 */
package app.preview.photo;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

/**
 * 在最小缩放时触发退出动画的监听器
 */
public class PhotoTransformOutListener implements SmoothImageView.TransformOutListener {
    public final BasePhotoFragment fragment;

    public PhotoTransformOutListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformOut() {
        if (fragment.imageView.checkMinScale()) {
            ((GPreviewActivity) fragment.getActivity()).transformOut();
        }
    }
}
