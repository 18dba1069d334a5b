/*
 * Contract for a user-info provider exposing a referer, a non-sticky server-info stream and a
 * server-info getter.
 */
package com.wx.desktop.bathmos.interfaces

import androidx.lifecycle.MutableLiveData

import com.wx.desktop.bathmos.vm.NonStickyLiveData

interface UserService {
  var referer: String?
  var serverInfoLiveData: NonStickyLiveData<String>
  /**
   * By default does no work and returns false unless overridden.
   */
  suspend fun refreshTaskWallConfig():Boolean {
    return false
  }

  fun getServerInfo(isForce: Boolean): MutableLiveData<String>
}
