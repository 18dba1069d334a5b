package com.misadex.ipspace.wallpaper.gdx

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService
import com.misadex.ipspace.wallpaper.observers.WallpaperServiceObserver
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.app.SubProcessInitializer
import unnamed.NetworkConfig

private const val TAG = "GdxLwpService"

class GdxInteractiveWallpapersService : AndroidLiveWallpaperService() {
    override fun onCreate() {
        super.onCreate()
        ModuleSharedComponents.logger.i(TAG, "onCreate: ")
        // Runs right after super.onCreate(), before the observer is added, so this sub-process is
        // set up before anything in it runs.
        SubProcessInitializer.initProcess(application, "GdxLwpService")
        // The observer follows this service's lifecycle.
        lifecycle.addObserver(WallpaperServiceObserver(applicationContext))
    }

    override fun onCreateApplication() {
        super.onCreateApplication()
        ModuleSharedComponents.logger.d(TAG, "onCreateApplication: ")
        val config = NetworkConfig().apply {
            keepAlive = false
            followRedirects = false
        }
        // The service itself is passed as the listener's Context.
        initialize(GdxInteractiveAppListener(this), config)
    }
}
