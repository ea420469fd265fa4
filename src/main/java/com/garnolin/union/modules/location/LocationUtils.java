/*
 * Entry point for locating: it checks location permission, then replaces any running
 * LocationService with a new one. The service is kept in a static field, so only one lookup runs
 * at a time.
 */
package com.garnolin.union.modules.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garnolin.union.utils.CommonUtils;

/**
 * 定位入口：同一时间只有一个定位在进行
 */
public class LocationUtils {

    public static final int REQUEST_LOCATION_PERMISSION = 1001;
    public static LocationService locationService;

    /**
     * 没有定位权限时先申请权限（授权后再点一次即可），有权限时开始定位
     *
     * @param isOnce true 只定位一次
     */
    public static void startLocate(Activity activity, LocationService.LocationListener listener, boolean isOnce) {
        // Permission is requested only when both fine and coarse location are denied; either grant
        // is enough to proceed. After requesting, the method returns without locating and the
        // listener is never called, so the caller must start again once permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.showCustomToast("请允许获取位置信息");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        stopLocate();
        locationService = new LocationService(activity);
        locationService.start(listener, isOnce);
    }

    /**
     * Does nothing when no service is running; otherwise it stops the updates and drops the
     * reference.
     */
    public static void stopLocate() {
        if (locationService != null) {
            locationService.stop();
            locationService = null;
        }
    }
}
