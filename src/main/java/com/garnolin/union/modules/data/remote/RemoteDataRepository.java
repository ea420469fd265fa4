/*
 * Creates one HttpRemoteDataRepository in the constructor and hands it out through the getter; the
 * Context argument is not used.
 */
package com.garnolin.union.modules.data.remote;

import android.content.Context;

import com.garnolin.union.modules.data.remote.http.HttpRemoteDataRepository;

public class RemoteDataRepository {

    public static final String TAG = "RemoteDataRepository";
    /**
     * Public, so callers can also read or replace it directly.
     */
    public HttpRemoteDataRepository mHttpRemoteDataRepository;

    public RemoteDataRepository(Context context) {
        mHttpRemoteDataRepository = new HttpRemoteDataRepository();
    }

    public HttpRemoteDataRepository getmHttpRemoteDataRepository() {
        return mHttpRemoteDataRepository;
    }
}
