/*
 * OkHttp interceptor that adds the stored cloud token as a "token" header to outgoing requests.
 */
package com.garnolin.union.modules.data.remote.http;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.utils.StringUtils;

import okhttp3.Interceptor;
import okhttp3.Request;

import java.io.IOException;

import okhttp3.Response;

public class HttpRequestEncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        String strTicketId = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloudToken();
        // A token header the caller already set, for example through a Retrofit @Header parameter,
        // is kept as it is; with no stored token the request goes out unchanged.
        if (!StringUtils.isNull(strTicketId) && StringUtils.isNull(originRequest.header("token"))) {
            Request newHttpRequest = originRequest.newBuilder()
                    .header("token", strTicketId)
                    .build();
            return chain.proceed(newHttpRequest);
        }
        return chain.proceed(originRequest);
    }
}
