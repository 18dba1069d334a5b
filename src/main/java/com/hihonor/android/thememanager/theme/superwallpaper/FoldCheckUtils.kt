/*
 * Answers device capability questions for super wallpapers by calling vendor framework classes
 * through reflection, reading system properties, enumerating media codecs and resolving services
 * through PackageManager. Device type, fold screen type, AOD support and the two built-in service
 * checks are each computed on the first call and cached in a value field paired with a SetFlag
 * field. The flag is set even when the lookup throws, so a failure leaves the default value for
 * the rest of the process. Frame rate and special service queries are not cached and run again on
 * every call. WallpaperCapabilityManager combines these answers into its support decisions.
 */
package com.hihonor.android.thememanager.theme.superwallpaper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodecList
import android.util.Log
import com.hihonor.android.os.Build
import unnamed.LogUtil

/**
 * 判断机型是否支持AOD、是否非折叠等
 */
object FoldCheckUtils {

    /**
     * 设备类型名称：标准机
     */
    const val DEFAULT: String = "default"

    /**
     * Fold screen type for a landscape inward fold device; WallpaperCapabilityManager requires it
     * for the fold one take wallpaper.
     */
    const val LANDSCAPE_INWARD_FOLD: Int = 0

    /**
     * Class names of the two built-in wallpaper services; SuperWallpaperUtils compares a theme's
     * class name against both to tell built-in wallpapers from special ones.
     */
    const val SUPER_WALLPAPER_SERVICE_NAME: String = "com.hihonor.wallpaper.superwallpaper.SuperWallpaperService"
    const val FOLD_ONE_TAKE_WALLPAPER_SERVICE_NAME: String =
        "com.hihonor.wallpaper.fold.FoldableWallpaperService"

    /**
     * Fold screen type for a device that does not fold; the super wallpaper check requires this
     * value.
     */
    const val UN_FOLD: Int = -1

    private const val VERTICAL_INWARD_FOLD: Int = 2

    private const val TAG = "FoldCheckUtils"

    private const val FOLD_SCREEN_MANAGER_NAME = "com.hihonor.android.fsm.HwFoldScreenManagerEx"

    private const val SYSTEM_PROPERTIES_NAME = "com.hihonor.android.os.SystemPropertiesEx"

    /**
     * Package in which both built-in wallpaper services are looked up.
     */
    private const val PACKAGE_NAME = "com.hihonor.livewallpaper.paradise"

    /**
     * Marks that no fold type was determined; it can also be the cached result, as traced in
     * getFoldScreenType.
     */
    private const val UNKNOWN_SCREEN_TYPE = -2

    /**
     * Each value field below is paired with a SetFlag field that records whether the first lookup
     * has run, so the value is only trusted after its flag is true.
     */
    private var foldScreenType: Int = UNKNOWN_SCREEN_TYPE

    private var foldScreenTypeSetFlag: Boolean = false

    private var deviceType: String = ""

    private var deviceTypeSetFlag: Boolean = false

    private var isSuperWallpaperServiceSupported: Boolean = false

    private var isSuperWallpaperServiceSupportedSetFlag: Boolean = false

    private var isFoldOneTakeWallpaperServiceSupported: Boolean = false

    private var isFoldOneTakeWallpaperServiceSupportedSetFlag: Boolean = false

    private var isSupportAod: Boolean = false

    private var isSupportAodSetFlag: Boolean = false

    /**
     * Get the device type, such as Default.
     */
    @JvmStatic
    fun getDeviceType(): String {
        if (!deviceTypeSetFlag) {
            try {
                val clazz = Class.forName(SYSTEM_PROPERTIES_NAME)
                val method = clazz.getDeclaredMethod(
                    "get",
                    String::class.java,
                    String::class.java
                )
                // Reads the property through the static get(key, default) method, so an unset
                // property gives an empty string, which fails the case-insensitive "default"
                // comparison in WallpaperCapabilityManager.
                deviceType = method.invoke(
                    null,
                    "ro.build.characteristics",
                    ""
                ) as String
            } catch (e: Exception) {
                LogUtil.error(TAG, "Failed to get device type.")
            }

            deviceTypeSetFlag = true
        }

        Log.d(TAG, "Device type is $deviceType")
        return deviceType
    }

