/*
 * Converts checked raw parameters into typed ones, asserting both non-null.
 */
package com.hihonor.android.thememanager.support.server

internal fun EffectiveThemeStatusInfoParamsNoCheck.onCheckSuccess() =
    EffectiveThemeStatusInfoParams(toResourceType(resourceType)!!, productId!!)
