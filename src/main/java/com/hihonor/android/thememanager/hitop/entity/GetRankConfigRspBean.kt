/*
 * Extends BaseResponse with an optional list of key-value online config items.
 */
package com.hihonor.android.thememanager.hitop.entity

class GetRankConfigRspBean(
    val items: List<OnlineConfig>? = null
) : BaseResponse()
