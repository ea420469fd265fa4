/*
 * A record button that starts video recording on a long press and stops it on a later tap, or when
 * a one-second timer reaches MAX_RECORD_TIME ticks, reporting both through OnRecordListener. A
 * long press stamps the start time, calls the listener, swaps the images and subscribes an RxJava
 * interval. Its ticks arrive on the main thread, store the elapsed seconds in percentRing and
 * invalidate the view. Each redraw pushes that value to the attached progress bar and writes the
 * bar's progress as "00:ss" into the time label. setRecordProgressBar must be called before
 * recording stops, because stopping reads the bar without a null check.
 */
package com.garnolin.union.modules.cameravideo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.progressbar.ProgressbarView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

/**
 * 拍摄界面拍摄按钮
 */
public class VideoBtnView extends ImageView {

    public Context mContext;
    /**
     * 设置最大录制时间
     */
    public int MAX_RECORD_TIME = 20;

    public float percentCircle;
    /**
     * Seconds elapsed since recording began, taken from the timer tick plus one and reset to 0 on
     * stop.
     */
    public int percentRing;
    public long downTimeMillisme, uPTimeMillis;

    public boolean isTouchup = true;
    /**
     * True between startRecord and stopRecordVideo; a tap only stops recording while it is set,
     * and a long press is ignored while it is set.
     */
    public boolean isStartRecord = false ;
    public ProgressbarView video_progressbar;
    public TextView video_record_time;
    public OnRecordListener onRecordListener;

    public VideoBtnView(Context context) {
        this(context, null);
        this.mContext = context;
        initVideoBtn();
    }

    public VideoBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
        initVideoBtn();
    }

    public VideoBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initVideoBtn();
    }

    /**
     * 设置拍摄录制的Circle
     *
     * @param canvas
     */
    private void drawRingCircle(Canvas canvas) {
        if (video_progressbar != null) {
            if (isStartRecord){
                video_progressbar.appendProgress(percentRing); //看过开始录像 才前进进度
            }
        }
        if (video_record_time!=null){
            if (isStartRecord){
                // Reads video_progressbar without a null check, so a time label should only be
                // attached together with a progress bar. Single digits get a leading zero:
                // progress 7 gives "00:07", and 15 gives "00:15".
                String recordTimeString = video_progressbar.getProgress() +"";
                LogUtils.d("camdev,recordTimeString=", recordTimeString);
                if(recordTimeString.length() !=2 ){
                    recordTimeString = "0" + recordTimeString;
                }
                video_record_time.setText("00:" + recordTimeString );
            }
        }
    }

    private void initVideoBtn(){
        setBackgroundResource(R.drawable.camera_take_icon);
        setImageResource(R.color.color_transparent) ;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because onLongClick returns true, Android does not deliver a click for the
                // release of the press that started recording, so this runs on a later tap. The
                // timer is cancelled first so that no pending tick stops the recording again.
                if(isStartRecord){
                    uPTimeMillis = System.currentTimeMillis();
                    LogUtils.d("camdev", "onClick");
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    // Recordings of one second or less from the long press are discarded: pressed
                    // at t and tapped at t+800 ms gives stopRecord(false).
                    if(uPTimeMillis - downTimeMillisme <=1000){
                        stopRecordVideo(false);
                        LogUtils.d("camdev", "onClick, 太短了，果断无效");
                    }else{
                        LogUtils.d("camdev", "onClick, 录像完成，保存");
                        stopRecordVideo(true) ;
                    }
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(isStartRecord){
                    return true ;
                }

                downTimeMillisme = System.currentTimeMillis();
                startRecord() ;

                LogUtils.d("camdev", "触发录像");
                return true ;
            }
        });
    }

    private void startRecord(){
        startRecordVideo();
        startRecordProgress() ;

        isStartRecord  = true ;
        setImageResource(R.drawable.icon_cam_rec_record);
        setBackgroundResource(R.drawable.camera_take_icon_pressed);
    }

    public Subscription subscription;

    private void startRecordProgress(){
        LogUtils.d("camdev", "startRecordProgress");

        // 开始倒计时
        Subscriber<Long> increaseSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long increaseTime) {
                LogUtils.d("camdev", "increaseTime=" + increaseTime);
                // Tick 0 arrives after one second, so percentRing counts elapsed seconds: tick 4
                // gives 5.
                percentRing = new Long(increaseTime + 1).intValue();
                LogUtils.d("camdev", "percentRing=" + percentRing);
                // With the limit at 20, the last tick (19) gives 20 and falls to the stop branch,
                // so the recording is saved at about 20 seconds. The branch also runs if recording
                // was already stopped.
                if (percentRing < MAX_RECORD_TIME && isStartRecord){
                    invalidate();
                }else{
                    // Updates the bar and label directly because no further invalidate follows;
                    // the canvas argument is not used there.
                    drawRingCircle(null) ;
                    stopRecordVideo(true) ;
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
        };

        // The first tick comes after one second and then every second; take(MAX_RECORD_TIME) ends
        // the stream after that many ticks, numbered from 0.
        subscription = Observable.interval(1l, 1l, TimeUnit.SECONDS) //delay:多久后开始，rate:开始后多久重复一次
                .take(MAX_RECORD_TIME)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(increaseSubscriber);
    }

    private void stopRecordVideo(boolean save){
        // Cleared so that the next recording counts from zero.
        percentRing = 0 ; // 没过1秒 percentRing正常走，按停 重置0

        if(onRecordListener !=null ){
            onRecordListener.stopRecord(save) ;
        }
        isStartRecord = false ;
        setImageResource(R.color.color_transparent) ;
        setBackgroundResource(R.drawable.camera_take_icon);

        int currentProgressBarValue = video_progressbar.getProgress() ;
        video_progressbar.setProgress(currentProgressBarValue, true);
    }

    private void startRecordVideo(){
        if(onRecordListener !=null ){
            onRecordListener.startRecord() ;
        }
    }
    public interface OnRecordListener{
        void startRecord() ;
        void stopRecord(boolean isSaveRecord) ;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRingCircle(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener){
        this.onRecordListener = onRecordListener ;
    }

    public void setRecordProgressBar(ProgressbarView view){
        video_progressbar = view ;
        video_progressbar.setMax(MAX_RECORD_TIME);
    }

    public void setVideo_record_timeTextView(TextView recordText){
        video_record_time = recordText ;
    }
}
