package com.garnolin.union.modules.data.remote.http;

import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Reports a tap on the start advert: a GET of the advert's href, given whole as the url.
 */
public interface HttpHrefInterface {

    @GET
    Observable<BaseResponseBean> requestStartArtHref(@Url String url);
}
