/*
 * Zero-argument function that returns the activity's default ViewModelProvider.Factory, reading it
 * each time it is invoked rather than once at construction.
 */
package com.hihonor.android.thememanager.magicbaby

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactory(private val owner: ComponentActivity) : Lambda<ViewModelProvider.Factory>(
    0
), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
