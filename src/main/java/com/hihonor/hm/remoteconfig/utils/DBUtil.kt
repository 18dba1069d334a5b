/*
 * Reads, writes and deletes rows of the RemoteConfigs table on a database that the caller opens
 * and passes in. Each function catches every exception and only logs it under the tag
 * RemoteConfigManager. Callers therefore see a failure as a missing write, a null value or a
 * shorter list, never as a thrown error. Rows are scoped by package name, and storeToDB relies on
 * the table's unique package-and-key pair to overwrite existing rows.
 */
package com.hihonor.hm.remoteconfig.utils

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.hihonor.hm.remoteconfig.entity.ConfigItem

object DBUtil {

    /**
     * 存储数据到数据库
     *
     * @param writableDatabase 待存入数据库
     * @param packageName 请求包名
     * @param configItems 业务参数列表
     */
    fun storeToDB(writableDatabase: SQLiteDatabase, packageName: String, configItems: List<ConfigItem>) {
        try {
            // Items are inserted one at a time with no transaction, so an exception part way
            // through keeps the rows already written and skips the rest.
            for (item in configItems) {
                val values = ContentValues().apply {
                    put("packageName", packageName)
                    put("configKey", item.key)
                    put("configValue", item.value)
                    put("groupName", item.groupName)
                }
                /**
                 * 表中存在重复数据，则新数据会直接覆盖旧数据（包括所有列）
                 */
                writableDatabase.insertWithOnConflict("RemoteConfigs", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "storeToDB: $e")
        }
    }

    /**
     * 根据key查询数据库
     *
     * @param readableDatabase 数据库
     * @param packageName 请求包名
     * @param key 业务参数key
     * @return 业务参数key对应的value值
     */
    fun readValueFromDB(readableDatabase: SQLiteDatabase, packageName: String, key: String): String? {
        var retValue: String? = null
        try {
            val cursor = readableDatabase.query(
                "RemoteConfigs",
                arrayOf("configValue"),
                "packageName = ? AND configKey = ?",
                arrayOf(packageName, key),
                null, null, null
            )
            // Returns null both when no row matches and when the query fails. At most one row can
            // match, because package and key are unique together.
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow("configValue")
                retValue = cursor.getString(columnIndex)
            }
            cursor?.close()
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "readValueFromDB: $e")
        }
        return retValue
    }

    /**
     * 从数据库删除数据
     *
     * @param writableDatabase 数据库
     * @param packageName 请求包名
     */
    fun deleteFromDB(writableDatabase: SQLiteDatabase, packageName: String) {
        try {
            // Removes the package's rows in every group.
            writableDatabase.delete("RemoteConfigs", "packageName = ?", arrayOf(packageName))
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "deleteFromDB: $e")
        }
    }

    /**
     * 读取数据库对应包名对应的业务参数
     *
     * @param readableDatabase 待存储远端配置的数据库
     * @param packageName 请求包名
     * @param groupName 分组名
     * @return 业务参数结果集
     */
    fun readAllValuesFromDB(readableDatabase: SQLiteDatabase, packageName: String, groupName: String): List<ConfigItem> {
        val retList = arrayListOf<ConfigItem>()
        try {
            // An empty groupName means no group filter. For example, with one row in group "a" and
            // one with a null group, "" returns both rows and "a" returns only the first, since a
            // null group never equals a given name.
            val cursor = if (groupName.isEmpty()) {
                readableDatabase.query(
                    "RemoteConfigs",
                    arrayOf("configKey", "configValue", "groupName"),
                    "packageName = ?",
                    arrayOf(packageName),
                    null, null, null
                )
            } else {
                readableDatabase.query(
                    "RemoteConfigs",
                    arrayOf("configKey", "configValue", "groupName"),
                    "packageName = ? AND groupName = ?",
                    arrayOf(packageName, groupName),
                    null, null, null
                )
            }

            // 检查查询结果并获取数据
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val configKey = cursor.getString(cursor.getColumnIndexOrThrow("configKey"))
                    val configValue = cursor.getString(cursor.getColumnIndexOrThrow("configValue"))
                    val configGroup: String? = cursor.getString(cursor.getColumnIndexOrThrow("groupName"))
                    retList.add(
                        ConfigItem(
                            configKey,
                            configValue,
                            if (configGroup.isNullOrBlank()) "" else configGroup
                        )
                    )
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "readAllValuesFromDB: $e")
        }
        // If a failure happens part way through the rows, the items read so far are still
        // returned.
        return retList
    }
}
