/*
 * Describes a resource update entry, marked @Keep so code shrinking keeps its class and fields.
 */
package com.wx.desktop.core.httpapi.response

import androidx.annotation.Keep

@Keep
data class ResInfoBean(
    val checkCode: String,
    val downUrl: String,
    val isForce: Boolean,
    val isUpdate: Boolean,
    val newVersion: Int,
    val resType: Int,
    val roleID: Int,
    val size: Long
)
