/*
 * Parcelable holder for one nullable flag: true, false or absent.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AICreationDto(
    val aiShowOrHide: Boolean?
) : Parcelable
