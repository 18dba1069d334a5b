/*
 * Response model carrying a multi-resource flag and an optional list of ResUpdateDetail entries.
 */
package com.wx.desktop.api.bathmos.model

import androidx.annotation.Keep

/**
 * 浴室多资源
 */
@Keep
class RoleResourceUpdateRsp {
    /**是否支持多资源更新*/
    var isMultRes1 : Boolean = false
    /**[ResUpdateDetail]*/
    var resList: List<ResUpdateDetail>? = null

    override fun toString(): String {
        // A null resList prints as null through the safe call.
        return "RoleResourceUpdateRsp(isMultRes1=$isMultRes1, resList=${resList?.joinToString(",")})"
    }
}
