/*
 * Gets a device position from LocationManager and turns it into a LocationModel for one listener.
 * start first delivers the newest last-known fix from the enabled providers. Unless a single fix
 * was asked for, it then requests live updates, which are delivered on the main looper. Each fix
 * is reverse-geocoded on a new thread, so non-null results reach the listener off the main thread.
 * stop removes the update request, and start calls it first, so one service holds at most one
 * request.
 */
package com.garnolin.union.modules.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.garnolin.union.modules.location.model.LocationModel;
import com.garnolin.union.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位（android.location）：取一个位置，在后台线程做逆地理编码，再把结果交给 LocationListener
 * （回调在后台线程）
 */
public class LocationService {

    public static final String TAG = "LocationService";

    public interface LocationListener {
        void onResult(LocationModel data);
    }

    public Context mContext;
    public LocationManager locationManager;
    public LocationListener mListener;
    public boolean isOnce;
    /**
     * Set only after requestLocationUpdates succeeds, so stop skips removeUpdates when nothing was
     * requested.
     */
    public boolean isStarted = false;

    public LocationService(Context context) {
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // In single-shot mode the request is removed before this fix is handled, so no further
            // updates follow it.
            if (isOnce) {
                stop();
            }
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * isOnce 为 true 时只取一次：有最近的已知位置就直接用，否则等到第一次定位后停止
     */
    @SuppressLint("MissingPermission")
    public void start(LocationListener listener, boolean isOnce) {
        stop();
        this.mListener = listener;
        this.isOnce = isOnce;
        if (locationManager == null) {
            // Without a LocationManager the listener hears null straight away, on the calling
            // thread.
            handleLocation(null);
            return;
        }
        try {
            Location lastKnown = null;
            // Keeps the freshest fix across the enabled providers by getTime. For example, a
            // network fix at time 2000 wins over a GPS fix at time 1000.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            }
            if (lastKnown != null) {
                handleLocation(lastKnown);
                // In single-shot mode a last-known fix ends the call with no update request.
                // Otherwise that fix is delivered first and live updates follow.
                if (isOnce) {
                    return;
                }
            }
            String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            // Updates come at most every 5000 ms and only after a move of 10 m, delivered on the
            // main looper.
            locationManager.requestLocationUpdates(provider, 5000, 10, systemListener, Looper.getMainLooper());
            isStarted = true;
        } catch (Exception e) {
            // Any failure in this block, such as a missing location permission, reports null to
            // the listener.
            LogUtils.d(TAG, "start, e=" + e);
            handleLocation(null);
        }
    }

    public void stop() {
        if (isStarted && locationManager != null) {
            try {
                locationManager.removeUpdates(systemListener);
            } catch (Exception e) {
            }
        }
        isStarted = false;
    }

    /**
     * 逆地理编码在后台线程进行；location 为 null 时回调 null
     */
    private void handleLocation(final Location location) {
        // The listener is captured now, so the background thread reports to the listener that was
        // current for this fix even if a later start replaces mListener.
        final LocationListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (location == null) {
            listener.onResult(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The model always carries the coordinates. The address fields stay null when the
                // geocoder throws or finds nothing, and the listener is still called.
                LocationModel model = new LocationModel(location.getLatitude(), location.getLongitude());
                try {
                    Geocoder geocoder = new Geocoder(mContext, Locale.CHINA);
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        model.province = address.getAdminArea();
                        model.city = address.getLocality();
                        model.district = address.getSubLocality();
                        // A negative maximum index means the address has no lines at all.
                        model.addressLine = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "geocode, e=" + e);
                }
                listener.onResult(model);
            }
        }).start();
    }
}
