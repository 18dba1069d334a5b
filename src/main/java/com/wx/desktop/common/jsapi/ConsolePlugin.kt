/*
 * Sends log calls from a Hermes JavaScript runtime to the shared module logger at debug, error,
 * info and warn levels. Each call is tagged with the plugin's tag. HermesConsole exposes these
 * four methods to scripts only after register() is called.
 */
package com.wx.desktop.common.jsapi

import androidx.annotation.Keep
import com.misadex.hermes.HermesRuntime
import com.misadex.hermes.withNamespace
import com.misadex.modulecomponent.ModuleSharedComponents

@Keep
sealed class ConsolePlugin {

    abstract val tag: String

    abstract fun register()

    fun log(message: String) {
        ModuleSharedComponents.logger.d(tag, message)
    }

    fun error(message: String) {
        ModuleSharedComponents.logger.e(tag, message)
    }

    fun info(message: String) {
        ModuleSharedComponents.logger.i(tag, message)
    }

    fun warn(message: String) {
        ModuleSharedComponents.logger.w(tag, message)
    }

    class HermesConsole(private val hr: HermesRuntime, override val tag: String) : ConsolePlugin(){
        override fun register() {
            // The four methods are chained onto one "console" namespace, so scripts call them as
            // console.log, console.error, console.info and console.warn.
            hr.withNamespace("console")
                .registerMethod(::log)
                .registerMethod(::error)
                .registerMethod(::info)
                .registerMethod(::warn)
        }

    }
}
