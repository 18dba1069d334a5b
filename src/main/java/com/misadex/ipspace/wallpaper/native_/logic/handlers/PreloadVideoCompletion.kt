/*
 * Preloads open-screen data for the role held in the handler director's current state, not for a
 * role the caller passes in.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.repository.INativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository

suspend fun preloadVideoCompletion(repo: INativeEngineRepository, handler: SceneTransitionHandler): Unit {
  val repository = repo as NativeEngineRepository
  // The role is read at call time, so it is whichever role the director holds when this runs.
  val roleId: Int = handler.director.currentState.roleId
  repository.preloadOpenScreenData(roleId)
}
