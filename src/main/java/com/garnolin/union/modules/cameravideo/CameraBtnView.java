/*
 * An image button that shows the capture drawable selector and, on click, calls the
 * OnCaptureListener registered through setOnRecordListener. With no listener set, a click does
 * nothing.
 */
package com.garnolin.union.modules.cameravideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garnolin.union.R;

public class CameraBtnView extends ImageView {
    public OnCaptureListener onCaptureListener;

    /**
     * Each constructor chains to the three-argument one, so initViews runs exactly once whichever
     * one inflation or code uses.
     */
    public CameraBtnView(Context context) {
        this(context, null);
    }

    public CameraBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        // Set as the background, so press and enabled states come from the selector drawable.
        setBackgroundResource(R.drawable.camera_take_icon_selector);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for null on every click, so the listener can be set or cleared at any
                // time.
                if(onCaptureListener!=null){
                    onCaptureListener.capture();
                }
            }
        });
    }

    public void setOnRecordListener(OnCaptureListener onCaptureListener){
        this.onCaptureListener = onCaptureListener;
    }
    public interface  OnCaptureListener{
        void capture();

    }
}
