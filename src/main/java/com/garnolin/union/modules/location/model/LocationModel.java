/*
 * Holds one located point and, where reverse geocoding found them, its province, city, district
 * and first address line.
 */
package com.garnolin.union.modules.location.model;

import com.garnolin.union.utils.StringUtils;

/**
 * 一次定位的结果：经纬度和逆地理编码得到的地址（取不到地址时为空）
 */
public class LocationModel {

    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String district;
    public String addressLine;

    public LocationModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 简短的位置名：城市 + 区县（如“上海市·浦东新区”）；只有一项时取那一项，都没有时取完整地址
     */
    public String getSimpleLocationName() {
        // Province stands in for a missing city. For example, city null, province "广东省" and
        // district "天河区" give "广东省·天河区". With every part null the result is addressLine, which may
        // itself be null.
        String cityName = StringUtils.isNull(city) ? province : city;
        if (!StringUtils.isNull(cityName) && !StringUtils.isNull(district)) {
            return cityName + "·" + district;
        }
        if (!StringUtils.isNull(cityName)) {
            return cityName;
        }
        if (!StringUtils.isNull(district)) {
            return district;
        }
        return addressLine;
    }
}
