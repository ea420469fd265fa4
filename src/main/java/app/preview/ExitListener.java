/*
 * Ends the preview screen when the exit transform animation finishes by calling exit on the
 * activity given at construction, whatever status is reported.
 */
package app.preview;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.wight.SmoothImageView;

// UI Exit动画执行状态监听器
public class ExitListener  implements SmoothImageView.TransformListener {
    public final GPreviewActivity activity;

    public ExitListener(GPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransformCompleted(SmoothImageView.Status status) {
        activity.exit();//执行退出操作
    }
}
