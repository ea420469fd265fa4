/*
 * On a view tap, asks the hosting GPreviewActivity to transform out when the image view's
 * checkMinScale passes, and does nothing otherwise. The cast requires the fragment to be attached
 * to that activity.
 */
package app.preview.photo;

import android.view.View;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;

import app.gesture.ViewTapCallback;

public class PhotoTapListener implements ViewTapCallback {
    public final BasePhotoFragment fragment;

    public PhotoTapListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float v, float v2) {
        if (fragment.imageView.checkMinScale()) {
            ((GPreviewActivity) fragment.getActivity()).transformOut();
        }
    }
}
