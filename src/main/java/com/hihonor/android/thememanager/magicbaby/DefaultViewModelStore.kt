/*
 * Zero-argument function that returns the given activity's ViewModelStore when invoked, so any
 * view models resolved through it live in that activity's store.
 */
package com.hihonor.android.thememanager.magicbaby

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelStore(private val owner: ComponentActivity) : Lambda<ViewModelStore>(
    0
), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
