// Stands for NiceVideoPlayer (com.xiao.nicevideoplayer): a video view over android.media.MediaPlayer.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * setUp gives the source; start() prepares and plays it (making this the manager's current
 * player, which releases the previous one). The controller on top shows the state.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    /**
     * The library's prepared and buffering states have no constants here, so the controller goes
     * from STATE_PREPARING straight to STATE_PLAYING.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    /** last positions by url, for continueFromLastPosition(true) */
    private static final Map<String, Integer> lastPositions = new HashMap<>();

    private final FrameLayout container;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int playerType = TYPE_NATIVE;
    private boolean continueFromLastPosition = true;
    private int state = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xff000000);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        if (controller != null) {
            controller.onSetUp();
        }
    }

    public void setController(TxVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only the platform MediaPlayer plays here, whatever the type. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void start() {
        if (state != STATE_IDLE || url == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(STATE_PREPARING);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Integer last = lastPositions.get(url);
                if (continueFromLastPosition && last != null) {
                    mp.seekTo(last);
                }
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                lastPositions.remove(url);
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Resumes after a pause and plays again after the end. */
    public void restart() {
        // From STATE_ERROR this does nothing, while the library's restart resets the player and
        // prepares the source again; after completion the library also reopens the source rather
        // than calling start.
        if ((state == STATE_PAUSED || state == STATE_COMPLETED) && mediaPlayer != null) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            if (state == STATE_PLAYING || state == STATE_PAUSED) {
                // Positions live only in this static map and are lost with the process; the
                // library keeps them in shared preferences.
                lastPositions.put(url, mediaPlayer.getCurrentPosition());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
