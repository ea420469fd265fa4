/*
 * Gets the bytes read so far, the content length (-1 if unknown) and whether the end was reached.
 */
package com.garnolin.union.modules.data.remote.http.download;

public interface DownloadProgressListener {
    void update(long totalBytes, long totalContentLength, boolean done);
}
