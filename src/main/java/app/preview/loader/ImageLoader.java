/*
 * Pluggable loader that shows an image for a fragment and reports the Bitmap through an
 * ImageLoadCallback, with hooks for fragment stop and memory clearing.
 */
package app.preview.loader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public interface ImageLoader  {

	void onStop(Fragment fragment);


	void displayImage(Fragment fragment, String thumbPath, ImageLoadCallback<Bitmap> callback, boolean isFrist);


	void clearMemory(Context c);
}
