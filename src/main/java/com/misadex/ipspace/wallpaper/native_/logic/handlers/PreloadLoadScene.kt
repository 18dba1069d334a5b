/*
 * Asks the repository to preload open-screen data for one role, suspending until the preload
 * returns.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.repository.INativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository

/**
 * The repo passed in must be a NativeEngineRepository, or the cast throws ClassCastException.
 */
suspend fun preloadLoadScene(repo: INativeEngineRepository, roleId: Int) {
  (repo as NativeEngineRepository).preloadOpenScreenData(roleId)
}
