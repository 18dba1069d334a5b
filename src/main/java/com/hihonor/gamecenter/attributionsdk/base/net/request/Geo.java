package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

/**
 * Device location sent with a request: latitude and longitude (the attribution SDK's twin of the
 * ads SDK's Geo).
 */
@Keep
public class Geo {
    @Keep
    private Double lat;

    @Keep
    private Double lng;
}
