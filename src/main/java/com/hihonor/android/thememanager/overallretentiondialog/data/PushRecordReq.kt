/*
 * A mutable Parcelable request carrying a record id, an optional sign, and type codes that default
 * to 1 and -1.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushRecordReq(
    var recordId: String,
    var sign: String? = null,
    var bizType: Int = 1,
    var subBizType: Int = -1
) : Parcelable
