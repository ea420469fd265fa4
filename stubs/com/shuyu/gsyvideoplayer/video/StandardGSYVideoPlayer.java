// Stands for GSYVideoPlayer's StandardGSYVideoPlayer: the player with cover, title, back, play/pause, full-screen and lock buttons.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The cover shows until playback starts. The lock button appears in full screen when
 * setNeedLockFull(true); locked, only it stays visible.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private FrameLayout thumbImageViewLayout;
    private TextView titleTextView;
    private TextView backButton;
    private TextView startButton;
    private TextView fullscreenButton;
    private TextView lockButton;
    private LinearLayout topBar;
    private boolean locked;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The library inflates these controls from a layout resource with image buttons; this stub
     * builds plain TextViews in code instead.
     */
    private void init(Context context) {
        int dp = (int) getResources().getDisplayMetrics().density;
        thumbImageViewLayout = new FrameLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = button(context, "返回");
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = button(context, "播放");
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0x99000000);
        startButton.setBackground(round);
        startButton.setGravity(Gravity.CENTER);
        addView(startButton, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });

        fullscreenButton = button(context, "全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIfCurrentIsFullscreen()) {
                    backFromFull();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });

        lockButton = button(context, "锁定");
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                lockButton.setText(locked ? "解锁" : "锁定");
                int controls = locked ? GONE : VISIBLE;
                topBar.setVisibility(controls);
                startButton.setVisibility(controls);
                fullscreenButton.setVisibility(controls);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, locked);
                }
            }
        });
    }

    private TextView button(Context context, String word) {
        int dp = (int) getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setPadding(12 * dp, 10 * dp, 12 * dp, 10 * dp);
        return button;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleTextView.setText(title);
        return super.setUp(url, cacheWithPlay, title);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * The library returns an ImageView here; this stub gives the TextView made in init, so callers
     * can rely only on View methods.
     */
    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public FrameLayout getThumbImageViewLayout() {
        return thumbImageViewLayout;
    }

    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        thumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (startButton == null) {
            return;
        }
        thumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                startButton.setText("加载中");
                break;
            case CURRENT_STATE_PLAYING:
                startButton.setText("暂停");
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                startButton.setText("重播");
                break;
            case CURRENT_STATE_ERROR:
                startButton.setText("重试");
                break;
            default:
                startButton.setText("播放");
        }
    }

    @Override
    protected void onFullscreenChanged(boolean full) {
        fullscreenButton.setText(full ? "退出全屏" : "全屏");
        lockButton.setVisibility(full && mNeedLockFull ? VISIBLE : GONE);
        if (!full && locked) {
            lockButton.performClick();
        }
    }
}
