/*
 * Returns the CreationExtras for a ViewModel lookup on a ComponentActivity, resolved only when
 * invoked.
 */
package com.hihonor.android.thememanager.magicbaby

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val creationExtras: CreationExtras? = extrasProducer?.invoke()
        // A missing producer and a producer that returns null both fall through to the activity's
        // default creation extras.
        if (creationExtras != null) {
            return creationExtras
        }
        var defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
        return defaultViewModelCreationExtras
    }
}