    /**
     * Get screen fold level.
     */
    @JvmStatic
    fun getFoldScreenType(): Int {
        if (!foldScreenTypeSetFlag) {
            var isQueryFailed = false
            // On MAGIC_SDK_INT 38 and above the newer manager is asked first; if the class, the
            // method or the Int cast fails, isQueryFailed sends control into the fallback below.
            if (Build.VERSION.MAGIC_SDK_INT >= 38) {
                try {
                    val clazz = Class.forName("com.hihonor.android.fsm.FoldScreenManagerEx")
                    val method =
                        clazz.getDeclaredMethod("getFoldScreenType")
                    foldScreenType = method.invoke(null) as Int
                } catch (e: Exception) {
                    LogUtil.error(TAG, "Failed to invoke FoldScreenManagerEx")
                    isQueryFailed = true
                }
            }

            // Fall back to HwFoldScreenManagerEx on older systems or when the query failed
            if (Build.VERSION.MAGIC_SDK_INT < 38 || isQueryFailed) {
                // Fallback order: not foldable gives UN_FOLD (-1), inward fold gives
                // LANDSCAPE_INWARD_FOLD (0), vertical inward fold gives VERTICAL_INWARD_FOLD (2).
                // A foldable device that matches neither keeps UNKNOWN_SCREEN_TYPE (-2), and that
                // value is cached like any other.
                if (!isFoldable()) {
                    foldScreenType = UN_FOLD
                } else if (isInwardFoldDevice()) {
                    foldScreenType = LANDSCAPE_INWARD_FOLD
                } else if (isVerticalInwardFoldDevice()) {
                    foldScreenType = VERTICAL_INWARD_FOLD
                }
            }

            foldScreenTypeSetFlag = true
        }

        Log.d(TAG, "Screen type is $foldScreenType")
        return foldScreenType
    }

    /**
     * Obtains whether the device is a foldable device.
     */
    private fun isFoldable(): Boolean {
        // Each of the three reflection helpers returns false when the class or method can't be
        // reached, so a failure here reads as not foldable and yields UN_FOLD.
        var isFlodable = false
        try {
            val clazz = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx")
            val method = clazz.getDeclaredMethod("isFoldable")
            isFlodable = method.invoke(null) as Boolean
        } catch (e: Exception) {
            LogUtil.error(TAG, "Failed to check is a fold device")
        }

        Log.d(TAG, "Is foldable device, $isFlodable")
        return isFlodable
    }

    /**
     * Obtains whether the device is an screen inward fold device.
     */
    private fun isInwardFoldDevice(): Boolean {
        var isInwardFoldDevice = false
        try {
            val clazz = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx")
            val method =
                clazz.getDeclaredMethod("isInwardFoldDevice")
            isInwardFoldDevice = method.invoke(null) as Boolean
        } catch (e: Exception) {
            LogUtil.error(TAG, "Failed to check is a inward fold device")
        }

        Log.d(TAG, "Is inward fold device, $isInwardFoldDevice")
        return isInwardFoldDevice
    }

    /**
     * Obtains whether the device is an screen vertical inward fold device.
     */
    private fun isVerticalInwardFoldDevice(): Boolean {
        var isVerticalInwardFoldDevice = false
        try {
            val clazz = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx")
            val method =
                clazz.getDeclaredMethod("isVerticalInwardFoldDevice")
            isVerticalInwardFoldDevice = method.invoke(null) as Boolean
        } catch (e: Exception) {
            LogUtil.error(TAG, "Failed to check is a vertical inward fold device")
        }

        Log.d(TAG, "Is vertical inward fold device, $isVerticalInwardFoldDevice")
        return isVerticalInwardFoldDevice
    }

    /**
     * Check whether the device supports AOD (Always on Display) mode.
     *
     * @return
     * ture: Device supported;false: Device unsupported.
     */
    fun isAodSupported(): Boolean {
        if (!isSupportAodSetFlag) {
            try {
                val clazz = Class.forName(SYSTEM_PROPERTIES_NAME)
                val method = clazz.getDeclaredMethod(
                    "getInt",
                    String::class.java,
                    Integer.TYPE
                )
                // getInt returns 0 when the property is unset, so AOD counts as supported only for
                // a positive value: 1 gives true, while 0 or -1 give false.
                isSupportAod = (method.invoke(null, "ro.config.support_aod", 0)
                        as Int > 0)
            } catch (e: Exception) {
                LogUtil.error(TAG, "Failed to check AOD")
            }

            isSupportAodSetFlag = true
        }

        Log.d(TAG, "Is support aod, $isSupportAod")
        return isSupportAod
    }

