package com.hihonor.android.thememanager.app

import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.bumptech.glide.Glide
import com.hihonor.android.thememanager.app.other.AppSingleMaker
import java.util.concurrent.ConcurrentHashMap
import unnamed.LogUtil2

/**
 * The application: sets the process-wide instance and runs the start-up hooks of the app's modules
 * that are in the build. The Room database, ThemeInitializer, ActivityMgr, ThemeAppLifecycleObserver,
 * the AMS module, AppExtendEvents and the account check join here as their classes compile.
 */
open class ThemeManagerApp : Application() {

    /** Components that are running (true) and the last time each one was touched. */
    private val activeModules = ConcurrentHashMap<String, Boolean>()
    private val moduleTouchTimes = ConcurrentHashMap<String, Long>()

    private var appCreateTime = SystemClock.elapsedRealtime()

    /** Milliseconds that onCreate took; cleared once the first deep-link report carried it. */
    var createUseTime: Long = 0L

    /** Milliseconds since the application was created, i.e. how long the logo has shown. */
    val showLogoTime: Long
        get() = SystemClock.elapsedRealtime() - appCreateTime

    var isFirstStart = true
        private set

    override fun onCreate() {
        super.onCreate()
        appCreateTime = SystemClock.elapsedRealtime()
        app = this
        val mainProcess = getProcessName().let { it.isNullOrEmpty() || it == packageName }
        LogUtil2.info(TAG, "onCreate mainProcess=$mainProcess")

        createUseTime = SystemClock.elapsedRealtime() - appCreateTime
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    fun setIsFirstStart(first: Boolean) {
        isFirstStart = first
    }

    fun setActiveModule(name: String, active: Boolean) {
        if (active) activeModules[name] = true else activeModules.remove(name)
        moduleTouchTimes[name] = SystemClock.elapsedRealtime()
    }

    fun touchActiveModule(name: String) {
        moduleTouchTimes[name] = SystemClock.elapsedRealtime()
    }

    companion object {
        private const val TAG = "ThemeManagerApp"

        @get:JvmName("getAppValue")
        @set:JvmName("setAppValue")
        var app: ThemeManagerApp by AppSingleMaker()

        val instance: ThemeManagerApp
            get() = app

        val appContext: Context
            get() = app

        @JvmStatic
        @Volatile
        var hasCheckLogin = false

        @JvmStatic
        @Volatile
        var sIsColdStart = true

        @JvmStatic
        fun getApp(): ThemeManagerApp = app
    }
}
