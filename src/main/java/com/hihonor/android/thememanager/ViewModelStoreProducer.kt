/*
 * Returns the activity's view-model store each time it is called, so the store is read only when
 * requested.
 */
package com.hihonor.android.thememanager

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
