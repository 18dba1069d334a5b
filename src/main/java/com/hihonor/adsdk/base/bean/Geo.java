package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

/**
 * Device location sent with an ad request: latitude and longitude (GeoTypeAdapter reads and writes
 * it as "lat" and "lng").
 */
@GsonTypeAdapter
@Keep
public class Geo {
    @Keep
    private Double lat;

    @Keep
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
