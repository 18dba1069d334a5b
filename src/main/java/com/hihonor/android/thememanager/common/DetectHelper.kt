/*
 * Wraps three DetectUtil checks (emulator, proxy, root) so each returns a plain Boolean and never
 * throws. Each method starts from false and keeps it if the call throws, so false means either
 * "not detected" or "the check could not run". Unsupported-function exceptions, missing native
 * links and any other Throwable are all caught and logged under the same tag.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.util.Log
import com.hihonor.secure.android.common.detect.DetectUtil
import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException
import unnamed.CommonUtils

object DetectHelper {
    /**
     * 是否为模拟器
     */
    fun isEmulator(): Boolean {
        var result = false
        try {
            result = DetectUtil.isEmulator()
            Log.i("DetectHelper", "is emulator: $result")
        } catch (e: UnsupportedFunctionException) {
            CommonUtils.logErrorLine("UnsupportedFunctionException: ", e.localizedMessage, "DetectHelper")
        } catch (e: UnsatisfiedLinkError) {
            CommonUtils.logErrorLine("UnsatisfiedLinkError: ", e.localizedMessage, "DetectHelper")
        } catch (throwable: Throwable) {
            // Catch blocks are matched in order, so this Throwable block stays last and the
            // narrower blocks above get the first match. It also absorbs any other Error.
            CommonUtils.logErrorLine("Error: ", throwable.localizedMessage, "DetectHelper")
        }
        return result
    }

    /**
     * 是否为代理
     */
    fun isProxy(context: Context): Boolean {
        // Unlike the other two checks, this one needs a Context, which is passed straight to
        // DetectUtil.isProxy.
        var result = false
        try {
            result = DetectUtil.isProxy(context)
            Log.i("DetectHelper", "is device proxy enabled: $result")
        } catch (e: UnsupportedFunctionException) {
            CommonUtils.logErrorLine("UnsupportedFunctionException: ", e.localizedMessage, "DetectHelper")
        } catch (e: UnsatisfiedLinkError) {
            CommonUtils.logErrorLine("UnsatisfiedLinkError: ", e.localizedMessage, "DetectHelper")
        } catch (throwable: Throwable) {
            CommonUtils.logErrorLine("Error: ", throwable.localizedMessage, "DetectHelper")
        }
        return result
    }

    /**
     * 是否为Root设备
     */
    fun isRoot(): Boolean {
        var result = false
        try {
            result = DetectUtil.isRooted()
            Log.i("DetectHelper", "is rooted: $result")
        } catch (e: UnsupportedFunctionException) {
            CommonUtils.logErrorLine("UnsupportedFunctionException: ", e.localizedMessage, "DetectHelper")
        } catch (e: UnsatisfiedLinkError) {
            CommonUtils.logErrorLine("UnsatisfiedLinkError: ", e.localizedMessage, "DetectHelper")
        } catch (throwable: Throwable) {
            CommonUtils.logErrorLine("Error: ", throwable.localizedMessage, "DetectHelper")
        }
        return result
    }
}
