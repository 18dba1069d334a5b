/*
 * Supplies view-model creation extras: the given producer's result when a producer is set, and
 * otherwise the activity's default extras.
 */
package com.hihonor.android.thememanager

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function: Function0<CreationExtras>? = extrasProducer
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
