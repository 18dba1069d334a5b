/*
 * Returns the activity's default view-model factory each time it is called, for use where a
 * factory producer function is expected.
 */
package com.hihonor.android.thememanager

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
