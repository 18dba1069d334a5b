/*
 * Decides whether the launcher's magic cube can be offered by combining four independent checks:
 * an online flag from AgreeRepo, a system property, a metadata entry on the launcher package, and
 * whether the default home activity is the launcher's simple-mode screen. isCubeSupport runs every
 * check on each call, logs each result, then requires all of them to pass. The public cube action,
 * category and extra constants are not read anywhere in this file.
 */
package com.hihonor.android.thememanager.cube

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

import com.hihonor.android.os.SystemPropertiesEx
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp

import unnamed.LogHelper2
import unnamed.LogUtil2

object CubeUtil {
    private const val TAG = "CubeUtil"

    private const val launcherSimpleModeAcName = "com.hihonor.android.launcher.newsimpleui.NewSimpleLauncher"
    //启动器元数据中的配置项
    const val metaName = "support_magic_cube"
    //系统参数维度的判断依据
    const val sysParamName = "msc.launcher.magic_cube_enable"
    //launcher的包名
    const val launcherPkgName = "com.hihonor.android.launcher"

    const val CUBE_FROM_PARAM = "themeapp"

    const val CUBE_FROM = "start_from"

    const val LAUNCHER_MAGIC_CUBE_ACTION = "com.hihonor.android.launcher.action.MAGIC_CUBE"

    const val LAUNCHER_MAGIC_CUBE_CATEGORY = "android.intent.category.HOME"

    const val ACTION_MAGIC_CUBE = "action_magic_cube"

    const val EXTRA_MAGIC_CUBE = "extra_magic_cube"
    /**
     * 通过获取启动器Application的元数据，获取是否支持玩机魔盒
     */
    private fun isCubeSupportFromMetaData():Boolean{
        val metaDataValue =
            getMetaDataValue(ThemeManagerApp.getApp(), launcherPkgName, metaName)
        // Only a metadata value whose text is "true" passes; a missing package or key yields an
        // empty string and reports false.
        return "true" == metaDataValue
    }

    /**
     * 通过系统参数获取是否支持玩机魔盒
     */
    private fun isCubeSupportFromSystemParam():Boolean{
        // An unset property defaults to true, so only an explicit false disables the cube here.
        return SystemPropertiesEx.getBoolean(sysParamName,true)
    }

    /**
     * Never returns null: a missing package, no metadata bundle or no such key all give an empty
     * string, and any other value is converted with toString.
     */
    fun getMetaDataValue(context: Context, pkgName:String, metaName:String): String {
        val pm = context.packageManager
        var metaDataValue: Any? = null
        try {
            // getApplicationInfo throws when the package is not installed; the catch logs it and
            // leaves the value null.
            metaDataValue = pm.getApplicationInfo(
                pkgName,
                PackageManager.GET_META_DATA
            ).metaData?.get(metaName)
        } catch (tr: Exception) {
            LogHelper2.logConcat("getMetaDataValue() e=", tr.message, TAG)
        }

        return metaDataValue?.toString() ?: ""
    }


    /**
     * 控制是否支持启动魔盒的判断逻辑
     * 1、云侧参数是否支持
     * 2、系统维度参数是否支持
     * 3、launcher应用详情内配置
     * 4、非简洁模式
     */
    fun isCubeSupport(): Boolean {
        // All four checks run before the combined test, with no short-circuit, so every lookup
        // happens on each call and appears in the log.
        val onlineCubeSupport = AgreeRepo.isCubeSupportOnline()
        val sysParamSupport = isCubeSupportFromSystemParam()
        val metaDataSupport = isCubeSupportFromMetaData()
        val isSimpleLauncher = isSimpleLauncher()
        LogUtil2.info(
            TAG, "isCubeSupport() -> onlineSupport:" + onlineCubeSupport +
                    " systemSupport:" + sysParamSupport +
                    " metaDataSupport:" + metaDataSupport +
                    " notSimpleMode:" + !isSimpleLauncher
        )
        return onlineCubeSupport && sysParamSupport && metaDataSupport && !isSimpleLauncher
    }

    /**
     * 判断Launcher是否为简洁模式(新版本)
     */
    fun isSimpleLauncher(): Boolean {
        var pm = ThemeManagerApp.getApp().packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        var infoHome: ResolveInfo? = null
        try {
            // A failed lookup leaves infoHome null, which is reported as not simple mode.
            infoHome = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        } catch (e: Throwable) {
            LogHelper2.logConcat("isSimpleLauncher resolveActivity error: ", LogUtil2.printException(e), "CubeUtil")
        }
        // Both the activity class name and the launcher package must match, so another home app
        // with an activity of the same name is not treated as simple mode.
        if (infoHome != null && infoHome.activityInfo != null
            && launcherSimpleModeAcName == infoHome.activityInfo.name
            && launcherPkgName == infoHome.activityInfo.packageName
        ) {
            return true
        }
        return false
    }
}
