/*
 * Callback that receives a DownloadProgressItem snapshot of a download.
 */
package com.garnolin.union.modules.data.remote.http.download;

public interface DownloadProgressCallback {
    void callback(DownloadProgressItem progressItem);
}
