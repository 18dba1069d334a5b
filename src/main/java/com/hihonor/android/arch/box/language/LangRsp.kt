package com.hihonor.android.arch.box.language

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 语言匹配配置
 *
 */

@Keep
class LangRsp {
    /**
     * 语言匹配配置版本号
     */
    @SerializedName("version")
    @Expose
    var version: String? = null

    /**
     * 语言匹配配置数据
     */
    @SerializedName("data")
    @Expose
    var data: List<LangItem>? = null
}
