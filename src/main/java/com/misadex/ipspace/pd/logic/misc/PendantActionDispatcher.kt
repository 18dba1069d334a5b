/*
 * Routes pendant actions first by a type string to a handler, and for function actions then by a
 * name to a parameterless executor. performAction picks the handler. The built-in JUMP handler
 * calls jumpTo, which launches either a deeplink or another app, and FUNCTION calls
 * performFunction, which runs the named executor. Each public entry returns a Pair of a success
 * flag and a message, and catches exceptions instead of throwing them. Both maps can be extended
 * or overwritten at runtime through the register methods.
 */
package com.misadex.ipspace.pd.logic.misc

import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import unnamed.SendEventHelper

class PendantActionDispatcher(private val pendant: Pendant) {
  
  companion object {
    private const val TAG = "PendantActionDispatcher"
    
    object FunctionNames {
      const val SET_THEME = "setTheme"
      const val SET_WALLPAPER = "setWallpaper"
      const val CLEAN = "clean"
      const val BIG_SHOW = "bigShow"
    }
    
  }
  
  /**
   * Keyed by action type. The Boolean a handler returns decides performAction's result, and data
   * is never empty when called from there.
   */
  private val actionHandlers = mutableMapOf<String, (data: String) -> Boolean>()
  private val functionExecutors = mutableMapOf<String, () -> Unit>()

  init {
    actionHandlers["JUMP"] = ::handleJumpTo
    actionHandlers["FUNCTION"] = ::handlePerformFunction
    
    functionExecutors[FunctionNames.CLEAN] = ::notImplementedClean
    functionExecutors[FunctionNames.BIG_SHOW] = ::triggerBigShow
    functionExecutors[FunctionNames.SET_WALLPAPER] = ::launchSetWallpaper
    functionExecutors[FunctionNames.SET_THEME] = ::notImplementedSetTheme
  }
  
  /**
   * Returns as soon as the coroutine is launched on the IO scope, so performFunction reports
   * success before the wallpaper call finishes, and a later failure is only logged.
   */
  private fun launchSetWallpaper() {
    ContextUtil.getApp().ioScope.launch {
      runCatching {
        IWallpaperApi.get()
          .setWallpaper(
            pendant.context,
            pendant.roleId,
            true,
            9
          )
      }.onFailure {
        ModuleSharedComponents.logger.e(TAG, "setWallpaper: Failed to set wallpaper - ${it.message}")
      }
    }
  }

  /**
   * Posts a process event flagged WALLPAPER_BIG_ACTION and does not wait for any reply.
   */
  private fun triggerBigShow() {
    ModuleSharedComponents.logger.i(TAG, "触发大表演")
    val eventActionBean = EventActionBean()
    eventActionBean.eventFlag = "WALLPAPER_BIG_ACTION"
    SendEventHelper.sendProcessEventData(pendant.context, eventActionBean)
  }

  private fun notImplementedSetTheme() {
    ModuleSharedComponents.logger.w(TAG, "SET_THEME:未实现")
  }

  private fun notImplementedClean() {
    ModuleSharedComponents.logger.i(TAG, "清理操作ClearUpAction: not implemented")
  }

  /**
   * These adapters drop the message so the methods fit the handler map's Boolean signature.
   */
  private fun handlePerformFunction(data: String): Boolean = performFunction(data).first

  private fun handleJumpTo(data: String): Boolean = jumpTo(data).first
  
  fun performAction(actionType: String?, data: String?): Pair<Boolean, String> {
    if (data.isNullOrEmpty()) {
      ModuleSharedComponents.logger.e(TAG, "performAction: Invalid data")
      return Pair(false, "")
    }

    // A null type, or a type with no registered handler, fails here. For example, type "OPEN"
    // returns false with the unsupported-type message.
    val handler = actionType?.let { actionHandlers[it] } ?: run {
      ModuleSharedComponents.logger.w(TAG, "performAction: Unsupported type: $actionType")
      return Pair(false, "performAction: Unsupported type: $actionType")
    }
    
    return try {
      // A handler's own message is lost, so a false from jumpTo shows up only as the generic
      // action-failed text.
      if (handler(data)) Pair(true, "") else Pair(false, "performAction: Action failed for type: $actionType")
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "performAction: Error executing action - ${e.message}")
      Pair(false, "performAction: Error executing action - ${e.message}")
    }
  }
  
  fun jumpTo(data: String?): Pair<Boolean, String> {
    if (data.isNullOrEmpty()) {
      ModuleSharedComponents.logger.e(TAG, "jumpTo: Invalid data, cannot jump to empty location")
      return Pair(false, "jumpTo: Invalid data")
    }

    ModuleSharedComponents.logger.i(TAG, "jumpTo: Jumping to location: $data")
    
    // Both launch helpers return the result Pair, so their flag and message become jumpTo's
    // result, and the deeplink check decides which helper runs.
    return try {
      if (PendantUtil.isFeibaoDeeplink(data)) {
        PendantUtil.launchAppFromDp(pendant.context, data)
      } else {
        PendantUtil.launchOtherApp(pendant.context, data)
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "jumpTo: Failed to jump - ${e.message}")
      Pair(false, "jumpTo: Failed to jump - ${e.message}")
    }
  }

  fun performFunction(data: String?): Pair<Boolean, String> {
    if (data.isNullOrEmpty()) {
      ModuleSharedComponents.logger.e(TAG, "performFunction: Invalid data")
      return Pair(false, "performFunction: Invalid data")
    }
    
    ModuleSharedComponents.logger.i(TAG, "performFunction: Performing function: $data")
    // Lookup is by exact name. For example, "bigShow" runs triggerBigShow, while "BigShow" is
    // unknown.
    val executor = functionExecutors[data] ?: run {
      ModuleSharedComponents.logger.w(TAG, "performFunction: Unknown function: $data")
      return Pair(false, "performFunction: Unknown function: $data")
    }
    
    return try {
      // Success only means the executor returned without throwing, so the clean and setTheme
      // built-ins only log and still report true.
      executor()
      Pair(true, "")
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "performFunction: Failed to execute function '$data' - ${e.message}")
      Pair(false, "performFunction: Failed to execute function '$data' - ${e.message}")
    }
  }

  /**
   * Blank types are rejected. Any other type, including JUMP or FUNCTION, replaces the existing
   * handler without warning.
   */
  fun registerActionHandler(actionType: String, handler: (data: String) -> Boolean): Boolean {
    if (actionType.isBlank()) {
      ModuleSharedComponents.logger.e(TAG, "registerActionHandler: Invalid parameters")
      return false
    }
    
    actionHandlers[actionType] = handler
    ModuleSharedComponents.logger.i(TAG, "registerActionHandler: Registered type $actionType")
    return true
  }

  /**
   * Follows the same rule as action handlers: a non-blank name replaces any executor already
   * registered under it.
   */
  fun registerFunctionExecutor(name: String, handler: () -> Unit): Boolean {
    if (name.isBlank()) {
      ModuleSharedComponents.logger.e(TAG, "registerFunctionExecutor: Invalid parameters")
      return false
    }
    
    functionExecutors[name] = handler
    ModuleSharedComponents.logger.i(TAG, "registerFunctionExecutor: Registered $name")
    return true
  }
  
  /**
   * Exposes the map's key view, so it reflects later registrations.
   */
  val actionHandlersNames: Set<String>
    get() = actionHandlers.keys
  
  val functionExecutorsNames: Set<String>
    get() = functionExecutors.keys
}
