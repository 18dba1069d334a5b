/*
 * Reports the running state that IPendantApi.get() exposes.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.api.pendant.IPendantApi

internal suspend fun isPendantShow(): Boolean {
   return IPendantApi.get().isRunning
}
