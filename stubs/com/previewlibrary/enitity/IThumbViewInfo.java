// Stands for previewlibrary's enitity.IThumbViewInfo: one image of a preview (its url and the thumbnail's window rect).
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();
}
