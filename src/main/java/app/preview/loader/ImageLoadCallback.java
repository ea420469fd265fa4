/*
 * Reports an image load's start, its ready resource of type T, or its failure with an error
 * drawable.
 */
package app.preview.loader;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback<T> {

	void onLoadFailed(Drawable errorDrawable);

	void onResourceReady(T resource);

	void onLoadStarted();

}
