/*
 * Calls initProcess(Application, String) on the SubProcessInitializer singleton through reflection
 * and returns whether it ran. The instance comes from the static INSTANCE field, the method is
 * found by exact parameter types, and any exception is logged and yields false.
 */
package com.wx.desktop.core.misc

import android.app.Application
import android.util.Log
import com.wx.desktop.app.SubProcessInitializer
import java.lang.reflect.Field
import java.lang.reflect.Method

object ProcessInitProxy {

    private const val TAG = "Hd_ProcessInitProxy"

    /**
     * 反射调用 SubProcessInitializer.initProcess(Application, String)，失败时返回 false
     */
    @JvmStatic
    fun reflectCallInitProcess(app: Application, from: String): Boolean {
        try {
            Log.i(TAG, "开始反射调用 initProcess(app):$app from:$from")
            // 获取 Kotlin object 的单例实例
            val instanceField: Field =  SubProcessInitializer::class.java.getDeclaredField("INSTANCE")
            instanceField.isAccessible = true
            // Passes a null receiver because INSTANCE is static; a Kotlin object keeps its
            // singleton there.
            val instance = instanceField.get(null)

            // 获取 initProcess 方法（方法签名为 (Application, String)）
            val method: Method =  SubProcessInitializer::class.java.getDeclaredMethod("initProcess", Application::class.java, String::class.java)
            method.isAccessible = true

            // 执行方法调用
            method.invoke(instance, app, from)
            Log.i(TAG, "反射调用 initProcess(Application) 成功")
            return true
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "未找到 SubProcessInitializer 类", e)
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, "未找到 INSTANCE 字段（可能不是单例对象）", e)
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "未找到 initProcess(Application) 方法", e)
        } catch (e: Exception) {
            // Also catches InvocationTargetException, which wraps anything thrown inside
            // initProcess, so its failures return false too.
            Log.e(TAG, "反射调用失败：${e.message}", e)
        }
        // Reached only after a caught exception, since success returns true earlier.
        return false
    }
}
