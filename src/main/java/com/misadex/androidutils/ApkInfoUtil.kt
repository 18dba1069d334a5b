/*
 * Looks up installed packages through the PackageManager and turns lookup failures into a null or
 * false result rather than an exception.
 */
package com.misadex.androidutils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.NonNull
import kotlin.jvm.JvmStatic

class ApkInfoUtil {

    companion object {
        const val TAG = "ApkInfoUtil"

        @JvmStatic
        fun getPackageInfo(context: Context, vararg pks: String): PackageInfo? {
            // Names are tried in order and the first one found wins. A missing name is logged and
            // skipped. Passing no names, or finding none, gives null.
            pks.forEach {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(it, 0)
                    if (packageInfo != null) return packageInfo
                } catch (e: Exception) {
                    Log.w(TAG, "getPackageInfo${e.message}")
                }
            }
            return null
        }


        @JvmStatic
        fun isExistPackage(@NonNull pm: PackageManager, pkg: String): Boolean {
            return try {
                pm.getPackageInfo(pkg, 0)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

}
