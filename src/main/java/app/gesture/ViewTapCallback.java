package app.gesture;

import android.view.View;

/**
 * Hears a tap on a view: the view and the tap position.
 */
public interface ViewTapCallback {
    void onViewTap(View view, float x, float y);
}
