/*
 * Turns checked raw params into ApplyResourceParams, unwrapping nullable fields with !!; it is
 * valid only after checkParams succeeds.
 */
package com.hihonor.android.thememanager.support.server

internal fun ApplyResourceParamsNoCheck.onCheckSuccess(): ApplyResourceParams {
    return ApplyResourceParams(
        resourceType = toResourceType(resourceType)!!,
        title = title!!,
        designer = designer!!,
        serviceId = serviceId,
        pkgName = pkgName!!,
        tag = tag,
    )
}
