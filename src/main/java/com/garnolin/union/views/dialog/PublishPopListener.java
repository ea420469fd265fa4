package com.garnolin.union.views.dialog;

/**
 * 回调选项的监听器
 */

public interface PublishPopListener {
    /**
     * 监听弹出窗口隐藏
     */
    void onDismissedListener(int index);
}
