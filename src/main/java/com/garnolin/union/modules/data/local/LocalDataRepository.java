/*
 * Holds the device-side stores; for now that is one PreferenceDataRepository, built from the given
 * context.
 */
package com.garnolin.union.modules.data.local;

import android.content.Context;

import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;

/**
 * Data kept on the device: the shared preferences.
 */
public class LocalDataRepository {
    public static final String TAG = "LocalDataRepository";

    /**
     * Created once in the constructor and not replaced, so the getter returns this same instance.
     */
    public PreferenceDataRepository mPreferenceDataRepository;

    public LocalDataRepository(Context context) {
        mPreferenceDataRepository = new PreferenceDataRepository(context);
    }

    public PreferenceDataRepository getmPreferenceDataRepository() {
        return mPreferenceDataRepository;
    }
}
