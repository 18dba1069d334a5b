/*
 * Lazily supplies ViewModel creation extras. It uses the given lambda when one is present,
 * otherwise the activity's default extras at the time of invocation.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extras: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extras?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
