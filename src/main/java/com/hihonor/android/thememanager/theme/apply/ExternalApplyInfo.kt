/*
 * Bundles the settings for applying a theme into one mutable data object, with a default for every
 * property so callers can set only the ones they need by name.
 */
package com.hihonor.android.thememanager.theme.apply

import android.app.Activity
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * As a data class, equals, hashCode and copy cover all properties, including the Activity
 * reference. Every default is false or null except these: theme starts as a new ThemeInfo, hitopId
 * and roleId start at -1, aiResSubtype starts at 1, and isNeedCheckPermission starts as true.
 */
data class ExternalApplyInfo(
    var theme: ThemeInfo? = ThemeInfo(),
    var isAudit: Boolean = false,
    var applyDiyModule: Int = 0,
    var customIconApply: Boolean = false,
    var aiProductId: String? = null,
    var aiPackagePath: String? = null,
    var activity: Activity? = null,
    var isNeedCheckPermission: Boolean = true,
    var aiHitopId: String? = null,
    var aiResSubtype: Int? = 1,
    var isJustOnlyApplySprite: Boolean = false,
    var hitopId: Int = -1,
    var filePath: String? = null,
    var roleId: Int = -1,
    var isForbiddenToStartLauncher: Boolean = false,
    var hasSpriteWallpaper: Boolean = false,
    var operationSource: String? = null,
    var sct: String? = null,
    var from: Boolean? = false,
    var parentResBean: DetailResHelper.ParentResBean? = null
)
