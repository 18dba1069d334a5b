/*
 * Runs the same open-screen data preload as preloadLoadScene, for the roleId the caller passes in.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.repository.INativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository

/**
 * Precondition: repo is a NativeEngineRepository, or the cast fails.
 */
suspend fun preloadOpenScreenVideoCompletion(repo: INativeEngineRepository, roleId: Int) {
  (repo as NativeEngineRepository).preloadOpenScreenData(roleId)
}
