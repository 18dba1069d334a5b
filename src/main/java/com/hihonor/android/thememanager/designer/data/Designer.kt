/*
 * Holds a designer's profile and counts plus the result code and text that BaseData requires;
 * every field may be null.
 */
package com.hihonor.android.thememanager.designer.data

import com.hihonor.android.thememanager.hitop.mate.BaseData

data class Designer(
    val designerId: String?,
    val designerName: String?,
    val resourceCount: Long?,
    val downloadNum: Long?,
    val briefInfo: String?,
    override var resultCode: String?,
    override var resultInfo: String?
) : BaseData
