/*
 * Holds one custom theme card's slot settings in a mutable data class where every property has a
 * default, so an instance can be built empty and filled one field at a time. @JvmField makes each
 * property a public field that Java reads and writes directly, with no getters or setters.
 */
package com.hihonor.android.thememanager.themeWidget.entity

import com.hihonor.android.thememanager.hitop.mate.WidgetResourceInfo

/**
 * equals and hashCode cover every property, including the lists, so changing a field changes the
 * hash of any instance already stored in a set. Nullable Ints such as resType keep null apart from
 * zero, while the flags default to 0.
 */
data class ThemeCustomCard(
    @JvmField
    var slotId: String? = null,
    @JvmField
    var appPage: Int = 0,
    @JvmField
    var appPageType: Int = 0,
    @JvmField
    var slotType: String? = null,
    @JvmField
    var title: String? = null,
    @JvmField
    var row: Int = 0,
    @JvmField
    var column: Int = 0,
    @JvmField
    var resType: Int? = null,
    @JvmField
    var picFileUrl: String? = null,
    @JvmField
    var targetId: String? = null,
    @JvmField
    var targetUrl: String? = null,
    @JvmField
    var padRowNum: Int? = null,
    @JvmField
    var padColumnNum: Int? = null,
    @JvmField
    var display: Boolean = false,
    @JvmField
    var clickJumpFlag: Int = 0,
    @JvmField
    var displayDuration: Int? = null,
    @JvmField
    var displayFrequency: Int? = null,
    @JvmField
    var crowdId: String? = null,
    @JvmField
    var exclude: Int = 0,
    @JvmField
    var abTestSlotFlag: Int? = null,
    @JvmField
    var coinsActivityFlag: Int = 0,
    @JvmField
    var onlyDisplayPreviewFlag: Int = 0,
    @JvmField
    var slideSlotColors: String? = null,
    @JvmField
    var list: List<CardElement>? = null,
    @JvmField
    var waterfallList: List<Any>? = null,
    @JvmField
    var displayBubble: Int = 0,
    @JvmField
    var slotBubbleContent: String? = null,
    @JvmField
    var hasSpriteHomeland: Int = 0,
    @JvmField
    var displayMode: Int = 0,
    @JvmField
    var hidePrice: Int = 0,
    @JvmField
    var hideTitle: Int = 0,
    @JvmField
    var cardAddition: CardAddition? = null,
    @JvmField
    var imageUrls: List<WidgetResourceInfo>? = null
)
