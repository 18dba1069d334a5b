/*
 * Checks whether a package is installed, optionally at or above a minimum version code, and
 * whether a package matches one of the archives a system scan installed. The install check asks
 * PackageManager for the package and compares its long version code. The recall check reads a path
 * list through reflection, then parses each archive and compares package names.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.hihonor.hos.confusion.AppLogger
import java.lang.reflect.Method

object AppFilter {
    // 判断App是否存在
    @SuppressLint("NewApi")
    fun isAppInstalled(
        context: Context?,
        packageName: String?,
        version: Long?,
    ): Boolean {
        // A null context or a null or empty name returns false before any lookup.
        if (packageName.isNullOrEmpty() || context == null) {
            AppLogger.w("CardFilter isExistOfApp, $packageName not found")
            return false
        }
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            AppLogger.d("CardFilter isExistOfApp, $packageName found")
            // A null version accepts any installed version; with version 300, an installed code of
            // 250 gives false and 300 gives true.
            version?.let {
                packageInfo.longVersionCode >= it
            } ?: true
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.e("CardFilter isExistOfApp, $packageName not found")
            false
        }
    }
    
    // 判断App是否为召回包
    fun isRecallApp(context: Context?, packageName: String?): Boolean {
        var scanInstallList: List<String>? = null
        try {
            // 通过反射读取系统扫描安装的安装包路径列表
            val clazz = Class.forName("com.hihonor.android.app.PackageManagerEx")
            val method: Method? = clazz.getMethod("getScanInstallList")
            // A null result fails the cast; that and any other failure are caught below, leaving
            // the list null.
            scanInstallList = method?.invoke(clazz) as List<String>
        } catch (e: ClassNotFoundException) {
            AppLogger.error("getScanInstallList," + (e.message ?: ""))
        } catch (e: Throwable) {
            AppLogger.error("getScanInstallList," + (e.message ?: ""))
        }
        AppLogger.debug("isRecallApp paths: $scanInstallList")
        if (scanInstallList.isNullOrEmpty()) {
            return false
        }
        val packageManager = context?.packageManager ?: return false
        for (path in scanInstallList) {
            // A blank path is skipped and the search goes on with the next path.
            if (path.isBlank()) {
                continue
            }
            // The first archive whose package name equals packageName ends the search with true.
            val packageInfo = packageManager.getPackageArchiveInfo(path, 0)
            if (packageName == packageInfo?.packageName) {
                return true
            }
        }
        return false
    }
}
