/*
 * Wraps the Room DAO so that database failures never reach callers. The init block opens the
 * per-app database once and leaves db null if that fails. Each read then returns null or an empty
 * list, and each write does nothing, after logging the error. With a null db, the !! in every
 * method throws, and that is caught and logged the same way.
 */
package com.hihonor.hm.remoteconfig.db

import android.content.Context
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.utils.RemoteLogUtil

internal class RemoteConfigDbManager(appId: String, context: Context) {
    private val TAG = "RemoteConfigDbManager"
    /**
     * Assigned only in init. When it is null, every call below ends in its catch branch.
     */
    private val db: RemoteConfigDatabase?

    fun getByKey(key: String): ConfigItem? {
        return try {
            // A null result covers a failed query as well as whatever the DAO returns for a key it
            // lacks.
            db!!.configItemDao().getByKey(key)
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "getByKey: Failed due to " + e.message)
            null
        }
    }

    fun getAllByGroupName(groupName: String): List<ConfigItem> {
        return try {
            // An empty list can mean either no rows in the group or a failed query.
            db!!.configItemDao().getAllByGroupName(groupName)
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "getAllByGroupName: Failed due to " + e.message)
            emptyList()
        }
    }

    fun getAll(): List<ConfigItem> {
        return try {
            db!!.configItemDao().getAll()
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "getAll: Failed due to " + e.message)
            emptyList()
        }
    }

    fun insert(configItem: ConfigItem) {
        try {
            db!!.configItemDao().insert(configItem)
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "insert: Failed due to " + e.message)
        }
    }

    fun insertAll(configItems: List<ConfigItem>) {
        try {
            // The whole list goes to the DAO in one call. A failure is logged, and the list is not
            // retried item by item.
            db!!.configItemDao().insertAll(configItems)
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "insertAll: Failed due to " + e.message)
        }
    }

    fun delete(configItem: ConfigItem) {
        try {
            db!!.configItemDao().delete(configItem)
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "delete: Failed due to " + e.message)
        }
    }

    fun clear() {
        try {
            db!!.configItemDao().clear()
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "clear: Failed due to " + e.message)
        }
    }

    /**
     * This block runs at construction even though it appears after the methods. It passes the
     * application context so the database is not tied to a shorter-lived context handed in.
     */
    init {
        this.db = try {
            RemoteConfigDatabase.getDatabase(context.applicationContext, appId)
        } catch (e: Exception) {
            RemoteLogUtil.e(TAG, "Failed to create RemoteConfig database: " + e.message)
            null
        }
    }
}
