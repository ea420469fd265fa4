// Stands for NiceVideoPlayer's TxVideoPlayerController: thumbnail, title, length and a play/pause button over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {

    private final ImageView thumbnail;
    private final TextView title;
    private final TextView length;
    private final TextView playButton;
    private NiceVideoPlayer player;
    private boolean autoPlay;

    /**
     * Builds only these four views in code, with no seek bar, position text or full-screen button,
     * unlike the library's controller, which inflates those from its layout.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        int dp = (int) getResources().getDisplayMetrics().density;
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(12 * dp, 8 * dp, 12 * dp, 8 * dp);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        length.setPadding(12 * dp, 8 * dp, 12 * dp, 8 * dp);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        playButton = new TextView(context);
        playButton.setText("播放");
        playButton.setTextColor(Color.WHITE);
        playButton.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0x99000000);
        playButton.setBackground(round);
        addView(playButton, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The video's length in milliseconds, shown as m:ss (nothing for 0). */
    public void setLenght(long lengthMillis) {
        long seconds = lengthMillis / 1000;
        length.setText(lengthMillis > 0 ? String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60) : "");
    }

    public ImageView getThumbnailImageView() {
        return thumbnail;
    }

    /** Plays as soon as the player has its source. */
    public void startAutoPlayer() {
        autoPlay = true;
        onSetUp();
    }

    void onSetUp() {
        if (autoPlay && player != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    player.start();
                }
            });
        }
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        switch (player.getState()) {
            case NiceVideoPlayer.STATE_IDLE:
            case NiceVideoPlayer.STATE_ERROR:
                player.release();
                player.start();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                player.pause();
                break;
            default:
                player.restart();
        }
    }

    void onPlayStateChanged(int state) {
        thumbnail.setVisibility(state == NiceVideoPlayer.STATE_IDLE ? VISIBLE : GONE);
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                playButton.setText("加载中");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                playButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                playButton.setText("重试");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                playButton.setText("重播");
                break;
            default:
                playButton.setText("播放");
        }
    }
}
