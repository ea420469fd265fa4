/*
 * Mutable progress snapshot that DownloadProgressResponseBody posts on EventBus when it has no
 * listener; there the total is -1 when the length is unknown, and progress is an integer
 * percentage.
 */
package com.garnolin.union.modules.data.remote.http.download;

public class DownloadProgressItem {
    public long totalFileSize;//下载文件的总长度
    public long currentFileSize;//当前下载的长度
    public int progress;//当前下载的进度

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
