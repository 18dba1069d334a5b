/*
 * Builds a debug provider by reflection from the pendant's view manager, animation manager and
 * model, and publishes it through IPendantDebugProvider.updateProvider; clear publishes null and
 * resets the request flag. A start command sets the flag and asks the current pendant to bind at
 * once. onSpineReady repeats that bind only while the flag is set, so a start that arrives before
 * the pendant's controller exists is not lost. A stop command only clears the flag and leaves any
 * published provider in place.
 */
package com.misadex.ipspace.pd.debug

import android.os.Bundle

import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.logic.manager.AnimManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.PendantViewManager
import com.wx.desktop.api.pendant.IPendantDebugProvider

/**
 * 挂件页反射创建和绑定调试控制器。
 */
object PendantDebugBridge {
    private const val TAG = "PendantDebugBridge"
    /**
     * Looked up by name at run time; when the class is absent, bindProvider logs and returns false
     * instead of throwing.
     */
    private const val PROVIDER_CLASS = "com.misadex.ipspace.dynamic.debug.pendant.PendantDebugProvider"
    private const val CMD_START_DEBUG = "startDebug"
    private const val CMD_STOP_DEBUG = "stopDebug"

    /**
     * Volatile so that a flag written by onCommand is seen by onSpineReady when the two run on
     * different threads.
     */
    @Volatile
    private var debugRequested = false

    /**
     * 将桥接入口与当前挂件流程绑定。
     */
    fun bindProvider(
        pendantViewManager: PendantViewManager,
        animManager: AnimManager,
        pendantModel: PendantModel,
    ): Boolean {
        return try {
            val providerClass = Class.forName(PROVIDER_CLASS)
            // The constructor must take exactly these three types in this order, or
            // NoSuchMethodException is thrown. A failed cast or an error inside the constructor
            // falls to the generic branch.
            val provider = providerClass
                .getConstructor(
                    PendantViewManager::class.java,
                    AnimManager::class.java,
                    PendantModel::class.java
                )
                .newInstance(pendantViewManager, animManager, pendantModel) as IPendantDebugProvider
            IPendantDebugProvider.updateProvider(provider)
            true
        } catch (th: ClassNotFoundException) {
            ModuleSharedComponents.logger.e(TAG, "bindProvider: PendantDebugProvider class not found", th)
            false
        } catch (th: NoSuchMethodException) {
            ModuleSharedComponents.logger.e(TAG, "bindProvider: PendantDebugProvider constructor mismatch", th)
            false
        } catch (th: Exception) {
            ModuleSharedComponents.logger.e(TAG, "bindProvider: failed to create PendantDebugProvider", th)
            false
        }
    }

    /** 清理调试桥接入口。 */
    fun clear() {
        debugRequested = false
        IPendantDebugProvider.updateProvider(null)
    }

    /**
     * 处理调试指令，完成调试入口开启与复位。
     */
    fun onCommand(data: Bundle?, pendant: Pendant?) {
        // A null bundle or a missing key gives an empty string, which lands in the else branch.
        val cmd = data?.getString("cmd", "").orEmpty()
        ModuleSharedComponents.logger.i(TAG, "onCommand cmd=$cmd, data=$data")
        when (cmd) {
            CMD_START_DEBUG -> {
                debugRequested = true
                bindCurrentPendant(pendant)
            }

            CMD_STOP_DEBUG -> {
                debugRequested = false
            }

            else -> {
                ModuleSharedComponents.logger.w(TAG, "onCommand unknown cmd=$cmd")
            }
        }
    }

    /**
     * 在 Spine 资源就绪后补绑定。
     */
    fun onSpineReady(pendant: Pendant?) {
        if (!debugRequested) return
        bindCurrentPendant(pendant)
    }

    private fun bindCurrentPendant(pendant: Pendant?): Boolean {
        if (pendant == null) {
            ModuleSharedComponents.logger.w(TAG, "bindCurrentPendant: pendant is null")
            return false
        }
        // Returns false when the pendant's controller has not been created yet, which onSpineReady
        // later retries.
        return pendant.bindDebugProvider()
    }
}
