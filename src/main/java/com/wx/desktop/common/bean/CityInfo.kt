package com.wx.desktop.common.bean

import com.google.gson.annotations.SerializedName

// 城市信息数据类
data class CityInfo(
    @SerializedName("city_id")
    val cityId: Int = 0,
    
    @SerializedName("city_en_name")
    val cityEnName: String = "",
    
    @SerializedName("city_native_name")
    val cityNativeName: String = "",
    
    @SerializedName("state_name")
    val stateName: String = "",
    
    @SerializedName("state_name_cn")
    val stateNameCn: String = "",
    
    @SerializedName("time_zone")
    val timeZone: String = "",
    
    @SerializedName("db_time_zone")
    val dbTimeZone: String = "",
    
    @SerializedName("city_code")
    val cityCode: String = "",
    
    @SerializedName("city_type")
    val cityType: Int = 0,
    
    @SerializedName("is_mylocation_visible")
    val isMyLocationVisible: Boolean = false
)
