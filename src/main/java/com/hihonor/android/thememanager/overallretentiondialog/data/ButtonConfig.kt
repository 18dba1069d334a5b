/*
 * Parcelable description of one dialog button: a label given as text or resource ids, an
 * ActionType with its actionData, and optional prices and push time.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ButtonConfig(
    val text: String?,
    val textResIdList: List<Int> = ArrayList(),
    val actionData: String?,
    val action: ActionType,
    val vipPrice: String? = null,
    val resourcePrice: String? = null,
    val pushTime: Long? = null
) : Parcelable
