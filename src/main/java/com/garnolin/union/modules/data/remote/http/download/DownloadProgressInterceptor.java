/*
 * OkHttp interceptor that lets the request proceed and wraps the response body in a
 * DownloadProgressResponseBody.
 */
package com.garnolin.union.modules.data.remote.http.download;

import com.garnolin.union.utils.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class DownloadProgressInterceptor implements Interceptor {

    public DownloadProgressListener listener = null;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.d("OkHttpLogInfo", "DownloadProgressInterceptor, intercept");
        // Only the body is swapped; status and headers stay as received, and progress is reported
        // only as the caller reads the body.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new DownloadProgressResponseBody(originalResponse.body(), listener))
                .build();
    }
}
