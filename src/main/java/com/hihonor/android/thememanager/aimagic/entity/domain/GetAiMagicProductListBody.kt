package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * GetAiMagicProductListBody(请求AI类型的入参)
 *
 * @property sign 签名 String
 * @property resType 資源类型 Int
 */
@Parcelize
data class GetAiMagicProductListBody(
    val sign: String,
    val resType: Int
) : Parcelable
