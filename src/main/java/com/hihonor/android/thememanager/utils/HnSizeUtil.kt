/*
 * Converts dp to pixels against the display's initial density instead of the density currently
 * set. dp2pxInDefault scales by the system density and then divides by how far the current
 * densityDpi exceeds a reference density. That reference comes from getDefaultDisplayDensity,
 * which reads the initial density by reflection on the window manager service and multiplies it by
 * the width ratio from getCurResolutionMulToDef. The product is cached in a companion field.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.Display
import unnamed.LogUtil

class HnSizeUtil {
    companion object {
        private const val TAG: String = "HnSizeUtil"

        /**
         * Fallback when the reflected lookup fails; it is still multiplied by the resolution
         * ratio.
         */
        private const val DEF_DENSITY_DPI: Int = 480

        /**
         * -1 means not yet computed; after that the first result, multiplier included, is returned
         * for the life of the process.
         */
        private var defaultDisplayDensity: Int = -1

        /**
         * Example: density 3.0 and 10 dp give 30.5. A reference of 480 and a current density of
         * 560 give a ratio of about 1.167 and a result of 26. A current density of 420 is clamped
         * to a ratio of 1 and gives 30, so the result is never enlarged.
         */
        fun dp2pxInDefault(context: Context, dpValue: Float): Int {
            val scale: Float = Resources.getSystem().displayMetrics.density
            val defDisplayDensity = getDefaultDisplayDensity()
            val curDensityDpi = context.getResources().configuration.densityDpi
            var showScale: Double =
                curDensityDpi.toDouble() / defDisplayDensity.toDouble()
            LogUtil.info(
                TAG,
                "dp2pxInDefault --- scale: $scale, defDisplayDensity=$defDisplayDensity, curDensityDpi=$curDensityDpi, showScale=$showScale"
            )
            showScale = if (showScale < 1) 1.0 else showScale

            val ret = ((dpValue * scale + 0.5f) / showScale).toInt()
            return ret
        }

        fun getDefaultDisplayDensity(): Int {
            if (defaultDisplayDensity != -1) {
                return defaultDisplayDensity
            }
            try {
                val wmgCls = Class.forName("android.view.WindowManagerGlobal")
                val wmgGetMethod = wmgCls.getMethod("getWindowManagerService")
                wmgGetMethod.isAccessible = true
                // The method is static, so the receiver passed to invoke is ignored.
                val wmgObj = wmgGetMethod.invoke(wmgCls)
                val wmsClz: Class<Any> = wmgObj.javaClass
                val wmsGetMethod = wmsClz.getMethod(
                    "getInitialDisplayDensity", Int::class.javaPrimitiveType
                )
                wmsGetMethod.isAccessible = true
                defaultDisplayDensity = wmsGetMethod.invoke(wmgObj, Display.DEFAULT_DISPLAY) as Int
            } catch (e: Exception) {
                LogUtil.error("HnSizeUtil", "getDefaultDisplayDensity  Exception:" + LogUtil.printException(e))
                defaultDisplayDensity = DEF_DENSITY_DPI
            }
            // Applied on both the success and fallback paths; for example, 480 with a base width
            // of 1080 and an initial width of 1440 becomes 360.
            val mul = getCurResolutionMulToDef()
            defaultDisplayDensity =  (defaultDisplayDensity * mul).toInt()
            LogUtil.info("HnSizeUtil", "getDefaultDisplayDensity  defaultDisplayDensity=" + defaultDisplayDensity + ", mul=" + mul)
            return defaultDisplayDensity
        }

        /**
         * Compares widths only, for display 0; a zero width on either side keeps 1, and any
         * reflection failure also returns 1.
         */
        private fun getCurResolutionMulToDef(): Float {
            var showScale = 1f
            try {
                val wmgCls = Class.forName("android.view.WindowManagerGlobal")

                // 获取 IWindowManager
                val wmgGetMethod = wmgCls.getMethod("getWindowManagerService")
                wmgGetMethod.isAccessible = true
                val wmgObj = wmgGetMethod.invoke(wmgCls)

                // 获取底层屏幕尺寸大小
                val wmsGetMethod = wmgObj.javaClass.getMethod(
                    "getInitialDisplaySize",
                    Int::class.javaPrimitiveType,
                    Point::class.java
                )
                wmsGetMethod.isAccessible = true

                val initialPoint = Point()
                // The service fills the passed Point in place, so a fresh Point is created and
                // read afterwards.
                wmsGetMethod.invoke(wmgObj, 0, initialPoint)
                LogUtil.info(TAG, "getCurResolution --- initialPoint x: " + initialPoint.x +
                        ", y: " + initialPoint.y)

                val baseSizeGetMethod =
                    wmgObj.javaClass.getMethod("getBaseDisplaySize", Int::class.javaPrimitiveType, Point::class.java)
                baseSizeGetMethod.isAccessible = true
                val basePoint = Point()
                baseSizeGetMethod.invoke(wmgObj, 0, basePoint)
                LogUtil.info(TAG, "getCurResolution --- basePoint x: " + basePoint.x +
                        ", y: " + basePoint.y)
                if (basePoint.x != 0 && initialPoint.x != 0) {
                    showScale = basePoint.x.toFloat() / initialPoint.x.toFloat()
                }
                LogUtil.info(TAG, "getCurResolution --- scale: $showScale")
            } catch (e: Exception) {
                LogUtil.error("HnSizeUtil", "getCurResolution Exception:" + LogUtil.printException(e))
                return 1f
            }
            return showScale
        }
    }
}
