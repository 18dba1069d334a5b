/*
 * Function object that returns the activity's view-model store on each invocation.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
