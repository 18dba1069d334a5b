/*
 * Loads the pendant switch label for the current role, logs it, and sets it on the switch text
 * view if that view is not null.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.misadex.modulecomponent.ModuleSharedComponents

internal suspend fun NativeBathMosFragment.refreshPendentSwitchText() {
    val pendentText = loadPendentSwitchText(mRoleId)
    ModuleSharedComponents.logger.i("NativeBathMosFragment", "getSwitchText pendentText:$pendentText")

    pendantSwitchText?.text = pendentText
}
