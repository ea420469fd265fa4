/*
 * Connects an image load to a photo fragment's views. The loading indicator shows on start and
 * hides on failure or on an accepted result, and a failure shows the error drawable when one is
 * given.
 */
package app.preview.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.preview.loader.ImageLoadCallback;

import com.previewlibrary.view.BasePhotoFragment;

public class PhotoLoadCallback implements ImageLoadCallback<Bitmap> {

	public final BasePhotoFragment fragment;

	public PhotoLoadCallback(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		fragment.loading.setVisibility(View.GONE);
		if (null != errorDrawable) {
			//加载失败显示错误图
			fragment.imageView.setImageDrawable(errorDrawable);
		}
	}

	@Override
	public void onResourceReady(Bitmap resource) {

		// Applies the bitmap only while the view's tag still equals this fragment's URL; otherwise
		// the result is dropped and the indicator stays visible. The tag must be non-null here.
		if (fragment.imageView.getTag().toString().equals(fragment.beanViewInfo.getUrl())) {
			fragment.imageView.setImageBitmap(resource);
			fragment.loading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadStarted() {
		fragment.loading.setVisibility(View.VISIBLE);
	}
}
