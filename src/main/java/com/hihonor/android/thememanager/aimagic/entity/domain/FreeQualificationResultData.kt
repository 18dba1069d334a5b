package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 免费权益验证结果集合，value为验证结果
 */
@Parcelize
data class FreeQualificationResultData(private val innerMap: MutableMap<String, FreeQualificationResultDto?> = HashMap()) : MutableMap<String, FreeQualificationResultDto?> by innerMap, Parcelable
