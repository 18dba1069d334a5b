/*
 * Supplies the activity's ViewModelStore when invoked, so the store is looked up lazily rather
 * than at construction.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
