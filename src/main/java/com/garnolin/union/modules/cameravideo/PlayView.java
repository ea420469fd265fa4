/*
 * VideoView whose measured size follows the video dimensions set through setSizeW and setSizeH
 * rather than a loaded stream. onMeasure fits those dimensions into the measure specs while
 * keeping their aspect ratio. When the view is rotated by a multiple of 90 degrees, it then
 * rescales so that one side equals the width taken from the spec. With either dimension zero, the
 * default sizes from the specs are used before the rotation step.
 */
package com.garnolin.union.modules.cameravideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class PlayView extends VideoView {

    public int sizeW = 0;
    public int sizeH = 0;

    public PlayView(Context context) {
        super(context);
    }

    public int getSizeH() {
        return sizeH;
    }

    public int getSizeW() {
        return sizeW;
    }

    public void setSizeH(int sizeH) {
        this.sizeH = sizeH;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int videoWidth = this.sizeW;
        int videoHeight = this.sizeH;

        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // selfW and selfH keep the spec-derived size before fitting, for use in the rotation step.
        int selfW = getDefaultSize(videoWidth, widthMeasureSpec);
        int selfH = getDefaultSize(videoHeight, heightMeasureSpec);


        if(videoWidth > 0 && videoHeight > 0){

            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY){

                // Cross-multiplication compares aspect ratios without division. For a 1280x720
                // video in an exact 1080x1920 box, 2457600 is compared with 777600, so width stays
                // 1080 and height becomes 777600/1280 = 607.
                int widthSpecX = videoWidth * heightSpecSize;
                int widthSpecY = widthSpecSize * videoHeight;

                if(widthSpecX < widthSpecY){
                    width = widthSpecX/videoHeight;
                    height = heightSpecSize;
                }else if(widthSpecX > widthSpecY){
                    width = widthSpecSize;
                    height = widthSpecY/videoWidth;
                }else{
                    width = widthSpecSize;
                    height = heightSpecSize;
                }

            }else if(widthSpecMode == MeasureSpec.EXACTLY){
                //固定宽度

                width = widthSpecSize;
                // Height follows width by the video ratio and is capped only under AT_MOST.
                height = width * videoHeight / videoWidth;

                if(heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize){
                    height = heightSpecSize;
                }

            }else if(heightSpecMode == MeasureSpec.EXACTLY){
                //固定高度
                height = heightSpecSize;
                width = height*videoWidth/videoHeight;

                if(widthSpecMode == MeasureSpec.AT_MOST && width >= widthSpecSize){
                    width = widthSpecSize;
                }

            }else{

                // With neither side exact, the video size is the start; it shrinks to fit an
                // AT_MOST height, then shrinks again to fit an AT_MOST width, keeping the ratio
                // each time.
                if(heightSpecMode == MeasureSpec.AT_MOST  &&  videoHeight > heightSpecSize){
                    width = heightSpecSize * videoWidth / videoHeight;
                    height = heightSpecSize;
                }else{
                    width = videoWidth;
                    height = videoHeight;
                }

                if(widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize){
                    height = videoHeight * widthSpecSize / videoWidth;
                    width = widthSpecSize;
                }
            }


        }

        //旋转90度的倍数时按自身尺寸调整宽高
        if(this.getRotation() != 0 && this.getRotation() % 90 == 0){
            // When the view's own shape and the fitted size have the same orientation, width
            // becomes selfW and height keeps the ratio; otherwise height becomes selfW and width
            // is scaled. For example, a 1080x1920 view with a fitted 1080x607 gives 1921 by 1080.
            if(selfW < selfH ? width <= height : width > height){
                int temp = selfW;
                height = (int) ((float) height * selfW / width);
                width = temp;
            }else{
                width = (int) ((float) width * selfW / height);
                height = selfW;
            }
        }

        setMeasuredDimension(width, height);
    }

    public PlayView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PlayView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public void setSizeW(int sizeW) {
        this.sizeW = sizeW;
    }
}
