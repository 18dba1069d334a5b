package com.hihonor.android.thememanager.common

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 数据仓库
 */
object StoreBox {
    /**
     * The delegate keeps a single DataStore for the file "store_theme_all" in this process. A
     * second DataStore opened on the same file would clash with it, so every read and write must
     * go through this property. Each read below takes only the first emission of data, a one-off
     * snapshot rather than an ongoing stream.
     */
    private val ThemeManagerApp.store: DataStore<Preferences> by preferencesDataStore("store_theme_all")

    /**
     * Update datastore field for the given item in DataStore, T must be
     * [Boolean], [Int], [String], [Float], [Long], [Double]
     *
     * @param key key for DataStore
     * @param mate value for DataStore, T must be [Boolean], [Int], [String], [Float], [Long], [Double]
     */
    suspend fun <T : Any> union(key: String, mate: T) {
        // Dispatch goes by the runtime type of mate, and each branch is its own edit transaction.
        // A value must be read back with the getter of the same type. Other types, such as Short
        // or Set, raise a plain Throwable, which a catch on Exception does not stop.
        when (mate) {
            is Boolean -> ThemeManagerApp.app.store.edit { it[booleanPreferencesKey(key)] = mate }
            is Int -> ThemeManagerApp.app.store.edit { it[intPreferencesKey(key)] = mate }
            is String -> ThemeManagerApp.app.store.edit { it[stringPreferencesKey(key)] = mate }
            is Float -> ThemeManagerApp.app.store.edit { it[floatPreferencesKey(key)] = mate }
            is Long -> ThemeManagerApp.app.store.edit { it[longPreferencesKey(key)] = mate }
            is Double -> ThemeManagerApp.app.store.edit { it[doublePreferencesKey(key)] = mate }
            else -> throw Throwable("DataStore不支持的类型")
        }
    }

    /**
     * Get boolean data from datastore for the given item, if it is absent, [defaultValue] will be returned
     *
     * @param key key for DataStore
     * @param defaultValue default value for DataStore
     */
    suspend fun unionBoolean(key: String, defaultValue: Boolean = false) = ThemeManagerApp.app.store.data
        .map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()

    /**
     * Get Double data from datastore for the given item, if it is absent, -1.0 will be returned
     *
     * @param key key for DataStore
     */
    suspend fun unionDouble(key: String) = ThemeManagerApp.app.store.data
        .map { it[doublePreferencesKey(key)] ?: -1.0 }.first()

    /**
     * Get Float data from datastore for the given item, if it is absent, -1f will be returned
     *
     * @param key key for DataStore
     */
    suspend fun unionFloat(key: String) = ThemeManagerApp.app.store.data
        .map { it[floatPreferencesKey(key)] ?: -1f }.first()

    /**
     * Get Int data from datastore for the given item, if it is absent, -1 will be returned
     *
     * @param key key for DataStore
     */
    suspend fun unionInt(key: String) = ThemeManagerApp.app.store.data
        .map { it[intPreferencesKey(key)] ?: -1 }.first()

    /**
     * Get Long data from datastore for the given item, if it is absent, -1L will be returned
     *
     * @param key key for DataStore
     */
    suspend fun unionLong(key: String) = ThemeManagerApp.app.store.data
        .map { it[longPreferencesKey(key)] ?: -1L }.first()

    /**
     * Get String data from datastore for the given item, if it is absent, "" will be returned
     *
     * @param key key for DataStore
     */
    suspend fun unionString(key: String) = ThemeManagerApp.app.store.data
        .map { it[stringPreferencesKey(key)] ?: "" }.first()
}
