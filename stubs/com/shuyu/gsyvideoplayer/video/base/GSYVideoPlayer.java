// Stands for GSYVideoPlayer's player base: plays a url over android.media.MediaPlayer, in place or over the whole window.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected String mUrl;
    protected String mTitle;
    /**
     * Only stored in this stub; the library, when this is true, plays the url through its local
     * caching proxy.
     */
    protected boolean mCacheWithPlay;
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedLockFull;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    private final FrameLayout textureContainer;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private int videoWidth, videoHeight;
    private boolean resumeAfterPause;

    private boolean full;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private Activity fullActivity;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        textureContainer = new FrameLayout(context);
        addView(textureContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the source and title; true when there is a url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        return url != null;
    }

    /** Swipe gestures on the picture are not part of the stand-in; the flag is kept. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /**
     * Always this player in this stub, whereas the library returns the separate full-screen player
     * while one is shown, because its full screen runs in a second player object.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return full;
    }

    /** Prepares the url and plays it when ready. */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        release();
        GSYVideoManager.instance().setCurrentPlayer(this);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Each view owns its own android MediaPlayer in this stub, while the library plays through
        // the shared engine held by GSYVideoManager, which is IjkPlayer unless another is chosen.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                applyMute(GSYVideoManager.instance().isNeedMute());
                mp.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setStateAndUi(CURRENT_STATE_ERROR);
                return true;
            }
        });
        setStateAndUi(CURRENT_STATE_PREPAREING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    public void onVideoPause() {
        resumeAfterPause = mCurrentState == CURRENT_STATE_PLAYING;
        if (resumeAfterPause && mediaPlayer != null) {
            mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Plays on after onVideoPause (seek: not used by the stand-in). */
    public void onVideoResume(boolean seek) {
        // seek is ignored here; the library, given true, seeks back to the position saved at pause
        // before playing on, while this MediaPlayer simply resumes where it paused.
        if (resumeAfterPause && mediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        resumeAfterPause = false;
    }

    /** Pauses when playing, plays on when paused or finished, starts otherwise. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if ((mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) && mediaPlayer != null) {
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (textureView != null) {
            textureContainer.removeView(textureView);
            textureView = null;
        }
        videoWidth = videoHeight = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void applyMute(boolean mute) {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    // ---- full screen ----

    /** Moves the player over the whole window (hiding the status bar when statusBar). */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar is ignored in this stub, unlike the library, which hides the action bar when
        // it is true; and where the library builds a new full-screen player and returns it, this
        // stub moves this same view into the content frame and returns it.
        Activity activity = findActivity(context);
        if (full || activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullActivity = activity;
        full = true;
        onFullscreenChanged(true);
        return this;
    }

    /** Puts the player back where it was before full screen and reports onQuitFullscreen. */
    public void backFromFull() {
        if (!full) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        full = false;
        onFullscreenChanged(false);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    protected void onFullscreenChanged(boolean full) {
    }

    /** Landscape goes full screen, portrait comes back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!full) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (full) {
            backFromFull();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- picture ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textureView != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
            int w = width, h = height;
            int type = GSYVideoType.getShowType();
            if (type == GSYVideoType.SCREEN_TYPE_16_9) {
                float ratio = GSYVideoType.getScreenScaleRatio();
                if (height <= 0 || width * ratio <= height) {
                    h = (int) (width * ratio);
                } else {
                    w = (int) (height / ratio);
                }
            } else if (type != GSYVideoType.SCREEN_TYPE_FULL && videoWidth > 0 && videoHeight > 0 && height > 0) {
                if ((long) width * videoHeight <= (long) height * videoWidth) {
                    h = width * videoHeight / videoWidth;
                } else {
                    w = height * videoWidth / videoHeight;
                }
            }
            ViewGroup.LayoutParams lp = textureView.getLayoutParams();
            lp.width = w;
            lp.height = h;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // moving into or out of full screen: the picture goes on on the next surface
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
