/*
 * Reacts to any broadcast it gets without looking at the intent. Only in the process named "data"
 * does it notify the role change manager of a launch and send an event to the pendant watcher.
 * Every other process, or a context that is not an Application, returns without doing anything,
 * and exceptions are logged instead of being rethrown.
 */
package com.wx.desktop.common.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.core.util.ContextUtil

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val application = context.applicationContext
        if (application !is Application) {return}
        try {
            ModuleSharedComponents.logger.d("BootReceiver","onReceive: BOOT_COMPLETED  Role onWallpaperOrPendantLaunch ")
            // The safe call skips everything when ContextUtil.app is null.
            ContextUtil.app?.run {
                if (myProcessName != "data") {
                    return
                }
                roleChangeManager.onWallpaperOrPendantLaunch()
                IPendantApi.get().pendantWatcher.onEvent("BootReceiverBOOT_COMPLETED")
            }
        }catch (e:Exception){
            ModuleSharedComponents.logger.e("BootReceiver", "onReceive: role launch on boot failed", e)
        }
    }
}
