/*
 * On an image tap, starts the hosting GPreviewActivity's exit transform only when checkMinScale
 * passes, and otherwise ignores the tap. The fragment must be attached to a GPreviewActivity for
 * the cast to work.
 */
package app.preview.photo;

import android.widget.ImageView;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;

import app.gesture.ImageTapCallback;

public class PhotoOutsideTapListener implements ImageTapCallback
{
    public final BasePhotoFragment fragment;

    public PhotoOutsideTapListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageTap(ImageView view, float v, float v2) {
        if (fragment.imageView.checkMinScale()) {
            ((GPreviewActivity) fragment.getActivity()).transformOut();
        }
    }
}
