/*
 * Holds one location lookup result: coordinates as both strings and Doubles, city and province
 * data, nearby POIs and two error texts. The companion factories build instances. failed marks the
 * result unsuccessful and fills in a fixed fallback coordinate pair, while success copies in the
 * given coordinates. Both error fields are always non-null strings.
 */
package com.hihonor.membercard.entity

import androidx.annotation.Keep

import com.hihonor.membercard.location.bean.LatLngBean
import com.hihonor.membercard.location.bean.LocationError
import com.hihonor.membercard.location.bean.PoiBean

/**
 * 定位结果
 */
@Keep
data class McLocationResult(
    /**
     * 定位结果
     */
    val success: Boolean,

    /**
     * 纬度 string
     */
    val latitude: String,

    /**
     * 经度 string
     */
    val longitude: String,

    /**
     * 纬度
     */
    val latitudeDouble: Double,

    /**
     * 经度
     */
    val longitudeDouble: Double,

    /**
     * 城市名称
     */
    val city: String?,

    /**
     * 城市编码
     */
    val cityCode: String?,

    /**
     * 省份
     */
    val province: String?,

    /**
     * 列表
     */
    val poiList: List<PoiBean>?,

    /**
     * latlng
     */
    val latlng: LatLngBean?,

    /**
     * 定位错误
     */
    val locationError: String,

    /**
     * poi定位错误
     */
    val poiError: String
) {

    /**
     * Returns the first POI, or null when poiList is null or empty.
     */
    val poiBean: PoiBean?
        get() = poiList?.getOrNull(0)

    companion object {
        // Text stored in an error field when no LocationError is given, and always used for
        // locationError on success.
        private const val DEFAULT_ERROR = "illegal argument"

        // The fallback latitude and longitude are parsed from the same literals for the Double
        // fields, so the two forms match. latlng is null, and every argument defaults to null.
        fun failed(
            city: String? = null,
            cityCode: String? = null,
            province: String? = null,
            poiList: List<PoiBean>? = null,
            locationError: LocationError? = null,
            poiError: LocationError? = null
        ) = McLocationResult(
            success = false,
            latitude = "22.523177",
            longitude = "113.941907",
            latitudeDouble = "22.523177".toDouble(),
            longitudeDouble = "113.941907".toDouble(),
            city = city,
            cityCode = cityCode,
            province = province,
            poiList = poiList,
            latlng = null,
            locationError = locationErrorString(locationError),
            poiError = locationErrorString(poiError)
        )

        // toString sets the string fields, so a latitude of 22.5 becomes "22.5". poiError can
        // still report a POI failure on a successful location.
        fun success(
            latitude: Double,
            longitude: Double,
            city: String?,
            cityCode: String?,
            province: String?,
            poiList: List<PoiBean>?,
            latlng: LatLngBean?,
            poiError: LocationError?
        ) = McLocationResult(
            success = true,
            latitude = latitude.toString(),
            longitude = longitude.toString(),
            latitudeDouble = latitude,
            longitudeDouble = longitude,
            city = city,
            cityCode = cityCode,
            province = province,
            poiList = poiList,
            latlng = latlng,
            locationError = DEFAULT_ERROR,
            poiError = locationErrorString(poiError)
        )

        // A null argument yields DEFAULT_ERROR rather than null.
        private fun locationErrorString(locationError: LocationError?): String {
            return locationError?.toString() ?: DEFAULT_ERROR
        }
    }
}
