package com.hihonor.android.thememanager.utils

import android.os.Build
import android.os.IBinder
import java.lang.reflect.InvocationTargetException
import unnamed.LogUtil2

/**
 * Reflectively looks up the activity service binder through the hidden ServiceManager, converts it
 * through IActivityManager's Stub, and calls its isAppLocked. Each read repeats the whole lookup
 * with no caching, and any failure is logged and leaves the result true.
 */
object HnDeviceStateUtils {
    /**
     * 通过反射查询应用锁状态
     *
     * @return 锁定为true 未锁定为false
     */
    val isSystemServicesDisabled : Boolean
        get() {
            // Defaults to true, so every caught failure reports the locked state.
            var appLocked = true
            try {
                val `object` = Class.forName("android.os.ServiceManager")
                        .getDeclaredMethod("getService", String::class.java)
                        .invoke(null, "activity") as IBinder
                val obj = Class.forName("android.app.IActivityManager\$Stub")
                        .getMethod("asInterface", IBinder::class.java)
                        .invoke(null, `object`)
                // getDeclaredMethod searches only the runtime proxy class itself, not inherited
                // methods, so an absent method raises NoSuchMethodException.
                val method = obj.javaClass.getDeclaredMethod("isAppLocked")
                method.isAccessible = true
                // A null or non-Boolean result becomes false, not the true default.
                appLocked = method.invoke(obj) as? Boolean ?: false
            } catch (e : ClassNotFoundException) {
                LogUtil2.error("HnDeviceStateUtils", "System class not found", e)
            } catch (e : NoSuchMethodException) {
                LogUtil2.error("HnDeviceStateUtils", "Method missing on API " + Build.VERSION.SDK_INT, e)
            } catch (e : InvocationTargetException) {
                LogUtil2.error("HnDeviceStateUtils", "Invocation failed", e)
            } catch (e : IllegalAccessException) {
                LogUtil2.error("HnDeviceStateUtils", "Access violation", e)
            } catch (e : Exception) {
                // A catch-all placed last, so the specific messages above take priority; it also
                // covers a failed IBinder cast.
                LogUtil2.error("HnDeviceStateUtils", "Exception", e)
            }
            return appLocked
        }
}
