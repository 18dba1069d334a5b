/*
 * Asks the shared client parameters manager to load client parameters.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.common.manager.ClientParamsManager

private fun NativeBathMosFragment.loadClientParamsTask() {
    ClientParamsManager.getInstance().loadClientParams()
}
