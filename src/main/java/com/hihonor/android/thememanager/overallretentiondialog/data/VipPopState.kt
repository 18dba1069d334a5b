package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import com.hihonor.android.thememanager.vip.data.VipMeal
import kotlinx.parcelize.Parcelize

/**
 * 全局挽留弹窗所需数据
 */
@Parcelize
data class VipPopState(
    var isVipUser: Boolean = false,
    var vipType: Int? = 4,//开通权益
    var hitopId: String? = null,//主题
    var lowestPrice: String? = null,//购买价格
    var lowestMeal: VipMeal? = null,//套餐实体
    var mealId: String? = null, //套餐ID
    var mealType: Int? = null, //套餐type
    var resIdList: String? = null,//资源列表
    var isFreeUseRes: Boolean = false, //是否免费资源
    var previewurl: String? = null, //静态图
    var previewurl2: String? = null,//动图
    var resType: Int? = null,//资源类型
    var popupConfig: PopupConfig? = null,//弹窗内容配置
    var pushTime: Long? = null,//弹窗配置包含的时间
    var isAllExpiredResourcesNotApplied: Boolean = false, //所有过期资源是否都未应用
    var dialogFrom: Int = OverallRetentionDialogFrom.APP.type, //弹窗来源
    var isSpriteArrived: Boolean = false, //精灵是否已经拉取下来
    var traceId: String? = "", // TraceID
    var language: String? = ""
) : Parcelable
