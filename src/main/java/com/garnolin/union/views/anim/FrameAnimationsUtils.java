/*
 * Plays a frame-by-frame animation on an ImageView, taking its frames from an array resource of
 * drawable ids. A shared instance holds the resource id and frame rate. getInstance overwrites
 * them on each call, and createProgressDialogAnim reads the array into ids and builds an inner
 * animation tied to that instance. The animation posts a runnable on a Handler that reschedules
 * itself every 1000/fps ms and decodes each next frame into a reused bitmap where it can. It keeps
 * going until stop() clears the run flag or the view is collected, and then calls the stop
 * listener.
 */
package com.garnolin.union.views.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseApplication;

import java.lang.ref.SoftReference;

public class FrameAnimationsUtils {
    /**
     * Created lazily by getInstance and shared by every caller; creation has no locking.
     */
    public static FrameAnimationsUtils mInstance;
    public int FPS = 58;//default fps
    public int resId = R.array.loading_anim;//default res
    public Context mContext;

    public FrameAnimationsUtils (){
        mContext = BaseApplication.getContext();
    }

    //need to take images from resource value[Array]
    private int[] getData(int resId) {
        // Each array entry is read as a resource id, and entries that are not resources become 0;
        // the typed array is recycled before the ids are returned.
        TypedArray array = mContext.getResources().obtainTypedArray(resId);
        int len = array.length();
        int[] intArray = new int[array.length()];

        for (int i = 0; i < len; i++) {
            intArray[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return intArray;
    }

    /**
     * Each call replaces resId and FPS on the shared instance. Animations built earlier keep their
     * own frames and delay, while later createProgressDialogAnim calls use the newest values.
     */
    public static FrameAnimationsUtils getInstance(int resId, int fps) {
        if (mInstance == null) {
            mInstance = new FrameAnimationsUtils();
        }

        mInstance.setResId(resId, fps);
        return mInstance;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        // Frames are read at creation time; an empty array makes the constructor throw when it
        // reads the first frame.
        return new FramesSequenceAnimation(imageView, getData(resId), FPS);
    }

    //update the animations resource
    public void setResId (int res, int fps){
        resId = res;
        FPS = fps;
    }

    // FramesSequenceAnimation class
    public class FramesSequenceAnimation {
        public int[] mFrames; // animation frames
        public int mIndex; // current frame
        public boolean mShouldRun; // true if the animation should continue running. Used to stop the animation
        public boolean mIsRunning; // true if the animation currently is running
        public SoftReference<ImageView> mSoftReferenceImageView; // softReference to the animated image
        public Handler mHandler; // Handler used for scheduling uiRunnable
        public int mDelayMillis;
        public OnAnimationStoppedListener mOnAnimationStoppedListener; // Listener
        public Bitmap mBitmap = null;
        public BitmapFactory.Options mBitmapOptions;

        public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            mHandler = new Handler();
            mFrames = frames;
            // Starts at -1 so the first getNext call yields index 0.
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
            mShouldRun = false;
            mIsRunning = false;
            // Integer division: the default 58 fps gives a 17 ms delay; fps 0 throws
            // ArithmeticException.
            mDelayMillis = 1000 / fps;

            // Shows the first frame at once, and its drawable's bitmap supplies the size and
            // config for the reusable bitmap; the cast needs that drawable to be a BitmapDrawable.
            imageView.setImageResource(mFrames[0]);

            // Use BitmapFactory.Options to decode the image requires less memory ->> prevent the memory over flow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                mBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(), bitmap.getConfig());
                mBitmapOptions = new BitmapFactory.Options();
                // setup bitmap reuse options.
                mBitmapOptions.inBitmap = mBitmap;
                mBitmapOptions.inMutable = true;
                mBitmapOptions.inSampleSize = 1;
            }
        }

        /*
        Return the next frame
         */
        private int getNext () {
            // After the last frame the sequence starts again from the first, until stop().
            mIndex++;
            // Wraps around: with three frames the indices run 0, 1, 2, 0, and so on.
            if ( mIndex >= mFrames.length) {
                mIndex = 0;
            }
            return mFrames[mIndex];
        }

        /*
        Set animation stop listener for this class
         */
        public void setOnAnimStopListener (OnAnimationStoppedListener listener) {
            mOnAnimationStoppedListener = listener;
        }

        /*
        To start the animation
         */
        public synchronized void start() {
            mShouldRun = true;
            // A second start while running only sets mShouldRun again, which cancels a stop that
            // has not taken effect yet.
            if ( mIsRunning ) {
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();
                    // After stop or once the view is collected, the loop ends without reposting,
                    // clears the running flag and notifies the listener.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        if(mOnAnimationStoppedListener != null) {
                            mOnAnimationStoppedListener.AnimationStopped();
                        }
                        return;
                    }

                    mIsRunning = true;
                    // Reposted before drawing, so the frame interval does not grow with decode
                    // time.
                    mHandler.postDelayed(this, mDelayMillis);

                    // While the view is hidden, frames do not advance but the loop keeps
                    // scheduling itself.
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if ( imageRes != -1) {
                            if (mBitmap != null) { // so Build.VERSION.SDK_INT >= 11
                                Bitmap bitmap = null;
                                try {
                                    bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If decoding fails or throws, the frame is set from its resource
                                // and the reusable bitmap is dropped, so every later frame takes
                                // the plain setImageResource path.
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    imageView.setImageResource(imageRes);
                                    mBitmap.recycle();
                                    mBitmap = null;
                                }
                            } else {
                                imageView.setImageResource(imageRes);
                            }
                        }
                    }
                }
            };
            // Set before the first run executes, so a start() call in between returns early
            // instead of posting a second loop.
            mIsRunning = true;
            mHandler.post(runnable);
        }
        /*
        To stop the running animation
         */
        public synchronized void stop(){
            // Takes effect on the next tick, which is also when the listener fires.
            mShouldRun = false;
        }
    }

    // Listener
    public interface OnAnimationStoppedListener {
        void AnimationStopped();
    }
}
