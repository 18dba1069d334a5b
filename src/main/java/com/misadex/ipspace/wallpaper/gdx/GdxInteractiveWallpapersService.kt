/*
 * Hosts the libGDX live wallpaper as an Android service that is also a LifecycleOwner, so
 * observers follow its create and destroy events. onCreate() runs process setup and then attaches
 * a WallpaperServiceObserver, and onCreateApplication() hands a GdxInteractiveAppListener to
 * libGDX.
 */
package com.misadex.ipspace.wallpaper.gdx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService
import com.misadex.ipspace.wallpaper.observers.WallpaperServiceObserver
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.app.SubProcessInitializer
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

private const val TAG = "GdxLwpService"

class GdxInteractiveWallpapersService : AndroidLiveWallpaperService(), LifecycleOwner {

    /** Gives the service the lifecycle its observers follow. */
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.lifecycle

    override fun onCreate() {
        // The dispatcher is told before super.onCreate() so the ON_CREATE event is posted first.
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        ModuleSharedComponents.logger.i(TAG, "onCreate: ")
        SubProcessInitializer.initProcess(application, "GdxLwpService")
        lifecycle.addObserver(WallpaperServiceObserver(applicationContext))
    }

    override fun onCreateApplication() {
        super.onCreateApplication()
        ModuleSharedComponents.logger.d(TAG, "onCreateApplication: ")
        val config = AndroidApplicationConfiguration().apply {
            // With both sensors off, libGDX does not register accelerometer or compass listeners.
            useAccelerometer = false
            useCompass = false
        }
        initialize(GdxInteractiveAppListener(this), config)
    }

    override fun onDestroy() {
        // Called before super.onDestroy() so observers get their stop and destroy events while the
        // service is still alive.
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
