package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 获取我的作品列表参数
 */
@Parcelize
data class GetAiMagicMyCreationProductListBody(
    val sign: String,
    val resType: Int, //资源类型
    val pageSize: Int,//每次查询的数据数量
    val cursor: Int //分页游标
) : Parcelable
