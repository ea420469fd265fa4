/*
 * ResponseBody wrapper that counts bytes as the caller reads them. Each read is reported either to
 * a DownloadProgressListener or, when there is none, as a DownloadProgressItem posted on EventBus.
 * Content type and length come straight from the wrapped body.
 */
package com.garnolin.union.modules.data.remote.http.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class DownloadProgressResponseBody extends ResponseBody {
    public ResponseBody responseBody;
    public DownloadProgressListener progressListener;
    public BufferedSource bufferedSource;

    public DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {

        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The counting source is built once and cached, so repeated source() calls share one
        // running total instead of restarting it at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Running byte total for this wrapped source, never reset.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Runs on every read, including the final one returning -1, where done is true
                    // and the total stays the same.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                } else {
                    long totalLength = responseBody.contentLength();
                    // For example, 2500 of 10000 bytes gives 100*2500/10000 = 25; with length -1
                    // or 0 the value stays 0 until the end-of-stream read, which reports 100.
                    int progress = totalLength > 0 ? (int) (100 * totalBytesRead / totalLength) : (bytesRead == -1 ? 100 : 0);
                    DownloadProgressItem progressItem = new DownloadProgressItem();
                    progressItem.setTotalFileSize(totalLength);
                    progressItem.setCurrentFileSize(totalBytesRead);
                    progressItem.setProgress(progress);
                    // One event is posted per read call, so a single download yields many events.
                    EventBus.getDefault().post(progressItem);
                }
                return bytesRead;
            }
        };
    }
}
