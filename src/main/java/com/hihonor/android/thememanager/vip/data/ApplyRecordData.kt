/*
 * Result of the resource-use report, judged by BaseData's isSuccess check.
 */
package com.hihonor.android.thememanager.vip.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class ApplyRecordData(
    override var resultCode: String? = null,
    override var resultInfo: String? = null
) : BaseData
