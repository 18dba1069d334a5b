/*
 * Inserts or updates an entry in a list of maps that each hold a "key" and a "value" entry; an
 * updated entry is copied and moved to the end of the list.
 */
package com.hihonor.hm.remoteconfig.utils

/**
 * 自定义属性Util
 * */
object AttributeUtil {

    fun updateCustomAttribute(
        customAttributes: MutableList<Map<String, String>>,
        key: String,
        value: String,
    ) {
        // 检查是否存在同名的key并更新其值
        val existingAttribute = customAttributes.find { it["key"] == key }?.toMutableMap()

        if (existingAttribute != null) {
            // 如果存在同名key，更新值
            existingAttribute["value"] = value
            // 移除旧属性并添加新属性
            customAttributes.removeIf { it["key"] == key }
            customAttributes.add(existingAttribute)
        } else {
            // 如果不存在同名key，创建新属性并添加到customAttributes中
            val newAttribute = mutableMapOf<String, String>()
            newAttribute["key"] = key
            newAttribute["value"] = value
            customAttributes.add(newAttribute)
        }
    }
}
