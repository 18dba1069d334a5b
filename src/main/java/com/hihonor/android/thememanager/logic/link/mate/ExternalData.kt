package com.hihonor.android.thememanager.logic.link.mate

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 外部跳转扩展参数
 *
 * @property path 路由路径
 * @property remoteType 资源类型
 * @property resType 资源类型
 * @property id 资源id
 * @property title 标题
 * @property url 跳转路径
 * @property search 搜索
 * @property backhome 返回主页面
 * @property from 来源
 * @property refresh 是否重新加载
 * @property personalRecommendSwitch 个性化推荐
 * @property processvipid processvipid
 * @property designerId 设计师id
 * @property showRedeemDialog 显示兑换弹窗
 * @property redeemCode 兑换码
 * @property diyType 自定义类型
 * @property widgetId 小部件Id
 * @property widgetInfo 小部件信息
 */
@Parcelize
data class ExternalData(
    var path: String? = null,
    var remoteType: String? = null,
    var resType: String? = null,
    var id: String? = null,
    var title: String? = null,
    var url: String? = null,
    var search: String? = null,
    var backhome: Boolean? = null,
    var from: String? = null,
    var refresh: Boolean = false,
    var personalRecommendSwitch: Boolean = false,
    var processvipid: String? = null,
    var designerId: String? = null,
    var showRedeemDialog: Boolean = false,
    var redeemCode: String? = null,
    var diyType: Int = 6,
    var widgetId: Int = 0,
    var widgetInfo: String? = null,
    var webIntentUrl: String? = null,
    var templateHitopId: String? = null,
    var oneTouchSharePath: String? = null,
    var isJumpToOtherParty: Boolean = false,
    var channel: String? = null,
    var lightUrl: String? = null
) : Parcelable
