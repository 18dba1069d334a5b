package com.hihonor.android.thememanager.message

/**
 * Told by a message model that its data changed.
 */
interface IDataChangeListener {
    fun update()
}
