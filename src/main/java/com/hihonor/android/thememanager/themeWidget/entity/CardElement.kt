/*
 * Mutable card description holding target, preview, title, header background, red-dot values, an
 * advertisement list and a nested CardAddition.
 */
package com.hihonor.android.thememanager.themeWidget.entity

data class CardElement(
        @JvmField var targetId: String? = null,
        @JvmField var targetUrl: String? = null, // 跳转Url
        @JvmField var targetType: String? = null,
        @JvmField var preview: String? = null,
        @JvmField var resType: String? = null,
        @JvmField var title: String? = null,
        @JvmField var isPlaceholCard: Int = 0,
        @JvmField var replaceTargetPos: Int = 0,
        @JvmField var materialSpecs: Int = 0,
        @JvmField var headerBgColor: String? = null,
        @JvmField var headerBgUrl: String? = null,
        @JvmField var tagRankListType: Int? = null,
        @JvmField var headerBgUrlOfLand: String? = null,
        @JvmField var localResourceFlag: Int = 0,
        @JvmField var associationId: String? = null,
        @JvmField var defaultTitle: String? = null,
        @JvmField var bannerAdvertisingRatioType: Int? = null,
        @JvmField var advertisementEntityList: List<Any>? = null,
        @JvmField var redDotDisplayRecurrence: Int? = null,
        @JvmField var redDotDisplayDesktop: Int? = null,
        @JvmField var cardElementType: String? = null,
        @JvmField var cardAddition: CardAddition? = null
)
