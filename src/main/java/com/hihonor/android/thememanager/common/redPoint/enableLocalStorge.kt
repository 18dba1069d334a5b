/*
 * Lets an implementing class persist its non-static, non-transient instance fields as JSON in
 * SharedPreferences named after the class, under a key from its id field or class name. saveSelf
 * gathers the fields reflectively into a map and writes it. loadLast parses the stored JSON back
 * into the class and copies the fields onto this object or onto a given model. A shared per-class
 * list guards loads into this object, so an overlapping load of the same class returns false.
 */
package com.hihonor.android.thememanager.common.redPoint

import android.content.SharedPreferences
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.utils.GsonUtils
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import kotlin.jvm.Transient
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.PreferenceUtils

interface enableLocalStorge {
    private object LocalData {
        /**
         * Holds the classes whose load into this object is in progress; each remove call drops a
         * single entry.
         */
        val loadings = ArrayList<Class<*>>()
    }

    private val TAG: String
        get() = "LocalRedPointHelper." + javaClass.simpleName

    private fun setLoading(value: Boolean) {
        if (value) {
            LocalData.loadings.add(javaClass)
        } else {
            LocalData.loadings.remove(javaClass)
        }
    }

    private fun isLoading(): Boolean {
        return LocalData.loadings.contains(javaClass)
    }

    //有@Transient 和 @Override 两种注解都忽略
    private fun enableFields(): List<Field> {
        // declaredFields covers only the implementing class itself, so inherited fields are
        // neither saved nor loaded.
        val field = javaClass.declaredFields
        val sourceFields = arrayListOf<Field>()

        field.forEach {
            when {
                Modifier.isStatic(it.modifiers) -> Unit
                Modifier.isTransient(it.modifiers) || it.isAnnotationPresent(Transient::class.java) -> Unit
                it.isAnnotationPresent(Override::class.java) -> Unit
                else -> sourceFields.add(it)
            }
        }
        return sourceFields
    }

    /**
     * Reads each field from source and writes the same-named field on model, or on this when model
     * is null; a failing field is logged and skipped.
     */
    private fun <T> copyFieldsToSelf(source: T, implClass: Class<*>, model: Any? = null) {
        enableFields().forEach { field ->
            try {
                field.isAccessible = true
                val sourceValue = field.get(source)
                val targetField = implClass.getDeclaredField(field.name)
                targetField.isAccessible = true
                targetField.set(model ?: this, sourceValue)
            } catch (e: Exception) {
                ErrorLogger.logError("copyFieldsToSelf: ", e.message, TAG)
            }
        }
    }

    fun getPrefs(): SharedPreferences? {
        return PreferenceUtils.getSharedPreferences(ThemeManagerApp.app, javaClass.simpleName)
    }

    // 优先使用实现类的 id 字段作为存储 key，否则使用类名
    val lsKey: String
        get() = runCatching {
            val idField = javaClass.getDeclaredField("id")
            idField.isAccessible = true
            // A null id value also falls back to the class name.
            idField.get(this)?.toString()
        }.getOrNull() ?: javaClass.simpleName

    fun clearSelf() {
        getPrefs()?.let {
            val editor = it.edit()
            editor.remove(lsKey)
            editor.apply()
        }
    }

    /**
     * Returns true only when stored, non-blank JSON parsed; a null model copies into this object,
     * while a given model bypasses the loading guard.
     */
    fun loadLast(model: Any? = null): Boolean {
        val prefs = getPrefs() ?: return false
        val json = prefs.getString(lsKey, null) ?: return false
        if (json.isBlank()) {
            return false
        }
        if (model == null) {
            if (isLoading()) {
                return false
            }
            setLoading(true)
        }
        try {
            val last = GsonUtils.gson.fromJson(json, javaClass)
            if (model == null) {
                setLoading(false)
                copyFieldsToSelf(last, javaClass)
            } else {
                copyFieldsToSelf(last, javaClass, model)
            }
            return true
        } catch (e: Exception) {
            // The failure path must also clear the guard, or every later load of this class would
            // return false.
            if (model == null) {
                setLoading(false)
            }
            ErrorLogger.logError("loadLast: ", e.message, TAG)
        }
        return false
    }

    fun saveSelf() {
        try {
            val map = LinkedHashMap<String, Any?>()
            enableFields().forEach { field ->
                field.isAccessible = true
                map[field.name] = field.get(this)
            }
            val json = GsonUtils.gson.toJson(map)
            getPrefs()?.let {
                val editor = it.edit()
                editor.putString(lsKey, json)
                editor.apply()
            }
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "saveSelf failed: ${e.message}", e)
        }
    }
}
