/*
 * Offers a debug-tooling interface with no effect: every function either does nothing or returns a
 * fixed value such as false or an empty string. Each interceptor and config property is null, each
 * mock string is empty, and the interval is -1.
 */
package com.dorbebex.theme.debugkit

import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor

object DebugKit {

    /**
     * The log callback ignores all three of its arguments.
     */
    val logInterceptor: (Int, String, String) -> Unit = { _, _, _ -> }

    fun isDebugEnable(): Boolean = false

    fun initApp(application: Application) {}

    fun init(context: Context) {}

    fun recordBuryPoint(eventType: Int, eventKey: String?, data: Map<String, String>?) {}

    fun recordReport(eventType: Int) {}

    fun <T, H> tryHookAnalytics(obj: T, holder: H) {}

    fun startDebugKitMainActivity(context: Context) {}

    val interceptor: Interceptor? = null

    val networkInterceptor: Interceptor? = null

    val envConfig: String? = null

    val brInterceptor: Interceptor? = null

    val silentUpdateInterval: Int = -1

    val mockUdid: String = ""

    val mockSign: String = ""

    val mockDeviceModel: String = ""

    fun changeAdEnv(): Boolean = false

    /**
     * The getter builds a new flow holding 0 on each access, so no two reads share state.
     */
    val mockSilenceSet: StateFlow<Int>
        get() = MutableStateFlow(0)

    val mockMinorMode: StateFlow<Int>
        get() = MutableStateFlow(0)

    /**
     * Returns an empty string for any key and ignores def.
     */
    fun getSystemProperties(key: String, def: String) : String = ""

    /**
     * Every parameter has a default so callers can pass any subset, and the body does nothing.
     */
    fun updateExtendInfo(
        picGroupId: String? = null,
        picItemId: String? = null,
        picIndex: String? = null,
        picChannels: String? = null,
        clear: Boolean = false
    ) {}

}
