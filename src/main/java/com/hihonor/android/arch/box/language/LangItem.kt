package com.hihonor.android.arch.box.language

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * LangItem. 语言匹配配置数据
 *
 */
@Keep
class LangItem {
    /**
     * 匹配成功后返回的语言
     */
    @SerializedName("lang")
    @Expose
    var lang: String? = null

    /**
     * 系统语言{@link Locale.getLanguage}
     */
    @SerializedName("src")
    @Expose
    var src: String? = null

    /**
     * 匹配系统语言标签的正则表达式
     */
    @SerializedName("tag")
    @Expose
    var tag: String? = null
}
