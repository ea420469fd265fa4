/*
 * Retrofit service declaring three POST endpoints relative to the client's base URL, each
 * returning an RxJava 1 Observable. They are a multipart avatar upload with extra form parts, a
 * form-encoded upload-token request that passes its token explicitly, and a raw-body image or
 * video upload.
 */
package com.garnolin.union.modules.data.remote.http;

import com.garnolin.union.modules.data.remote.beans.upload.UploadAvatorBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadTokenResponseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Every endpoint sends Accept-Encoding identity, so OkHttp does not add gzip and responses arrive
 * uncompressed; a null token argument to getUploadToken leaves the header out.
 */
public interface HttpUploadInterface {

    /***
     * 上传头像接口
     * @param file
     * @param map
     * @return
     */
    @Headers("Accept-Encoding:identity")
    @Multipart
    @POST("upload")
    Observable<UploadAvatorBean> uploadAvatar(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /***
     * 上传Token接口
     * @param strTokenFiled
     * @param body
     * @return
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8",
            "Accept-Encoding:identity"
    })
    @POST("uploadtoken")
    Observable<UploadTokenResponseBean> getUploadToken(@Header("token") String strTokenFiled, @Body RequestBody body);

    /***
     * 上传图片或者视频接口
     * @param body
     * @return
     */
    @Headers("Accept-Encoding:identity")
    @POST("Uploadfile")
    Observable<UploadImageOrVideoResponseBean> uploadImageOrVideo(@Body RequestBody body);
}
