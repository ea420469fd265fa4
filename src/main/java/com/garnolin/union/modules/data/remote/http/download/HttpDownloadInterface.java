/*
 * Retrofit GET to a full URL, where @Streaming returns the body unbuffered so that large files can
 * be read as they arrive.
 */
package com.garnolin.union.modules.data.remote.http.download;

import okhttp3.ResponseBody;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpDownloadInterface {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);
}
