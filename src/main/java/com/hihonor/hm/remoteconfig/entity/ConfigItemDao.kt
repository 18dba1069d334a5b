/*
 * Reads and writes ConfigItem rows in the RemoteConfigs table.
 */
package com.hihonor.hm.remoteconfig.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConfigItemDao {
    /**
     * A row whose configKey already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(configItems: List<ConfigItem>)

    @Query("SELECT * FROM RemoteConfigs")
    fun getAll(): List<ConfigItem>

    /**
     * Rows with a NULL groupName never match this equality.
     */
    @Query("SELECT * FROM RemoteConfigs WHERE groupName = :groupName")
    fun getAllByGroupName(groupName: String): List<ConfigItem>

    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT * FROM RemoteConfigs WHERE configKey = :key")
    fun getByKey(key: String): ConfigItem?

    @Insert
    fun insert(configItem: ConfigItem)

    /**
     * Removes the row that matches the item's configKey.
     */
    @Delete
    fun delete(configItem: ConfigItem)

    @Query("DELETE FROM RemoteConfigs")
    fun clear()
}
