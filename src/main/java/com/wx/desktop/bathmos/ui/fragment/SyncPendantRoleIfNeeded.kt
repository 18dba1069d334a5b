/*
 * Switches the pendant to the given role only when it differs from the stored pendant role id; any
 * exception is logged with its source tag rather than rethrown.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.pendant.IPendantApi

import unnamed.SpUtils

internal fun syncPendantRoleIfNeeded(roleId: Int, from: String, pendantApi: IPendantApi) {
    try {
        val pendantRoleId = SpUtils.getPendantRoleId()
        // Equal ids make no call, so repeated syncs with the same role do nothing.
        if (roleId != pendantRoleId) {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "syncPendantRoleIfNeeded change roleId=$roleId, pendantRoleId=$pendantRoleId, from=$from"
            )
            pendantApi.changRole(roleId, from)
        }
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e(
            "NativeBathMosFragment",
            "syncPendantRoleIfNeeded error: ${e.message}, from=$from"
        )
    }
}
