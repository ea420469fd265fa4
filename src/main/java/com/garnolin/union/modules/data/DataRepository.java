/*
 * Groups a memory, a local and a remote repository, all built from the same Context, and exposes
 * them through one process-wide instance. getInstance returns null until getInstanceAndInit has
 * run once. Later calls to getInstanceAndInit ignore their context and return the first instance.
 */
package com.garnolin.union.modules.data;

import android.content.Context;

import com.garnolin.union.modules.data.local.LocalDataRepository;
import com.garnolin.union.modules.data.memory.MemoryDateRepository;
import com.garnolin.union.modules.data.remote.RemoteDataRepository;

public class DataRepository {
    public static final String TAG = "DataRepository";

    public MemoryDateRepository mMemoryDateRepository;
    public LocalDataRepository getmLocalDataRepository() {
        return mLocalDataRepository;
    }

    public MemoryDateRepository getmMemoryDateRepository() {
        return mMemoryDateRepository;
    }

    public RemoteDataRepository getmRemoteDataRepository() {
        return mRemoteDataRepository;
    }

    public LocalDataRepository mLocalDataRepository;
    public RemoteDataRepository mRemoteDataRepository;

    public DataRepository(Context context) {
        mMemoryDateRepository = new MemoryDateRepository(context);
        mLocalDataRepository = new LocalDataRepository(context);
        mRemoteDataRepository = new RemoteDataRepository(context);
    }

    public static DataRepository INSTANCE;
    public static DataRepository getInstance() {
        return INSTANCE;
    }
    public static DataRepository getInstanceAndInit(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DataRepository(context);
        }
        return INSTANCE;
    }

}