    /**
     * 获取各分辨率，各视频编码格式下的最高帧率
     *
     * @param mime video/avc , video/hevc ...
     */
    @JvmStatic
    fun getMaxFrameRateSupported(mime: String, width: Int, height: Int): Int {
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        // Stays -2 when no hardware decoder handles mime at width by height, and -2 is below both
        // frame rate thresholds in WallpaperCapabilityManager.
        var maxFrameRate = -2
        for (info in mediaCodecList.codecInfos) {
            // Only hardware decoders count, so a fast software decoder cannot make the device look
            // capable.
            if (info.isEncoder || info.isSoftwareOnly) {
                // Skip encoders and software codecs
                continue
            }
            for (type in info.supportedTypes) {
                // A codec is used only if it lists this exact mime and accepts the full size;
                // otherwise getSupportedFrameRatesFor below would be asked about a size it
                // rejects.
                if ((mime != type) || !info.getCapabilitiesForType(mime)
                        .videoCapabilities.isSizeSupported(width, height)
                ) {
                    continue
                }
                val frameRateRange =
                    info.getCapabilitiesForType(mime)
                        .videoCapabilities.getSupportedFrameRatesFor(width, height)
                // The upper bound is truncated, e.g. decoders reporting 240.0 and 480.7 at
                // 1080x1920 give 240 and 480, so 480 is returned.
                val capabilityInfo =
                    frameRateRange.upper.toInt()
                if (capabilityInfo > maxFrameRate) {
                    maxFrameRate = capabilityInfo
                }
            }
        }

        Log.d(
            TAG,
            "Video type is ${mime}, resolution is ${width}*${height}, maximum frame rate is $maxFrameRate"
        )
        return maxFrameRate
    }

    @JvmStatic
    fun isSuperWallpaperServiceSupported(context: Context): Boolean {
        if (!isSuperWallpaperServiceSupportedSetFlag) {
            // The context from the first call decides the cached answer; contexts passed on later
            // calls are ignored.
            isSuperWallpaperServiceSupported =
                isServiceSupported(context, PACKAGE_NAME, SUPER_WALLPAPER_SERVICE_NAME)
            isSuperWallpaperServiceSupportedSetFlag = true
        }
        Log.d(
            TAG,
            "Is support  $SUPER_WALLPAPER_SERVICE_NAME : $isSuperWallpaperServiceSupported"
        )
        return isSuperWallpaperServiceSupported
    }

    @JvmStatic
    fun isFoldOneTakeWallpaperServiceSupported(context: Context): Boolean {
        if (!isFoldOneTakeWallpaperServiceSupportedSetFlag) {
            isFoldOneTakeWallpaperServiceSupported =
                isServiceSupported(context, PACKAGE_NAME, FOLD_ONE_TAKE_WALLPAPER_SERVICE_NAME)
            isFoldOneTakeWallpaperServiceSupportedSetFlag = true
        }
        Log.d(
            TAG,
            "Is support $FOLD_ONE_TAKE_WALLPAPER_SERVICE_NAME = $isFoldOneTakeWallpaperServiceSupported"
        )
        return isFoldOneTakeWallpaperServiceSupported
    }

    private fun isServiceSupported(
        applicationContext: Context,
        packageName: String,
        serviceName: String
    ): Boolean {
        return try {
            val packageManager = applicationContext.packageManager
            val intent = Intent()
            // An explicit component intent resolves only if that exact package declares that
            // service class, so a non-empty result means the service is installed and resolvable.
            intent.component = ComponentName(packageName, serviceName)
            val resolvedServices = packageManager.queryIntentServices(
                intent, PackageManager.GET_RESOLVED_FILTER
            )
            resolvedServices.isNotEmpty()
        } catch (t: Throwable) {
            LogUtil.error(
                TAG, "isServiceSupported queryIntentServices error: ${LogUtil.printException(t)}"
            )
            false
        }
    }

    fun isSpecialDynamicWallpaperServiceSupported(
        context: Context?,
        packageName: String?,
        serviceName: String?
    ): Boolean {
        // A null context or a null or empty name returns false without a query; unlike the two
        // built-in checks, the result is not cached.
        return if (context == null || packageName.isNullOrEmpty() || serviceName.isNullOrEmpty()) {
            false
        } else {
            isServiceSupported(context, packageName, serviceName)
        }
    }
}
