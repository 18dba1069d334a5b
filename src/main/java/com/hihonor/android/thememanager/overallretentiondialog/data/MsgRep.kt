/*
 * Immutable reply with a non-null result code and result info text.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MsgRep(
    val resultCode: String,
    val resultInfo: String
): Parcelable
